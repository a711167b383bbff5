/*
 * Describes LocalSelectedPickupMarketData to ObjectBox: the class, cursor factory, id getter, six
 * properties and a to-one link to LocalShopState. Besides the key, timestamps and link, it stores
 * displayName and pickupType. pickupType is written as a String and converted to and from
 * LocationType by PickupTypeConverter. Static fields initialise in declaration order, which is why
 * INSTANCE comes before everything that passes it.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import de.mineto.app.repository.selectedmarket.local.model.converter.PickupTypeConverter;

import app.market.LocationType;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox EntityInfo class for SelectedPickupMarketData
 */
public final class LocalSelectedPickupMarketDataEntityInfo implements EntityInfo {
    public static final Class entityClass = LocalSelectedPickupMarketData.class;
    public static final CursorFactory cursorFactory =
            new LocalSelectedPickupMarketDataCursor.SelectedPickupMarketDataCursorFactory();
    static final LocalSelectedPickupMarketDataIdGetter idGetter =
            new LocalSelectedPickupMarketDataIdGetter();
    /**
     * Declared ahead of the properties and relation that take it as owner; if it came later, they
     * would see null.
     */
    public static final LocalSelectedPickupMarketDataEntityInfo INSTANCE =
            new LocalSelectedPickupMarketDataEntityInfo();

    /**
     * Primary key: ordinal 0, property id 1, id flag set, and database name dbId.
     */
    public static final Property<LocalSelectedPickupMarketData> dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property<LocalSelectedPickupMarketData> creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property<LocalSelectedPickupMarketData> lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    /**
     * Ordinal 3, property id 4; the ordinal has to match the index in allProperties.
     */
    public static final Property<LocalSelectedPickupMarketData> displayNameProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "displayName");
    /**
     * Converted column: the database type is String and the entity type is LocationType, with
     * PickupTypeConverter doing the conversion. The false flag marks it as not the id.
     */
    public static final Property<LocalSelectedPickupMarketData> pickupTypeProperty =
            new Property(INSTANCE, 4, 5, String.class,
                    "pickupType", false,
                    "pickupType", PickupTypeConverter.class, LocationType.class);
    /**
     * Holds the LocalShopState target id that shopStateRelation is bound to.
     */
    public static final Property<LocalSelectedPickupMarketData> shopStateIdProperty =
            new Property(INSTANCE, 5, 6, long.class,
                    "shopStateId", true);
    /**
     * Ordered by ordinal, 0 to 5, and placed after the properties it references.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            displayNameProperty,
            pickupTypeProperty,
            shopStateIdProperty,
    };
    public static final Property<LocalSelectedPickupMarketData> primaryKeyProperty = dbIdProperty;

    /**
     * Returns dbIdProperty through its primaryKeyProperty alias.
     */
    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }
    /**
     * Reads the shopState holder from the entity. The Object overload casts to
     * LocalSelectedPickupMarketData and throws on any other type.
     */
    public static final RelationInfo<LocalSelectedPickupMarketData, LocalShopState> shopStateRelation = new RelationInfo
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalSelectedPickupMarketData) o);
                        }

                        public ToOne getToOne(LocalSelectedPickupMarketData entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String getEntityName() {
        return "LocalSelectedPickupMarketData";
    }

    @Override
    public String getDbName() {
        return "LocalSelectedPickupMarketData";
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Constant entity id.
        return 25;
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
     * Reads the primary key with getDbId after the cast.
     */
    static final class LocalSelectedPickupMarketDataIdGetter implements IdGetter {
        @Override
        public long getId(Object o) {
            return getId((LocalSelectedPickupMarketData) o);
        }

        public long getId(LocalSelectedPickupMarketData object) {
            return object.getDbId();
        }
    }
}
