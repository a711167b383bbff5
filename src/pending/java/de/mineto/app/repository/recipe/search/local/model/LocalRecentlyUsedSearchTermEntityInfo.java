package de.mineto.app.repository.recipe.search.local.model;

import MC.c_2;

import io.objectbox.Property;

/**
 * Entity metadata for the ObjectBox database.
 */
public final class LocalRecentlyUsedSearchTermEntityInfo implements JC.b_2 {

    public static final Class entityClass = LocalRecentlyUsedSearchTerm.class;
    public static final MC.b_2 cursorFactory = new LocalRecentlyUsedSearchTermCursor.LocalRecentlyUsedSearchTermCursorFactory();
    static final LocalRecentlyUsedSearchTermIdGetter idGetter = new LocalRecentlyUsedSearchTermIdGetter();
    /**
     * Must precede the Property fields, which receive it during static initialization in source
     * order.
     */
    public static final LocalRecentlyUsedSearchTermEntityInfo instance = new LocalRecentlyUsedSearchTermEntityInfo();
    /**
     * true marks dbId as the primary key. The other properties have ids 2 to 4 for ordinals 1 to
     * 3.
     */
    public static final Property<LocalRecentlyUsedSearchTerm> dbIdProperty = new Property(instance, 0, 1, Long.TYPE,
            "dbId", true, "dbId");
    public static final Property<LocalRecentlyUsedSearchTerm> creationDateProperty = new Property(instance,
            1, 2, Long.TYPE, "creationDate");
    public static final Property<LocalRecentlyUsedSearchTerm> lastUpdateProperty = new Property(instance, 2,
            3, Long.TYPE, "lastUpdate");
    public static final Property<LocalRecentlyUsedSearchTerm>  searchTermProperty = new Property(instance, 3, 4, String.class, "searchTerm");
    /**
     * The order matches ordinals 0 to 3.
     */
    public static final Property<LocalRecentlyUsedSearchTerm>[] allProperties = new Property[]{dbIdProperty,
            creationDateProperty, lastUpdateProperty, searchTermProperty};
    public static final Property<LocalRecentlyUsedSearchTerm> primaryKeyProperty = dbIdProperty;

    /**
     * Returns dbId. a(Object) casts, so a wrong type throws ClassCastException.
     */
    static final class LocalRecentlyUsedSearchTermIdGetter implements c_2 {
        @Override
        public long a(Object object) {
            return getId((LocalRecentlyUsedSearchTerm) object);
        }

        public long getId(LocalRecentlyUsedSearchTerm object) {
            return object.getDbId();
        }
    }
    /**
     * D() and P() return the same name.
     */
    @Override
    public String D() {
        return "LocalRecentlyUsedSearchTerm";
    }
    @Override
    public int Q() {
        return 23;
    }
    @Override
    public Class z() {
        return entityClass;
    }
    @Override
    public String P() {
        return "LocalRecentlyUsedSearchTerm";
    }

    @Override
    public Property[] x() {
        return allProperties;
    }

    @Override
    public c_2 r() {
        return idGetter;
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }
}
