package de.mineto.app.repository.offer.model.offer;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Entity metadata for "LocalOffer": properties, relations, cursor factory and id getter.
 */
public final class LocalOfferEntityInfo implements JC.b_2 {

    public static final Class<LocalOffer> __ENTITY_CLASS = LocalOffer.class;
    public static final MC.b_2 __CURSOR_FACTORY = new LocalOfferCursor.Factory();
    static final LocalOfferIdGetter __ID_GETTER = new LocalOfferIdGetter();
    /**
     * __INSTANCE must come before every Property field, since each is constructed with it during
     * static initialisation.
     */
    public static final LocalOfferEntityInfo __INSTANCE = new LocalOfferEntityInfo();

    public static final Property<LocalOffer> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalOffer> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalOffer> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * The Java constant is offerId, but the name passed to Property is "id". This is the only
     * field here where the two differ.
     */
    public static final Property<LocalOffer> offerId = new Property<>(__INSTANCE, 3, 4, String.class, "id");

    public static final Property<LocalOffer> cellType = new Property<>(__INSTANCE, 4, 5, String.class, "cellType");

    public static final Property<LocalOffer> overline = new Property<>(__INSTANCE, 5, 6, String.class, "overline");

    public static final Property<LocalOffer> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

    public static final Property<LocalOffer> subtitle = new Property<>(__INSTANCE, 7, 8, String.class, "subtitle");

    public static final Property<LocalOffer> images = new Property<>(__INSTANCE, 8, 9, List.class, "images");

    /**
     * This is spelled biozid, while LocalDetail uses biocide. The two names are separate and not
     * shared.
     */
    public static final Property<LocalOffer> biozid = new Property<>(__INSTANCE, 9, 10, Boolean.class, "biozid");

    /**
     * This has ordinal 10 but id 17. Ids 11 to 16 belong to the relation id properties below, so
     * ids are not in ordinal order here.
     */
    public static final Property<LocalOffer> categoryTitle = new Property<>(__INSTANCE, 10, 17, String.class, "categoryTitle");

    /**
     * Each of these six properties carries the trailing true flag and backs one to-one relation
     * below. Each holds the dbId of its target entity.
     */
    public static final Property<LocalOffer> categoryInfoId = new Property<>(__INSTANCE, 11, 11, long.class, "categoryInfoId", true);

    public static final Property<LocalOffer> priceDataId = new Property<>(__INSTANCE, 12, 12, long.class, "priceDataId", true);

    public static final Property<LocalOffer> loyaltyBonusId = new Property<>(__INSTANCE, 13, 13, long.class, "loyaltyBonusId", true);

    public static final Property<LocalOffer> detailId = new Property<>(__INSTANCE, 14, 14, long.class, "detailId", true);

    public static final Property<LocalOffer> rawValuesId = new Property<>(__INSTANCE, 15, 15, long.class, "rawValuesId", true);

    public static final Property<LocalOffer> categoryId = new Property<>(__INSTANCE, 16, 16, long.class, "categoryId", true);

    /**
     * The array has seventeen entries in ordinal order, 0 to 16, and must follow all the fields.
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
     * These are six to-one relations, each pairing an id property above with a ToOne field on
     * LocalOffer. Change an id property and its relation together.
     */
    public static final QC.a_2 categoryInfo =
            new QC.a_2(__INSTANCE, LocalOfferCategoryInfoEntityInfo.__INSTANCE,
            categoryInfoId, new MC.h_2() {
                @Override
                public ToOne B(Object object) {
                    return getCategoryInfo((LocalOffer) object);
                }

                public ToOne getCategoryInfo(LocalOffer entity) {
                    return entity.categoryInfo;
                }
            });

    public static final QC.a_2 priceData =
            new QC.a_2(__INSTANCE, LocalPriceDataEntityInfo.__INSTANCE,
            priceDataId, new MC.h_2() {
                @Override
                public ToOne B(Object object) {
                    return getPriceData((LocalOffer) object);
                }

                public ToOne getPriceData(LocalOffer entity) {
                    return entity.priceData;
                }
            });

    public static final QC.a_2 loyaltyBonus =
            new QC.a_2(__INSTANCE, LocalOfferLoyaltyBonusEntityInfo.__INSTANCE,
            loyaltyBonusId, new MC.h_2() {
                @Override
                public ToOne B(Object object) {
                    return getLoyaltyBonus((LocalOffer) object);
                }

                public ToOne getLoyaltyBonus(LocalOffer entity) {
                    return entity.loyaltyBonus;
                }
            });

    public static final QC.a_2 detail =
            new QC.a_2(__INSTANCE, LocalDetailEntityInfo.__INSTANCE,
            detailId, new MC.h_2() {
                @Override
                public ToOne B(Object object) {
                    return getDetail((LocalOffer) object);
                }

                public ToOne getDetail(LocalOffer entity) {
                    return entity.detail;
                }
            });

    public static final QC.a_2 rawValues =
            new QC.a_2(__INSTANCE, LocalRawValueEntityInfo.__INSTANCE,
            rawValuesId, new MC.h_2() {
                @Override
                public ToOne B(Object object) {
                    return getRawValues((LocalOffer) object);
                }

                public ToOne getRawValues(LocalOffer entity) {
                    return entity.rawValues;
                }
            });

    /**
     * category and categoryInfo are separate relations to different entities, LocalCategory and
     * LocalOfferCategoryInfo, through categoryId and categoryInfoId.
     */
    public static final QC.a_2 category =
            new QC.a_2(__INSTANCE, LocalCategoryEntityInfo.__INSTANCE,
            categoryId, new MC.h_2() {
                @Override
                public ToOne B(Object object) {
                    return getCategory((LocalOffer) object);
                }

                public ToOne getCategory(LocalOffer entity) {
                    return entity.category;
                }
            });

    @Override
    public String D() {
        return "LocalOffer";
    }

    @Override
    public MC.b_2 F() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String P() {
        return "LocalOffer";
    }

    @Override
    public int Q() {
        // The value is 35, between LocalMarketOffers at 34 and LocalOfferCategoryInfo at 36.
        return 35;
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
    public Class<LocalOffer> z() {
        return __ENTITY_CLASS;
    }

    final static class LocalOfferIdGetter implements MC.c_2 {

        @Override
        public long a(Object object) {
            // The cast is unchecked, so passing anything but a LocalOffer throws
            // ClassCastException.
            return getId((LocalOffer) object);
        }

        public long getId(LocalOffer object) {
            return object.getDbId();
        }
    }
}
