/*
 * Describes the LocalLeanRecipe entity to ObjectBox: its class, its ten properties with their
 * ordinals and ids, which property is the primary key, how to read that key and how to create
 * cursors. The EntityInfo methods only return these static fields. Static fields initialize in the
 * order written, so instance is built before any Property that takes it. cursorFactory and
 * idGetter exist before anything hands them out.
 */
package de.mineto.app.repository.recipe.search.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;

/**
 * Entity metadata for the ObjectBox database.
 */
public final class LocalLeanRecipeEntityInfo implements EntityInfo {

    public static final Class entityClass = LocalLeanRecipe.class;
    public static final CursorFactory cursorFactory = new LocalLeanRecipeCursor.LocalLeanRecipeCursorFactory();
    /**
     * LocalLeanRecipeCursor copies this field into its own static idGetter, so both classes read
     * dbId through one object.
     */
    static final LocalLeanRecipeIdGetter idGetter = new LocalLeanRecipeIdGetter();
    public static final LocalLeanRecipeEntityInfo instance = new LocalLeanRecipeEntityInfo();
    /**
     * The Property arguments are the entity info, the ordinal, the property id, the Java type and
     * the name. dbId also passes the id flag and a database name, which make it the primary key.
     * The cursor uses the ids as slot keys, so dbId is 1 and title is 5.
     */
    public static final Property<LocalLeanRecipe> dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");

    /**
     * creationDate and lastUpdate are primitive longs, written by the cursor into the first two
     * long slots.
     */
    public static final Property<LocalLeanRecipe> creationDateProperty = new Property(instance, 1, 2, Long.TYPE,
            "creationDate");
    public static final Property<LocalLeanRecipe> lastUpdateProperty = new Property(instance, 2,
            3, Long.TYPE, "lastUpdate");
    public static final Property<LocalLeanRecipe> idProperty = new Property(instance, 3, 4, String.class, "id");

    public static final Property<LocalLeanRecipe> titleProperty = new Property(instance, 4, 5, String.class, "title");
    public static final Property<LocalLeanRecipe> detailUrlProperty = new Property(instance, 5, 6, String.class,
            "detailUrl");
    public static final Property<LocalLeanRecipe> imageUrlProperty = new Property(instance, 6, 7, String.class,
            "imageUrl");
    public static final Property<LocalLeanRecipe> durationProperty = new Property(instance, 7, 8, String.class,
            "duration");
    /**
     * This property is declared as a primitive int, yet LocalLeanRecipeCursor writes its value in
     * a long slot.
     */
    public static final Property<LocalLeanRecipe> difficultyLevelProperty = new Property(instance, 8, 9, Integer.TYPE,
            "difficultyLevel");
    public static final Property<LocalLeanRecipe> difficultyDescriptionProperty = new Property(instance, 9, 10, String.class,
            "difficultyDescription");


    /**
     * The properties are listed in ordinal order, so each one's position in this array equals its
     * second constructor argument, 0 through 9.
     */
    public static final Property<LocalLeanRecipe>[] allProperties = new Property[]{
            dbIdProperty
            , creationDateProperty
            , lastUpdateProperty
            , idProperty
            , titleProperty
            , detailUrlProperty
            , imageUrlProperty
            , durationProperty
            , difficultyLevelProperty
            , difficultyDescriptionProperty

    };
    /**
     * This is the same object as dbIdProperty, which getIdProperty also returns.
     */
    public static final Property<LocalLeanRecipe> primaryKeyProperty = dbIdProperty;

    /**
     * Reads the primary key dbId. getId(Object) casts, so any other type throws ClassCastException.
     */
    static final class LocalLeanRecipeIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((LocalLeanRecipe) object);
        }

        public long getId(LocalLeanRecipe object) {
            return object.getDbId();
        }
    }
    /**
     * getEntityName() and getDbName() return the same entity name.
     */
    @Override
    public String getEntityName() {
        return "LocalLeanRecipe";
    }
    @Override
    public int getEntityId() {
        return 24;
    }
    @Override
    public Class getEntityClass() {
        return entityClass;
    }
    @Override
    public String getDbName() {
        return "LocalLeanRecipe";
    }

    @Override

    public Property getIdProperty() {

        return dbIdProperty;

    }


    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }
}
