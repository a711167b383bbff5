/*
 * Defines for ObjectBox how LocalSelectedEComMarketData is stored: the class, cursor factory, id
 * getter, fifteen properties and a to-one link to LocalShopState. Three properties are kept as
 * Strings in the database and converted to and from app.market enum types by converter classes.
 * The rest are plain columns. Static members initialise from top to bottom, so INSTANCE comes
 * before the properties, and the array and relation follow them.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import de.mineto.app.repository.selectedmarket.local.model.converter.MarketTypeConverter;
import de.mineto.app.repository.selectedmarket.local.model.converter.PickupTypeConverter;
import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import app.market.DeliveryMode;
import app.market.FulfillmentType;
import app.market.LocationType;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox EntityInfo class for SelectedEComMarketData
 */
public final class LocalSelectedEComMarketDataEntityInfo implements EntityInfo {
    public static final Class entityClass = LocalSelectedEComMarketData.class;
    public static final CursorFactory cursorFactory =
            new LocalSelectedEComMarketDataCursor.SelectedEComMarketDataCursorFactory();
    static final LocalSelectedEComMarketDataIdGetter idGetter =
            new LocalSelectedEComMarketDataIdGetter();
    /**
     * Must be initialised before the properties below pass it as their owner.
     */
    public static final LocalSelectedEComMarketDataEntityInfo INSTANCE =
            new LocalSelectedEComMarketDataEntityInfo();

    public static final Property<LocalSelectedEComMarketData> dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property<LocalSelectedEComMarketData> creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property<LocalSelectedEComMarketData> lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    /**
     * Stored as a String column; ServiceTypeConverter maps it to and from the DeliveryMode value
     * on the entity. The false flag marks it as not the id.
     */
    public static final Property<LocalSelectedEComMarketData> serviceTypeProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "serviceType", false,
                    "serviceType", ServiceTypeConverter.class, DeliveryMode.class);
    /**
     * Same converter pattern: a String in the database and a FulfillmentType on the entity,
     * converted by MarketTypeConverter.
     */
    public static final Property<LocalSelectedEComMarketData> marketTypeProperty =
            new Property(INSTANCE, 4, 5, String.class,
                    "marketType", false,
                    "marketType", MarketTypeConverter.class, FulfillmentType.class);
    /**
     * PickupTypeConverter converts between the stored String and LocationType.
     */
    public static final Property<LocalSelectedEComMarketData> pickupTypeProperty =
            new Property(INSTANCE, 5, 6, String.class,
                    "pickupType", false,
                    "pickupType", PickupTypeConverter.class, LocationType.class);
    /**
     * Plain String column with no converter.
     */
    public static final Property<LocalSelectedEComMarketData> wwIdentProperty =
            new Property(INSTANCE, 6, 7, String.class,
                    "wwIdent");
    /**
     * Ordinals and property ids diverge from here: ordinal 7 uses id 12, ordinal 8 uses id 11, and
     * ordinal 9 uses id 9. The ordinal must equal the array index, while the id is fixed per
     * property and cannot be inferred from the ordinal.
     */
    public static final Property<LocalSelectedEComMarketData> marketZipCodeProperty =
            new Property(INSTANCE, 7, 12, String.class,
                    "marketZipCode");
    public static final Property<LocalSelectedEComMarketData> targetedZipCodeProperty =
            new Property(INSTANCE, 8, 11, String.class,
                    "targetedZipCode");
    public static final Property<LocalSelectedEComMarketData> displayNameProperty =
            new Property(INSTANCE, 9, 9, String.class,
                    "displayName");
    public static final Property<LocalSelectedEComMarketData> nameProperty =
            new Property(INSTANCE, 10, 13, String.class,
                    "name");
    public static final Property<LocalSelectedEComMarketData> streetWithHouseNumberProperty =
            new Property(INSTANCE, 11, 14, String.class,
                    "streetWithHouseNumber");
    public static final Property<LocalSelectedEComMarketData> cityProperty =
            new Property(INSTANCE, 12, 15, String.class,
                    "city");
    /**
     * Declared with boxed Boolean, so the column can hold null as well as true and false.
     */
    public static final Property<LocalSelectedEComMarketData> hasObneRixProperty =
            new Property(INSTANCE, 13, 16, Boolean.class,
                    "hasObneRix");
    /**
     * Target id for shopStateRelation; it is the last ordinal, 14, but has property id 10.
     */
    public static final Property<LocalSelectedEComMarketData> shopStateIdProperty =
            new Property(INSTANCE, 14, 10, long.class,
                    "shopStateId", true);
    /**
     * Fifteen entries, one per ordinal 0 to 14 in order, declared after all the properties so none
     * is null.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            serviceTypeProperty,
            marketTypeProperty,
            pickupTypeProperty,
            wwIdentProperty,
            marketZipCodeProperty,
            targetedZipCodeProperty,
            displayNameProperty,
            nameProperty,
            streetWithHouseNumberProperty,
            cityProperty,
            hasObneRixProperty,
            shopStateIdProperty,
    };
    /**
     * Aliases dbIdProperty; getIdProperty returns it.
     */
    public static final Property<LocalSelectedEComMarketData> primaryKeyProperty = dbIdProperty;

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }
    /**
     * The typed getter returns the entity's shopState ToOne; the Object overload casts first.
     */
    public static final RelationInfo<LocalSelectedEComMarketData, LocalShopState> shopStateRelation = new RelationInfo
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalSelectedEComMarketData) o);
                        }

                        public ToOne getToOne(LocalSelectedEComMarketData entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String getEntityName() {
        return "LocalSelectedEComMarketData";
    }

    @Override
    public String getDbName() {
        return "LocalSelectedEComMarketData";
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Constant entity id.
        return 28;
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
     * Returns getDbId as the primary key after casting.
     */
    static final class LocalSelectedEComMarketDataIdGetter implements IdGetter {
        @Override
        public long getId(Object o) {
            return getId((LocalSelectedEComMarketData) o);
        }

        public long getId(LocalSelectedEComMarketData object) {
            return object.getDbId();
        }
    }
}
