/*
 * Describes the stored LocalOffer entity to ObjectBox: seventeen properties and six to-one
 * relations, each paired with a long id property that holds the linked row's dbId. The targets are
 * LocalOfferCategoryInfo, LocalPriceData, LocalOfferLoyaltyBonus, LocalDetail, LocalRawValue and
 * LocalCategory. Static fields initialize in textual order: __INSTANCE, then the properties, then
 * __ALL_PROPERTIES and __ID_PROPERTY, then the relations that read those properties and the other
 * classes' instances.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Entity metadata for "LocalOffer": properties, relations, cursor factory and id getter.
 */
public final class LocalOfferEntityInfo implements EntityInfo {

    public static final Class<LocalOffer> __ENTITY_CLASS = LocalOffer.class;
    public static final CursorFactory __CURSOR_FACTORY = new LocalOfferCursor.Factory();
    static final LocalOfferIdGetter __ID_GETTER = new LocalOfferIdGetter();
    public static final LocalOfferEntityInfo __INSTANCE = new LocalOfferEntityInfo();

    public static final Property<LocalOffer> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalOffer> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalOffer> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * The Java constant is offerId, but the property name passed is "id". Lookups by name see id,
     * while queries in Java refer to LocalOfferEntityInfo.offerId.
     */
    public static final Property<LocalOffer> offerId = new Property<>(__INSTANCE, 3, 4, String.class, "id");

    public static final Property<LocalOffer> cellType = new Property<>(__INSTANCE, 4, 5, String.class, "cellType");

    public static final Property<LocalOffer> overline = new Property<>(__INSTANCE, 5, 6, String.class, "overline");

    public static final Property<LocalOffer> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

    public static final Property<LocalOffer> subtitle = new Property<>(__INSTANCE, 7, 8, String.class, "subtitle");

    /**
     * A List-valued property kept on the offer itself. It is not a relation to the LocalImage
     * entity.
     */
    public static final Property<LocalOffer> images = new Property<>(__INSTANCE, 8, 9, List.class, "images");

    public static final Property<LocalOffer> biozid = new Property<>(__INSTANCE, 9, 10, Boolean.class, "biozid");

    /**
     * Ordinal 10 but model id 17, so here the id is out of step with the ordinal. Ordinals 11 to
     * 16 below pair with ids 11 to 16.
     */
    public static final Property<LocalOffer> categoryTitle = new Property<>(__INSTANCE, 10, 17, String.class, "categoryTitle");

    /**
     * This property and the five id properties after it each hold the dbId of one linked row, and
     * each is passed to the matching RelationInfo below. A Java long field left unset holds 0.
     */
    public static final Property<LocalOffer> categoryInfoId = new Property<>(__INSTANCE, 11, 11, long.class, "categoryInfoId", true);

    public static final Property<LocalOffer> priceDataId = new Property<>(__INSTANCE, 12, 12, long.class, "priceDataId", true);

    public static final Property<LocalOffer> loyaltyBonusId = new Property<>(__INSTANCE, 13, 13, long.class, "loyaltyBonusId", true);

    public static final Property<LocalOffer> detailId = new Property<>(__INSTANCE, 14, 14, long.class, "detailId", true);

    public static final Property<LocalOffer> rawValuesId = new Property<>(__INSTANCE, 15, 15, long.class, "rawValuesId", true);

    public static final Property<LocalOffer> categoryId = new Property<>(__INSTANCE, 16, 16, long.class, "categoryId", true);

    /**
     * Seventeen entries in ordinal order, 0 to 16. The array must come after all the fields it
     * lists, or the later slots would be null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalOffer>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            creationDate,
            lastUpdate,
            offerId,
            cellType,
            overline,
            title,
            subtitle,
            images,
            biozid,
            categoryTitle,
            categoryInfoId,
            priceDataId,
            loyaltyBonusId,
            detailId,
            rawValuesId,
            categoryId
    };

    public static final Property<LocalOffer> __ID_PROPERTY = dbId;

    /**
     * A to-one from the offer to its LocalOfferCategoryInfo, stored in categoryInfoId. The target
     * declares no relation back to the offer.
     */
    public static final RelationInfo<LocalOffer, LocalOfferCategoryInfo> categoryInfo =
            new RelationInfo(__INSTANCE, LocalOfferCategoryInfoEntityInfo.__INSTANCE,
            categoryInfoId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getCategoryInfo((LocalOffer) object);
                }

                public ToOne getCategoryInfo(LocalOffer entity) {
                    return entity.categoryInfo;
                }
            });

    /**
     * A to-one to LocalPriceData, with its id kept in priceDataId.
     */
    public static final RelationInfo<LocalOffer, LocalPriceData> priceData =
            new RelationInfo(__INSTANCE, LocalPriceDataEntityInfo.instance,
            priceDataId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getPriceData((LocalOffer) object);
                }

                public ToOne getPriceData(LocalOffer entity) {
                    return entity.priceData;
                }
            });

    /**
     * A to-one to LocalOfferLoyaltyBonus via loyaltyBonusId. The bonus entity declares no relation
     * back to the offer.
     */
    public static final RelationInfo<LocalOffer, LocalOfferLoyaltyBonus> loyaltyBonus =
            new RelationInfo(__INSTANCE, LocalOfferLoyaltyBonusEntityInfo.__INSTANCE,
            loyaltyBonusId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getLoyaltyBonus((LocalOffer) object);
                }

                public ToOne getLoyaltyBonus(LocalOffer entity) {
                    return entity.loyaltyBonus;
                }
            });

    /**
     * A to-one to LocalDetail via detailId. That detail in turn owns the to-many list of
     * LocalContent.
     */
    public static final RelationInfo<LocalOffer, LocalDetail> detail =
            new RelationInfo(__INSTANCE, LocalDetailEntityInfo.__INSTANCE,
            detailId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getDetail((LocalOffer) object);
                }

                public ToOne getDetail(LocalOffer entity) {
                    return entity.detail;
                }
            });

    /**
     * A to-one to LocalRawValue via rawValuesId.
     */
    public static final RelationInfo<LocalOffer, LocalRawValue> rawValues =
            new RelationInfo(__INSTANCE, LocalRawValueEntityInfo.instance,
            rawValuesId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getRawValues((LocalOffer) object);
                }

                public ToOne getRawValues(LocalOffer entity) {
                    return entity.rawValues;
                }
            });

    /**
     * A to-one to LocalCategory via categoryId. LocalCategory itself links to LocalMarketOffers,
     * whose categories list is built from that link.
     */
    public static final RelationInfo<LocalOffer, LocalCategory> category =
            new RelationInfo(__INSTANCE, LocalCategoryEntityInfo.instance,
            categoryId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getCategory((LocalOffer) object);
                }

                public ToOne getCategory(LocalOffer entity) {
                    // Like the other getters here, it reads the entity field directly, so the
                    // ToOne fields of LocalOffer must stay visible to this package.
                    return entity.category;
                }
            });

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "LocalOffer";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LocalOffer";
    }

    @Override
    public int getEntityId() {
        // A constant model id. Each shown entity info returns a different value.
        return 35;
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
    public Class<LocalOffer> getEntityClass() {
        return __ENTITY_CLASS;
    }

    final static class LocalOfferIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            // Casts and then delegates. Any other type throws ClassCastException.
            return getId((LocalOffer) object);
        }

        public long getId(LocalOffer object) {
            return object.getDbId();
        }
    }
}
