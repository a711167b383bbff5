package de.mineto.app.repository.offer.model.offer;

import io.objectbox.Property;

/**
 * Entity metadata for "LocalOfferCategoryInfo": properties, cursor factory and id getter.
 */
public final class LocalOfferCategoryInfoEntityInfo implements JC.b_2 {

    public static final Class<LocalOfferCategoryInfo> __ENTITY_CLASS = LocalOfferCategoryInfo.class;
    public static final MC.b_2 __CURSOR_FACTORY = new LocalOfferCategoryInfoCursor.Factory();
    static final LocalOfferCategoryInfoIdGetter __ID_GETTER = new LocalOfferCategoryInfoIdGetter();
    /**
     * __INSTANCE is placed before the properties, which take it as their first argument. Java
     * initialises statics in textual order, so placing it later would give them null.
     */
    public static final LocalOfferCategoryInfoEntityInfo __INSTANCE = new LocalOfferCategoryInfoEntityInfo();

    public static final Property<LocalOfferCategoryInfo> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalOfferCategoryInfo> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalOfferCategoryInfo> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * Primitive int, so categoryPosition cannot be null. An unset value reads as 0.
     */
    public static final Property<LocalOfferCategoryInfo> categoryPosition = new Property<>(__INSTANCE, 3, 4, int.class, "categoryPosition");

    public static final Property<LocalOfferCategoryInfo> categoryTitle = new Property<>(__INSTANCE, 4, 5, String.class, "categoryTitle");

    /**
     * The order matches the ordinals 0 to 4. Keep the array after the fields it lists.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalOfferCategoryInfo>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            creationDate,
            lastUpdate,
            categoryPosition,
            categoryTitle
    };

    public static final Property<LocalOfferCategoryInfo> __ID_PROPERTY = dbId;

    @Override
    public String D() {
        return "LocalOfferCategoryInfo";
    }

    @Override
    public MC.b_2 F() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String P() {
        return "LocalOfferCategoryInfo";
    }

    @Override
    public int Q() {
        // The value is 36, unlike any other entity info class here.
        return 36;
    }

    @Override
    public MC.c_2 r() {
        return __ID_GETTER;
    }

    @Override
    public Property[] x() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<LocalOfferCategoryInfo> z() {
        return __ENTITY_CLASS;
    }

    final static class LocalOfferCategoryInfoIdGetter implements MC.c_2 {

        @Override
        public long a(Object object) {
            // The cast is unchecked, so a non-LocalOfferCategoryInfo argument throws
            // ClassCastException.
            return getId((LocalOfferCategoryInfo) object);
        }

        public long getId(LocalOfferCategoryInfo object) {
            return object.getDbId();
        }
    }
}
