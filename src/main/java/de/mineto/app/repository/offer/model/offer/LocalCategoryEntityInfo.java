/*
 * Describes the LocalCategory entity to the ObjectBox store: its eleven properties with their
 * ordinals and ids, the dbId key and its getter, the cursor factory, the entity name and two
 * relations. Static fields are set in textual order, so entityClass, cursorFactory, idGetter and
 * instance exist before the static block passes instance to each Property and RelationInfo.
 * marketOffersRelation links a category to one LocalMarketOffers through the marketOffersId
 * column. offersRelation is the other side of LocalOffer's category link: it is found through
 * LocalOffer's categoryId property rather than through a column of its own.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class LocalCategoryEntityInfo implements EntityInfo {
    public static final Class<LocalCategory> entityClass = LocalCategory.class;
    public static final CursorFactory cursorFactory = new LocalCategoryCursor.CursorFactory();
    static final LocalCategoryIdGetter idGetter = new LocalCategoryIdGetter();
    /**
     * Declared before the static block, which reads instance; moved below it, the block would hand
     * null to every Property and RelationInfo.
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

    public static final RelationInfo<LocalCategory, LocalMarketOffers> marketOffersRelation;
    public static final RelationInfo<LocalCategory, LocalOffer> offersRelation;


    static {
        // Each Property gets an ordinal (its index in allProperties, 0 to 10 here) and an id
        // (ordinal plus one here); this dbId property is also the one returned as idProperty.
        Property property = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        dbIdProperty = property;
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        // Named idStringProperty in Java but mapped to the column called id, a String kept apart
        // from the long dbId key.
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
        // marketOffersId holds the target id of the marketOffers ToOne and is the column handed to
        // marketOffersRelation below.
        Property property5 = new Property(instance, 10, 11, Long.TYPE, "marketOffersId", true);
        marketOffersIdProperty = property5;
        // Listed in ordinal order, so index n holds the property built with ordinal n.
        allProperties = new Property[]{property, creationDateProperty, lastUpdateProperty, property2, property3, orderProperty, moodUrlProperty, backgroundColorProperty, property4, isExpandedProperty, property5};
        idProperty = property;
        LocalMarketOffersEntityInfo localMarketOffersEntityInfo = LocalMarketOffersEntityInfo.__INSTANCE;
        // Lets the store reach a category's marketOffers ToOne without knowing the LocalCategory
        // type.
        ToOneGetter toOneGetter = new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
                return ((LocalCategory) object).marketOffers;
            }
        };
        // Pairs the to-one link with property5, the marketOffersId column, as the place where the
        // target id is kept.
        marketOffersRelation = new RelationInfo(instance, localMarketOffersEntityInfo, property5, toOneGetter);
        LocalOfferEntityInfo localOfferEntityInfo = LocalOfferEntityInfo.__INSTANCE;
        // Returns the category's offers list so the store can fill or read it for this relation.
        ToManyGetter toManyGetter = new ToManyGetter() {
            @Override
            public List getToMany(Object object) {
                return ((LocalCategory) object).offers;
            }
        };
        // The link is stored on the LocalOffer side: an offer belongs to this category when its
        // categoryId holds this category's dbId.
        Property property6 = LocalOfferEntityInfo.categoryId;
        ToOneGetter toOneGetter2 = new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
                return ((LocalOffer) object).category;
            }
        };
        // Built from the to-many getter, LocalOffer's categoryId column and each offer's category
        // ToOne, so both sides of the same link stay reachable.
        offersRelation = new RelationInfo(instance, localOfferEntityInfo, toManyGetter, property6, toOneGetter2);
    }

    @Override
    public Property getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        // getDbName returns the same string, so entity name and stored name match.
        return "LocalCategory";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "LocalCategory";
    }

    @Override
    public int getEntityId() {
        return 29;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    /**
     * Reads the long dbId, not the String id; getId casts, so passing any other entity type throws
     * ClassCastException.
     */
    static final class LocalCategoryIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return idOf((LocalCategory) object);
        }

        public long idOf(LocalCategory localCategory) {
            return localCategory.getDbId();
        }
    }
}
