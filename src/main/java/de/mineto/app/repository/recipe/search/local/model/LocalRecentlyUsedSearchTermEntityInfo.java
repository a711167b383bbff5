/*
 * Describes the LocalRecentlyUsedSearchTerm entity to ObjectBox: four properties, dbId as the
 * primary key, the id getter and the cursor factory. The EntityInfo methods simply return these
 * static fields. Declaration order matters, because static fields initialize top to bottom and
 * instance must exist before the Property objects that take it.
 */
package de.mineto.app.repository.recipe.search.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;

/**
 * Entity metadata for the ObjectBox database.
 */
public final class LocalRecentlyUsedSearchTermEntityInfo implements EntityInfo {

    public static final Class entityClass = LocalRecentlyUsedSearchTerm.class;
    public static final CursorFactory cursorFactory = new LocalRecentlyUsedSearchTermCursor.LocalRecentlyUsedSearchTermCursorFactory();
    /**
     * LocalRecentlyUsedSearchTermCursor reuses this getter for its own getId.
     */
    static final LocalRecentlyUsedSearchTermIdGetter idGetter = new LocalRecentlyUsedSearchTermIdGetter();
    public static final LocalRecentlyUsedSearchTermEntityInfo instance = new LocalRecentlyUsedSearchTermEntityInfo();
    /**
     * The arguments are the entity info, the ordinal, the property id, the type and the name. The
     * extra true and name mark dbId as the id property. The ids run from 1 to 4, and the cursor
     * uses creationDate 2, lastUpdate 3 and searchTerm 4 as slot keys.
     */
    public static final Property<LocalRecentlyUsedSearchTerm> dbIdProperty = new Property(instance, 0, 1, Long.TYPE,
            "dbId", true, "dbId");
    public static final Property<LocalRecentlyUsedSearchTerm> creationDateProperty = new Property(instance,
            1, 2, Long.TYPE, "creationDate");
    public static final Property<LocalRecentlyUsedSearchTerm> lastUpdateProperty = new Property(instance, 2,
            3, Long.TYPE, "lastUpdate");
    public static final Property<LocalRecentlyUsedSearchTerm>  searchTermProperty = new Property(instance, 3, 4, String.class, "searchTerm");
    /**
     * The properties are in ordinal order 0 to 3, matching the second Property argument of each.
     */
    public static final Property<LocalRecentlyUsedSearchTerm>[] allProperties = new Property[]{dbIdProperty,
            creationDateProperty, lastUpdateProperty, searchTermProperty};
    /**
     * This is an alias of dbIdProperty, the same object getIdProperty returns.
     */
    public static final Property<LocalRecentlyUsedSearchTerm> primaryKeyProperty = dbIdProperty;

    /**
     * Returns dbId. getId(Object) casts, so a wrong type throws ClassCastException.
     */
    static final class LocalRecentlyUsedSearchTermIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((LocalRecentlyUsedSearchTerm) object);
        }

        public long getId(LocalRecentlyUsedSearchTerm object) {
            return object.getDbId();
        }
    }
    /**
     * getEntityName() and getDbName() return the same name.
     */
    @Override
    public String getEntityName() {
        return "LocalRecentlyUsedSearchTerm";
    }
    @Override
    public int getEntityId() {
        return 23;
    }
    @Override
    public Class getEntityClass() {
        return entityClass;
    }
    @Override
    public String getDbName() {
        return "LocalRecentlyUsedSearchTerm";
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
