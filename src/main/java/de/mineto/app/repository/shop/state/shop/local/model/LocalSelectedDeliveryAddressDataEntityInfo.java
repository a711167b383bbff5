/*
 * Gives ObjectBox the storage description of LocalSelectedDeliveryAddressData: the class, cursor
 * factory, id getter, five properties and a to-one link to LocalShopState. Apart from dbId, the
 * two timestamps and the link, the stored data is a single deliveryAddressId string. Each
 * EntityInfo method returns a static member, and those members reference INSTANCE, so their
 * declaration order matters.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox EntityInfo class for SelectedDeliveryAddressData
 */
public final class LocalSelectedDeliveryAddressDataEntityInfo implements EntityInfo {
    public static final Class entityClass = LocalSelectedDeliveryAddressData.class;
    public static final CursorFactory cursorFactory =
            new LocalSelectedDeliveryAddressDataCursor.SelectedDeliveryAddressDataCursorFactory();
    static final LocalSelectedDeliveryAddressDataIdGetter idGetter =
            new LocalSelectedDeliveryAddressDataIdGetter();
    /**
     * Created before the properties and relation, which take it as their owner; otherwise top-down
     * static initialisation would pass them null.
     */
    public static final LocalSelectedDeliveryAddressDataEntityInfo INSTANCE =
            new LocalSelectedDeliveryAddressDataEntityInfo();

    /**
     * Primary key: ordinal 0, property id 1, marked as the id, with database name dbId.
     */
    public static final Property<LocalSelectedDeliveryAddressData> dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property<LocalSelectedDeliveryAddressData> creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property<LocalSelectedDeliveryAddressData> lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    /**
     * Ordinal 3, property id 4; the ordinal must match the index in allProperties.
     */
    public static final Property<LocalSelectedDeliveryAddressData> deliveryAddressIdProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "deliveryAddressId");
    /**
     * Link column for shopStateRelation, holding the LocalShopState target id.
     */
    public static final Property<LocalSelectedDeliveryAddressData> shopStateIdProperty =
            new Property(INSTANCE, 4, 5, long.class,
                    "shopStateId", true);
    /**
     * Five entries ordered by ordinal; this must stay after the properties it collects.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            deliveryAddressIdProperty,
            shopStateIdProperty,
    };
    public static final Property<LocalSelectedDeliveryAddressData> primaryKeyProperty = dbIdProperty;

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }
    /**
     * Connects the entity's shopState ToOne to shopStateIdProperty. The Object overload casts to
     * LocalSelectedDeliveryAddressData before reading the field.
     */
    public static final RelationInfo<LocalSelectedDeliveryAddressData, LocalShopState> shopStateRelation = new RelationInfo
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalSelectedDeliveryAddressData) o);
                        }

                        public ToOne getToOne(LocalSelectedDeliveryAddressData entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String getEntityName() {
        return "LocalSelectedDeliveryAddressData";
    }

    @Override
    public String getDbName() {
        return "LocalSelectedDeliveryAddressData";
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id.
        return 20;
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
     * Reads getDbId after the cast.
     */
    static final class LocalSelectedDeliveryAddressDataIdGetter implements IdGetter {
        @Override
        public long getId(Object o) {
            return getId((LocalSelectedDeliveryAddressData) o);
        }

        public long getId(LocalSelectedDeliveryAddressData object) {
            return object.getDbId();
        }
    }
}
