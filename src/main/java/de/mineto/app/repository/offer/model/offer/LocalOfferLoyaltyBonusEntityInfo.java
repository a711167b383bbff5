/*
 * Describes the stored LocalOfferLoyaltyBonus entity to ObjectBox: dbId as the key, two longs, an
 * int bonusValue and a String bonusType, with no relations of its own. Offers reach it through
 * LocalOfferEntityInfo.loyaltyBonus, which stores its dbId in loyaltyBonusId.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;

/**
 * Entity metadata for "LocalOfferLoyaltyBonus": properties, cursor factory and id getter.
 */
public final class LocalOfferLoyaltyBonusEntityInfo implements EntityInfo {

    public static final Class<LocalOfferLoyaltyBonus> __ENTITY_CLASS = LocalOfferLoyaltyBonus.class;
    public static final CursorFactory __CURSOR_FACTORY = new LocalOfferLoyaltyBonusCursor.Factory();
    static final LocalOfferLoyaltyBonusIdGetter __ID_GETTER = new LocalOfferLoyaltyBonusIdGetter();
    /**
     * Declared before the properties because static initializers run top to bottom and each
     * Property takes this instance.
     */
    public static final LocalOfferLoyaltyBonusEntityInfo __INSTANCE = new LocalOfferLoyaltyBonusEntityInfo();

    /**
     * The primary key, with ordinal 0 and model id 1. The true flag marks it as the id that
     * getIdProperty returns.
     */
    public static final Property<LocalOfferLoyaltyBonus> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalOfferLoyaltyBonus> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalOfferLoyaltyBonus> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * A primitive int, so it cannot be null. A Java int field left unset holds 0.
     */
    public static final Property<LocalOfferLoyaltyBonus> bonusValue = new Property<>(__INSTANCE, 3, 4, int.class, "bonusValue");

    public static final Property<LocalOfferLoyaltyBonus> bonusType = new Property<>(__INSTANCE, 4, 5, String.class, "bonusType");

    /**
     * Five entries in ordinal order, 0 to 4, placed after the fields they reference.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalOfferLoyaltyBonus>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            creationDate,
            lastUpdate,
            bonusValue,
            bonusType
    };

    public static final Property<LocalOfferLoyaltyBonus> __ID_PROPERTY = dbId;

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "LocalOfferLoyaltyBonus";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LocalOfferLoyaltyBonus";
    }

    @Override
    public int getEntityId() {
        // A constant model id, separate from any row's dbId.
        return 37;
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
    public Class<LocalOfferLoyaltyBonus> getEntityClass() {
        return __ENTITY_CLASS;
    }

    static final class LocalOfferLoyaltyBonusIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            // Casts and delegates. A different type throws ClassCastException, and null fails on
            // getDbId.
            return getId((LocalOfferLoyaltyBonus) object);
        }

        public long getId(LocalOfferLoyaltyBonus object) {
            return object.getDbId();
        }
    }
}
