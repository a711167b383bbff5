package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox EntityInfo class for SelectedDeliveryAddressData
 */
public final class LocalSelectedDeliveryAddressDataEntityInfo implements JC.b_2 {
    public static final Class entityClass = LocalSelectedDeliveryAddressData.class;
    public static final MC.b_2 cursorFactory =
            new LocalSelectedDeliveryAddressDataCursor.SelectedDeliveryAddressDataCursorFactory();
    static final LocalSelectedDeliveryAddressDataIdGetter idGetter =
            new LocalSelectedDeliveryAddressDataIdGetter();
    /**
     * Initialized before the Property fields, since each of them passes INSTANCE to its
     * constructor.
     */
    public static final LocalSelectedDeliveryAddressDataEntityInfo INSTANCE =
            new LocalSelectedDeliveryAddressDataEntityInfo();

    /**
     * Flagged as the id property and reused as primaryKeyProperty below; the id getter reads the
     * same dbId field.
     */
    public static final Property dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    public static final Property deliveryAddressIdProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "deliveryAddressId");
    /**
     * Stores the target id of shopStateRelation, which is why the relation below refers to this
     * property.
     */
    public static final Property shopStateIdProperty =
            new Property(INSTANCE, 4, 5, long.class,
                    "shopStateId", true);
    /**
     * Array positions equal the ordinals 0 to 4; if they get out of step, a property would sit at
     * the wrong index.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            deliveryAddressIdProperty,
            shopStateIdProperty,
    };
    public static final Property primaryKeyProperty = dbIdProperty;
    /**
     * Many-to-one link to LocalShopState; the accessor must keep returning the entity's shopState
     * field.
     */
    public static final QC.a_2 shopStateRelation = new QC.a_2
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new MC.h_2() {
                        @Override
                        public ToOne B(Object o) {
                            return getToOne((LocalSelectedDeliveryAddressData) o);
                        }

                        public ToOne getToOne(LocalSelectedDeliveryAddressData entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String D() {
        return "LocalSelectedDeliveryAddressData";
    }

    @Override
    public String P() {
        return "LocalSelectedDeliveryAddressData";
    }

    @Override
    public Class z() {
        return entityClass;
    }

    @Override
    public int Q() {
        return 20;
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
     * Returns dbId; passing another entity type throws ClassCastException.
     */
    static final class LocalSelectedDeliveryAddressDataIdGetter implements MC.c_2 {
        @Override
        public long a(Object o) {
            return getId((LocalSelectedDeliveryAddressData) o);
        }

        public long getId(LocalSelectedDeliveryAddressData object) {
            return object.getDbId();
        }
    }
}
