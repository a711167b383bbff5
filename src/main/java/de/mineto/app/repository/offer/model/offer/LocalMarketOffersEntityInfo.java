/*
 * Describes the stored LocalMarketOffers entity to ObjectBox: seven properties, a to-one link to a
 * LocalHandout through handoutId, and a to-many list of LocalCategory resolved from each
 * category's marketOffers link. The properties keep ordinals 0 to 6 in both declaration and array
 * order, but their model ids are not in that order, so the ordinal, not the id, fixes the
 * position. Static fields initialize top to bottom, which is why __INSTANCE comes before every
 * Property and relation that refers to it.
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

/**
 * Entity metadata for "LocalMarketOffers": properties, relations, cursor factory and id getter.
 */
public final class LocalMarketOffersEntityInfo implements EntityInfo {

    public static final Class<LocalMarketOffers> __ENTITY_CLASS = LocalMarketOffers.class;
    public static final CursorFactory __CURSOR_FACTORY = new LocalMarketOffersCursor.Factory();
    static final LocalMarketOffersIdGetter __ID_GETTER = new LocalMarketOffersIdGetter();
    public static final LocalMarketOffersEntityInfo __INSTANCE = new LocalMarketOffersEntityInfo();

    public static final Property<LocalMarketOffers> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalMarketOffers> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalMarketOffers> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * Ordinal 3 but model id 9, while validUntil has ordinal 4 and id 8. The ids need not rise
     * with the ordinal, and ids 4 and 5 appear on no property here.
     */
    public static final Property<LocalMarketOffers> validFrom = new Property<>(__INSTANCE, 3, 9, String.class, "validFrom");

    public static final Property<LocalMarketOffers> validUntil = new Property<>(__INSTANCE, 4, 8, String.class, "validUntil");

    /**
     * A primitive boolean, so unlike the boxed Boolean fields in the other entities it cannot be
     * null on the entity.
     */
    public static final Property<LocalMarketOffers> hasOnlineOffers = new Property<>(__INSTANCE, 5, 6, boolean.class, "hasOnlineOffers");

    /**
     * Stores the dbId of the linked LocalHandout. The handout relation below uses it as its target
     * id property.
     */
    public static final Property<LocalMarketOffers> handoutId = new Property<>(__INSTANCE, 6, 7, long.class, "handoutId", true);

    /**
     * Lists the properties by ordinal, 0 to 6. validFrom and validUntil sit here in ordinal order
     * even though their ids run 9 then 8.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalMarketOffers>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            creationDate,
            lastUpdate,
            validFrom,
            validUntil,
            hasOnlineOffers,
            handoutId
    };

    public static final Property<LocalMarketOffers> __ID_PROPERTY = dbId;

    /** To-one relation from the market offers to their handout. */
    public static final RelationInfo<LocalMarketOffers, LocalHandout> handout =
            new RelationInfo(__INSTANCE, LocalHandoutEntityInfo.__INSTANCE,
            handoutId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getHandout((LocalMarketOffers) object);
                }

                // Returns the entity's ToOne field as is, so LocalMarketOffers.handout must stay
                // visible to this package.
                public ToOne getHandout(LocalMarketOffers entity) {
                    return entity.handout;
                }
            });

    /** To-many relation from the market offers to their categories, backed by LocalCategory.marketOffers. */
    public static final RelationInfo<LocalMarketOffers, LocalCategory> categories =
            new RelationInfo(__INSTANCE,
                    LocalCategoryEntityInfo.instance,
                    new ToManyGetter() {
                        // categories on this entity pairs with marketOffers on LocalCategory,
                        // linked through LocalCategoryEntityInfo.marketOffersIdProperty.
                        public List getCategories(LocalMarketOffers entity) {
                            return entity.categories;
                        }

                        @Override
                        public List getToMany(Object object) {
                            return getCategories((LocalMarketOffers) object);
                        }
                    },
                    LocalCategoryEntityInfo.marketOffersIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object object) {
                            // Casts to LocalCategory, so any other object throws
                            // ClassCastException before the field is read.
                            return getMarketOffers((LocalCategory) object);
                        }

                        public ToOne getMarketOffers(LocalCategory entity) {
                            return entity.marketOffers;
                        }
                    });

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "LocalMarketOffers";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LocalMarketOffers";
    }

    @Override
    public int getEntityId() {
        // A constant model id for this entity, distinct from the per-row dbId.
        return 34;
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
    public Class<LocalMarketOffers> getEntityClass() {
        return __ENTITY_CLASS;
    }

    final static class LocalMarketOffersIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            // Delegates to the typed overload, which reads the key through getDbId.
            return getId((LocalMarketOffers) object);
        }

        public long getId(LocalMarketOffers object) {
            return object.getDbId();
        }
    }
}
