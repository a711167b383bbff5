package de.mineto.app.repository.shop.state.shop.local.model;

import de.mineto.app.repository.selectedmarket.local.model.converter.PickupTypeConverter;

import app.market.LocationType;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox EntityInfo class for SelectedPickupMarketData
 */
public final class LocalSelectedPickupMarketDataEntityInfo implements JC.b_2 {
    public static final Class entityClass = LocalSelectedPickupMarketData.class;
    public static final MC.b_2 cursorFactory =
            new LocalSelectedPickupMarketDataCursor.SelectedPickupMarketDataCursorFactory();
    static final LocalSelectedPickupMarketDataIdGetter idGetter =
            new LocalSelectedPickupMarketDataIdGetter();
    /**
     * Placed before the properties, because they pass INSTANCE to their constructors and static
     * fields initialize top to bottom.
     */
    public static final LocalSelectedPickupMarketDataEntityInfo INSTANCE =
            new LocalSelectedPickupMarketDataEntityInfo();

    public static final Property dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    public static final Property displayNameProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "displayName");
    /**
     * Stored as a String and converted by PickupTypeConverter to LocationType. This is the same
     * pairing as the pickupType column of LocalSelectedEComMarketData.
     */
    public static final Property pickupTypeProperty =
            new Property(INSTANCE, 4, 5, String.class,
                    "pickupType", false,
                    "pickupType", PickupTypeConverter.class, LocationType.class);
    /**
     * Holds the target id of shopStateRelation below; the trailing true marks it differently from
     * the plain columns.
     */
    public static final Property shopStateIdProperty =
            new Property(INSTANCE, 5, 6, long.class,
                    "shopStateId", true);
    /**
     * Entries must follow the ordinals 0 to 5, so that each property sits at its own index.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            displayNameProperty,
            pickupTypeProperty,
            shopStateIdProperty,
    };
    public static final Property primaryKeyProperty = dbIdProperty;
    /**
     * Many-to-one link to LocalShopState through shopStateId. Renaming the entity's shopState
     * field also requires changing the accessor here.
     */
    public static final QC.a_2 shopStateRelation = new QC.a_2
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new MC.h_2() {
                        @Override
                        public ToOne B(Object o) {
                            return getToOne((LocalSelectedPickupMarketData) o);
                        }

                        public ToOne getToOne(LocalSelectedPickupMarketData entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String D() {
        return "LocalSelectedPickupMarketData";
    }

    @Override
    public String P() {
        return "LocalSelectedPickupMarketData";
    }

    @Override
    public Class z() {
        return entityClass;
    }

    @Override
    public int Q() {
        // Returns a fixed value that no other entity info here returns.
        return 25;
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }

    @Override
    public MC.c_2 r() {
        return idGetter;
    }

    @Override
    public Property[] x() {
        return allProperties;
    }

    /**
     * Returns dbId. Objects that are not LocalSelectedPickupMarketData throw ClassCastException.
     */
    static final class LocalSelectedPickupMarketDataIdGetter implements MC.c_2 {
        @Override
        public long a(Object o) {
            return getId((LocalSelectedPickupMarketData) o);
        }

        public long getId(LocalSelectedPickupMarketData object) {
            return object.getDbId();
        }
    }
}
