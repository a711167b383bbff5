/*
 * Describes the LocalMarketService entity to ObjectBox, including its to-one relation to
 * LocalSelectedMarket. Seven properties are declared with dbId as the primary key, and type is
 * stored as a String mapped from DeliveryMode by ServiceTypeConverter. A static block builds
 * selectedMarketRelation from this entity's info, the target's LocalSelectedMarketInfo.instance,
 * the id property holding the link, and a getter for the ToOne field. Static initialization runs
 * top to bottom, so instance and selectedMarketIdProperty already exist when that block runs.
 */
package de.mineto.app.repository.selectedmarket.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import app.market.DeliveryMode;

import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * Entity metadata for the ObjectBox database.
 */
public final class LocalMarketServiceEntityInfo implements EntityInfo {

    public static final Class entityClass = LocalMarketService.class;
    public static final CursorFactory cursorFactory = new LocalMarketServiceCursor.LocalMarketServiceCursorFactory();
    static final LocalMarketServiceIdGetter idGetter = new LocalMarketServiceIdGetter();
    public static final LocalMarketServiceEntityInfo instance = new LocalMarketServiceEntityInfo();
    /**
     * The arguments are the entity info, the ordinal, the property id, the type and the name.
     * Ordinals and ids differ here. Ordinals run 0 to 6 in declaration order, while the ids are 1
     * for dbId, 2 to 4 for type, title and description, 6 and 7 for the timestamps, and 8 for the
     * link.
     */
    public static final Property<LocalMarketService> dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");

    public static final Property<LocalMarketService> creationDateProperty = new Property(instance, 1, 6, Long.TYPE, "creationDate");
    public static final Property<LocalMarketService> lastUpdateProperty = new Property(instance, 2, 7, Long.TYPE, "lastUpdate");
    /**
     * This property is stored as a String, with ServiceTypeConverter and DeliveryMode naming the
     * converter and the Java type it maps. LocalMarketServiceCursor calls the converter itself
     * before writing the value.
     */
    public static final Property<LocalMarketService> typeProperty = new Property(instance, 3, 2, String.class, "type", false, "type", ServiceTypeConverter.class, DeliveryMode.class);

    public static final Property<LocalMarketService> titleProperty = new Property(instance, 4, 3, String.class, "title");

    public static final Property<LocalMarketService> descriptionProperty = new Property(instance, 5, 4, String.class, "description");

    /**
     * The cursor writes selectedMarket.getTargetId() under this property (id 8). It is the id field of
     * selectedMarketRelation.
     */
    public static final Property<LocalMarketService> selectedMarketIdProperty = new Property(instance, 6, 8, Long.TYPE, "selectedMarketId", true);

    /**
     * The array is ordered by ordinal, not by property id, so typeProperty (id 2) comes after the
     * timestamps (ids 6 and 7).
     */
    public static final Property<LocalMarketService>[] allProperties = new Property[]{
            dbIdProperty
            , creationDateProperty
            , lastUpdateProperty
            , typeProperty
            , titleProperty
            , descriptionProperty
            , selectedMarketIdProperty
    };
    public static final Property<LocalMarketService> primaryKeyProperty = dbIdProperty;
    /**
     * Being final and static, this field can only be assigned in the static block below.
     */
    public static final RelationInfo<LocalMarketService, LocalSelectedMarket> selectedMarketRelation;

    static {
        // Returns the selectedMarket field. getToOne(Object) casts, so any other type throws
        // ClassCastException.
        ToOneGetter getToOne = new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
                return getSelectedMarket((LocalMarketService) object);
            }

            public ToOne getSelectedMarket(LocalMarketService object) {
                return object.selectedMarket;
            }
        };
        // Reading LocalSelectedMarketInfo.instance initializes that class at this point if it was
        // not initialized before.
        selectedMarketRelation = new RelationInfo(instance, LocalSelectedMarketInfo.instance, selectedMarketIdProperty, getToOne);
    }

    /**
     * Returns dbId, the primary key. getId(Object) throws ClassCastException on a wrong type.
     */
    static final class LocalMarketServiceIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((LocalMarketService) object);
        }

        public long getId(LocalMarketService object) {
            return object.getDbId();
        }
    }
    @Override
    public String getEntityName() {
        return "LocalMarketService";
    }
    /**
     * getEntityName() and getDbName() return the same entity name.
     */
    @Override
    public int getEntityId() {
        return 3;
    }
    @Override
    public Class getEntityClass() {
        return entityClass;
    }
    @Override
    public String getDbName() {
        return "LocalMarketService";
    }

    @Override

    public Property getIdProperty() {

        return dbIdProperty;

    }


    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }
}
