package de.mineto.app.repository.offer.model.offer;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Describes LocalCategory: its properties, id getter and cursor factory, and the marketOffers and
 * offers relations.
 */
public final class LocalCategoryEntityInfo implements JC.b_2 {
    public static final Class<LocalCategory> entityClass = LocalCategory.class;
    public static final MC.b_2 cursorFactory = new LocalCategoryCursor.CursorFactory();
    static final LocalCategoryIdGetter idGetter = new LocalCategoryIdGetter();
    /**
     * Must stay above the static block. Static fields initialise in text order, so the Property
     * objects below would receive null if this moved under it.
     */
    public static final LocalCategoryEntityInfo instance = new LocalCategoryEntityInfo();

    public static final Property dbIdProperty;
    public static final Property creationDateProperty;
    public static final Property lastUpdateProperty;
    public static final Property idStringProperty;
    public static final Property titleProperty;
    public static final Property orderProperty;
    public static final Property moodUrlProperty;
    public static final Property backgroundColorProperty;
    public static final Property foregroundColorProperty;
    public static final Property isExpandedProperty;
    public static final Property marketOffersIdProperty;
    public static final Property[] allProperties;

    public static final Property idProperty;

    public static final QC.a_2 marketOffersRelation;
    public static final QC.a_2 offersRelation;


    static {
        // In each Property the first number matches its position in allProperties and the second
        // is one higher; for example, isExpanded is 9 and 10.
        Property property = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        dbIdProperty = property;
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        // The String field named "id" is exposed as idStringProperty. idProperty is the same
        // object as dbIdProperty.
        Property property2 = new Property(instance, 3, 4, String.class, "id");
        idStringProperty = property2;
        Property property3 = new Property(instance, 4, 5, String.class, "title");
        titleProperty = property3;
        orderProperty = new Property(instance, 5, 6, Integer.TYPE, "order");
        moodUrlProperty = new Property(instance, 6, 7, String.class, "moodUrl");
        backgroundColorProperty = new Property(instance, 7, 8, String.class, "backgroundColor");
        Property property4 = new Property(instance, 8, 9, String.class, "foregroundColor");
        foregroundColorProperty = property4;
        isExpandedProperty = new Property(instance, 9, 10, Boolean.TYPE, "isExpanded");
        Property property5 = new Property(instance, 10, 11, Long.TYPE, "marketOffersId", true);
        marketOffersIdProperty = property5;
        // Ordered by each Property's first number, 0 through 10.
        allProperties = new Property[]{property, creationDateProperty, lastUpdateProperty, property2, property3, orderProperty, moodUrlProperty, backgroundColorProperty, property4, isExpandedProperty, property5};
        idProperty = property;
        LocalMarketOffersEntityInfo localMarketOffersEntityInfo = LocalMarketOffersEntityInfo.instance;
        MC.h_2 toOneGetter = new MC.h_2() {
            @Override
            public ToOne B(Object object) {
                return ((LocalCategory) object).marketOffers;
            }
        };
        // Pairs the stored marketOffersId with LocalCategory.marketOffers.
        marketOffersRelation = new QC.a_2(instance, localMarketOffersEntityInfo, property5, toOneGetter);
        LocalOfferEntityInfo localOfferEntityInfo = LocalOfferEntityInfo.instance;
        MC.g_2 toManyGetter = new MC.g_2() {
            @Override
            public List g(Object object) {
                return ((LocalCategory) object).offers;
            }
        };
        Property property6 = LocalOfferEntityInfo.categoryIdProperty;
        MC.h_2 toOneGetter2 = new MC.h_2() {
            @Override
            public ToOne B(Object object) {
                return ((LocalOffer) object).category;
            }
        };
        // offers has no column in allProperties. It is built from LocalOffer.categoryId and
        // LocalOffer.category, which LocalOfferCursor writes from each offer's category.
        offersRelation = new QC.a_2(instance, localOfferEntityInfo, toManyGetter, property6, toOneGetter2);
    }

    @Override
    public String D() {
        return "LocalCategory";
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }

    @Override
    public String P() {
        return "LocalCategory";
    }

    @Override
    public int Q() {
        return 29;
    }

    @Override
    public MC.c_2 r() {
        return idGetter;
    }

    @Override
    public Property[] x() {
        return allProperties;
    }

    @Override
    public Class z() {
        return entityClass;
    }

    static final class LocalCategoryIdGetter implements MC.c_2 {
        @Override
        public long a(Object object) {
            return idOf((LocalCategory) object);
        }

        /**
         * Returns dbId, not the String id field.
         */
        public long idOf(LocalCategory localCategory) {
            return localCategory.getDbId();
        }
    }
}
