/*
 * Describes LocalBookmarkedLeanRecipe to ObjectBox: entity id 27, ten properties, the factory that
 * builds LocalBookmarkedLeanRecipeCursor, and the id getter that cursor also uses. The cursor's
 * static block reads each property's id from here, so the ids set in this file decide which column
 * each value from put lands in. Static fields are set in textual order, so instance exists before
 * the static block builds the properties around it.
 */
package de.mineto.app.repository.recipe.bookmark.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;

public final class LocalBookmarkedLeanRecipeEntityInfo implements EntityInfo {
    public static final Class<LocalBookmarkedLeanRecipe> entityClass = LocalBookmarkedLeanRecipe.class;

    public static final CursorFactory cursorFactory = new LocalBookmarkedLeanRecipeCursor.LocalBookmarkedLeanRecipeCursorFactory();
    static final LocalBookmarkedLeanRecipeEntityInfo.LocalBookmarkedLeanRecipeIdGetter idGetter = new LocalBookmarkedLeanRecipeEntityInfo.LocalBookmarkedLeanRecipeIdGetter();
    /**
     * Must stay above the static block, which hands instance to every Property; declared later, it
     * would still be null there.
     */
    public static final LocalBookmarkedLeanRecipeEntityInfo instance = new LocalBookmarkedLeanRecipeEntityInfo();
    public static final Property<LocalBookmarkedLeanRecipe> dbIdProperty;
    public static final Property<LocalBookmarkedLeanRecipe> creationDateProperty;
    public static final Property<LocalBookmarkedLeanRecipe> lastUpdateProperty;
    public static final Property<LocalBookmarkedLeanRecipe> recipeIdProperty;
    public static final Property<LocalBookmarkedLeanRecipe> titleProperty;
    public static final Property<LocalBookmarkedLeanRecipe> detailUrlProperty;
    public static final Property<LocalBookmarkedLeanRecipe> imageUrlProperty;
    public static final Property<LocalBookmarkedLeanRecipe> durationProperty;
    public static final Property<LocalBookmarkedLeanRecipe> difficultyLevelProperty;
    public static final Property<LocalBookmarkedLeanRecipe> difficultyDescriptionProperty;
    public static final Property[] properties;
    public static final Property<LocalBookmarkedLeanRecipe> idProperty;

    public LocalBookmarkedLeanRecipeEntityInfo() {
    }

    @Override
    public String getEntityName() {
        return "LocalBookmarkedLeanRecipe";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "LocalBookmarkedLeanRecipe";
    }

    @Override
    public int getEntityId() {
        return 27;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override

    public Property getIdProperty() {

        // Returns dbIdProperty directly; idProperty is assigned the same object, so both give the
        // same answer.
        return dbIdProperty;

    }


    @Override
    public Property[] getAllProperties() {
        return properties;
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    static {
        dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        // The recipe's own string id is stored under the name "id", apart from the numeric dbId.
        // The cursor reads it through getId() and writes it to column 4.
        recipeIdProperty = new Property(instance, 3, 4, String.class, "id");
        titleProperty = new Property(instance, 4, 5, String.class, "title");
        detailUrlProperty = new Property(instance, 5, 6, String.class, "detailUrl");
        imageUrlProperty = new Property(instance, 6, 7, String.class, "imageUrl");
        durationProperty = new Property(instance, 7, 8, String.class, "duration");
        // difficultyLevel is a primitive int, so unlike the string properties it always has a
        // value, and the cursor sends it without a null check.
        difficultyLevelProperty = new Property(instance, 8, 9, Integer.TYPE, "difficultyLevel");
        difficultyDescriptionProperty = new Property(instance, 9, 10, String.class, "difficultyDescription");
        // Order matches the positions 0 to 9 given as the second argument; the ids run one higher,
        // from 1 to 10.
        properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, recipeIdProperty, titleProperty, detailUrlProperty, imageUrlProperty, durationProperty, difficultyLevelProperty, difficultyDescriptionProperty};
        idProperty = dbIdProperty;
    }

    /**
     * Used both by the runtime and by the cursor's getId; the Object overload casts and delegates,
     * throwing ClassCastException for any other type.
     */
    static final class LocalBookmarkedLeanRecipeIdGetter implements IdGetter {
        LocalBookmarkedLeanRecipeIdGetter() {
        }

        @Override
        public long getId(Object entity) {
            return getId((LocalBookmarkedLeanRecipe) entity);
        }

        public long getId(LocalBookmarkedLeanRecipe object) {
            return object.getDbId();
        }
    }
}
