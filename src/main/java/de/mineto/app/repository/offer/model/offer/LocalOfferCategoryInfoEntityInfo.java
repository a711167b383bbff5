/*
 * Describes the stored LocalOfferCategoryInfo entity to ObjectBox: five properties, including a
 * primitive int position and a String title, with dbId as the key and no relations of its own.
 * LocalOfferEntityInfo links to it from each offer through categoryInfoId, so entities of this
 * type are reached from that side.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;

/**
 * Entity metadata for "LocalOfferCategoryInfo": properties, cursor factory and id getter.
 */
public final class LocalOfferCategoryInfoEntityInfo implements EntityInfo {

    public static final Class<LocalOfferCategoryInfo> __ENTITY_CLASS = LocalOfferCategoryInfo.class;
    public static final CursorFactory __CURSOR_FACTORY = new LocalOfferCategoryInfoCursor.Factory();
    static final LocalOfferCategoryInfoIdGetter __ID_GETTER = new LocalOfferCategoryInfoIdGetter();
    /**
     * Created before the Property fields, so each of them is built with a non-null entity
     * reference.
     */
    public static final LocalOfferCategoryInfoEntityInfo __INSTANCE = new LocalOfferCategoryInfoEntityInfo();

    public static final Property<LocalOfferCategoryInfo> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalOfferCategoryInfo> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalOfferCategoryInfo> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * A primitive int, so an entity always carries a position. A Java int field left unset reads
     * as 0.
     */
    public static final Property<LocalOfferCategoryInfo> categoryPosition = new Property<>(__INSTANCE, 3, 4, int.class, "categoryPosition");

    public static final Property<LocalOfferCategoryInfo> categoryTitle = new Property<>(__INSTANCE, 4, 5, String.class, "categoryTitle");

    /**
     * The entries match ordinals 0 to 4, and the array must follow the fields it lists.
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
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "LocalOfferCategoryInfo";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LocalOfferCategoryInfo";
    }

    @Override
    public int getEntityId() {
        // A constant model id for this entity, not a row id.
        return 36;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<LocalOfferCategoryInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    final static class LocalOfferCategoryInfoIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            // Casts and delegates. A wrong type throws ClassCastException, and a null object fails
            // in getDbId below.
            return getId((LocalOfferCategoryInfo) object);
        }

        public long getId(LocalOfferCategoryInfo object) {
            return object.getDbId();
        }
    }
}
