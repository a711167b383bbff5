package de.mineto.app.repository.recipe.bookmark.local.model;

import JC.b_2;

import MC.c_2;

import io.objectbox.Property;

/**
 * Describes the LocalBookmarkedLeanRecipe box: ten columns, with dbId as the id column and the
 * recipe's own id stored as a string.
 */
public final class LocalBookmarkedLeanRecipeEntityInfo implements b_2 {
    public static final Class<LocalBookmarkedLeanRecipe> entityClass = LocalBookmarkedLeanRecipe.class;

    public static final MC.b_2 cursorFactory = new LocalBookmarkedLeanRecipeCursor.LocalBookmarkedLeanRecipeCursorFactory();
    static final LocalBookmarkedLeanRecipeEntityInfo.LocalBookmarkedLeanRecipeIdGetter idGetter = new LocalBookmarkedLeanRecipeEntityInfo.LocalBookmarkedLeanRecipeIdGetter();
    /**
     * Must stay above the static block, which passes instance to every Property. Field
     * initializers run in textual order.
     */
    public static final LocalBookmarkedLeanRecipeEntityInfo instance = new LocalBookmarkedLeanRecipeEntityInfo();
    public static final Property dbIdProperty;
    public static final Property creationDateProperty;
    public static final Property lastUpdateProperty;
    public static final Property recipeIdProperty;
    public static final Property titleProperty;
    public static final Property detailUrlProperty;
    public static final Property imageUrlProperty;
    public static final Property durationProperty;
    public static final Property difficultyLevelProperty;
    public static final Property difficultyDescriptionProperty;
    public static final Property[] properties;
    public static final Property idProperty;

    public LocalBookmarkedLeanRecipeEntityInfo() {
    }

    @Override
    public String D() {
        return "LocalBookmarkedLeanRecipe";
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }

    @Override
    public String P() {
        return "LocalBookmarkedLeanRecipe";
    }

    @Override
    public int Q() {
        // 27 must stay distinct from the other entity infos (38, 39, 41).
        return 27;
    }

    @Override
    public c_2 r() {
        return idGetter;
    }

    @Override
    public Property[] x() {
        return properties;
    }

    @Override
    public Class z() {
        return entityClass;
    }

    static {
        dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        // The Java field is recipeIdProperty but the stored name is "id", and the cursor fills it
        // from entity.getId(). Do not confuse it with dbId.
        recipeIdProperty = new Property(instance, 3, 4, String.class, "id");
        titleProperty = new Property(instance, 4, 5, String.class, "title");
        detailUrlProperty = new Property(instance, 5, 6, String.class, "detailUrl");
        imageUrlProperty = new Property(instance, 6, 7, String.class, "imageUrl");
        durationProperty = new Property(instance, 7, 8, String.class, "duration");
        // This is the only primitive int column. The cursor writes it without a null check.
        difficultyLevelProperty = new Property(instance, 8, 9, Integer.TYPE, "difficultyLevel");
        difficultyDescriptionProperty = new Property(instance, 9, 10, String.class, "difficultyDescription");
        // Order matches the ordinals 0 to 9, and the column ids happen to equal ordinal plus one.
        properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, recipeIdProperty, titleProperty, detailUrlProperty, imageUrlProperty, durationProperty, difficultyLevelProperty, difficultyDescriptionProperty};
        idProperty = dbIdProperty;
    }

    static final class LocalBookmarkedLeanRecipeIdGetter implements c_2 {
        LocalBookmarkedLeanRecipeIdGetter() {
        }

        @Override
        public long a(Object entity) {
            return getId((LocalBookmarkedLeanRecipe) entity);
        }

        /**
         * dbId is the value the cursor overwrites after each put.
         */
        public long getId(LocalBookmarkedLeanRecipe object) {
            long dbId = object.getDbId();
            return dbId;
        }
    }
}
