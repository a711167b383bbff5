/*
 * Tells ObjectBox how LocalCheckoutData is stored: the class, cursor factory, id getter, six
 * properties, a to-one link to LocalShopState and a to-many list of LocalUserMessage. The to-one
 * keeps its target id in shopStateIdProperty on this entity. The to-many keeps nothing here; each
 * message holds the checkout's id through its own localCheckoutData link. Fields are initialised
 * in declaration order, so INSTANCE comes before everything that references it.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * ObjectBox EntityInfo class for CheckoutData
 */
public final class LocalCheckoutDataEntityInfo implements EntityInfo {
    public static final Class entityClass = LocalCheckoutData.class;
    public static final CursorFactory cursorFactory =
            new LocalCheckoutDataCursor.CheckoutDataCursorFactory();
    static final LocalCheckoutDataIdGetter idGetter = new LocalCheckoutDataIdGetter();
    public static final LocalCheckoutDataEntityInfo INSTANCE =
            new LocalCheckoutDataEntityInfo();

    public static final Property<LocalCheckoutData> dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property<LocalCheckoutData> creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property<LocalCheckoutData> lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    /**
     * Property ids here are not in ordinal order: ordinal 3 uses id 10, ordinal 4 uses id 7 and
     * ordinal 5 uses id 5. Neither number can be inferred from the other, so keep both as written
     * when editing.
     */
    public static final Property<LocalCheckoutData> checkoutIdProperty =
            new Property(INSTANCE, 3, 10, String.class,
                    "checkoutId");
    public static final Property<LocalCheckoutData> pickupCheckoutPhoneNumberProperty =
            new Property(INSTANCE, 4, 7, String.class,
                    "pickupCheckoutPhoneNumber");
    /**
     * Target id of the shopState link, used by shopStateRelation.
     */
    public static final Property<LocalCheckoutData> shopStateIdProperty =
            new Property(INSTANCE, 5, 5, long.class,
                    "shopStateId", true);
    /**
     * Ordered by ordinal, 0 to 5, and declared after the properties so no slot is null.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            checkoutIdProperty,
            pickupCheckoutPhoneNumberProperty,
            shopStateIdProperty,
    };
    public static final Property<LocalCheckoutData> primaryKeyProperty = dbIdProperty;

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }
    /**
     * Reads the shopState ToOne from the entity; the Object overload casts and delegates.
     */
    public static final RelationInfo<LocalCheckoutData, LocalShopState> shopStateRelation = new RelationInfo
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalCheckoutData) o);
                        }

                        public ToOne getToOne(LocalCheckoutData entity) {
                            return entity.shopState;
                        }
                    });
    /**
     * Backlink to-many: userMessages is backed by the LocalUserMessage entries whose
     * localCheckoutDataIdProperty equals this checkout's dbId. The first getter exposes that list
     * on the checkout. The second returns the ToOne on each message that stores the link, and
     * LocalUserMessageCursor.put writes exactly that target id.
     */
    public static final RelationInfo<LocalCheckoutData, LocalUserMessage> userMessagesRelation = new RelationInfo
            (INSTANCE, LocalUserMessageEntityInfo.INSTANCE,
                    new ToManyGetter() {
                        @Override
                        public List getToMany(Object o) {
                            return getToMany((LocalCheckoutData) o);
                        }

                        public List getToMany(LocalCheckoutData entity) {
                            return entity.userMessages;
                        }
                    }, LocalUserMessageEntityInfo.localCheckoutDataIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalUserMessage) o);
                        }

                        public ToOne getToOne(LocalUserMessage entity) {
                            return entity.localCheckoutData;
                        }
                    });

    @Override
    public String getEntityName() {
        return "LocalCheckoutData";
    }

    @Override
    public String getDbName() {
        return "LocalCheckoutData";
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Constant entity id returned on every call.
        return 15;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    /**
     * Gets the primary key through getDbId after the cast.
     */
    static final class LocalCheckoutDataIdGetter implements IdGetter {
        @Override
        public long getId(Object o) {
            return getId((LocalCheckoutData) o);
        }

        public long getId(LocalCheckoutData object) {
            return object.getDbId();
        }
    }
}
