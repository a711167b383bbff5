package de.mineto.app.repository.selectedmarket.local.model;

import MC.h_2;

import app.market.DeliveryMode;

import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * Entity metadata for the ObjectBox database.
 */
public final class LocalMarketServiceEntityInfo implements JC.b_2 {

    public static final Class entityClass = LocalMarketService.class;
    public static final MC.b_2 cursorFactory = new LocalMarketServiceCursor.LocalMarketServiceCursorFactory();
    static final LocalMarketServiceIdGetter idGetter = new LocalMarketServiceIdGetter();
    /**
     * Must precede the Property fields, which receive it during static initialization in source
     * order.
     */
    public static final LocalMarketServiceEntityInfo instance = new LocalMarketServiceEntityInfo();
    public static final Property<LocalMarketService> dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");

    /**
     * Ids here do not follow the ordinals: creationDate is ordinal 1 but id 6, and type is ordinal
     * 3 but id 2. The cursor writes by id, while allProperties is ordered by ordinal.
     */
    public static final Property<LocalMarketService> creationDateProperty = new Property(instance, 1, 6, Long.TYPE, "creationDate");
    public static final Property<LocalMarketService> lastUpdateProperty = new Property(instance, 2, 7, Long.TYPE, "lastUpdate");
    /**
     * type is stored as a String. ServiceTypeConverter maps it to and from DeliveryMode.
     */
    public static final Property<LocalMarketService> typeProperty = new Property(instance, 3, 2, String.class, "type", false, "type", ServiceTypeConverter.class, DeliveryMode.class);

    public static final Property<LocalMarketService> titleProperty = new Property(instance, 4, 3, String.class, "title");

    public static final Property<LocalMarketService> descriptionProperty = new Property(instance, 5, 4, String.class, "description");

    /**
     * The cursor writes selectedMarket.e() under this property (id 8). It is the id field of
     * selectedMarketRelation.
     */
    public static final Property<LocalMarketService> selectedMarketIdProperty = new Property(instance, 6, 8, Long.TYPE, "selectedMarketId", true);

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
     * Assigned in the static block below, after instance and selectedMarketIdProperty already
     * exist.
     */
    public static final QC.a_2 selectedMarketRelation;

    static {
        // Returns the selectedMarket field. B(Object) casts, so any other type throws
        // ClassCastException.
        h_2 getToOne = new h_2() {
            @Override
            public ToOne B(Object object) {
                return getSelectedMarket((LocalMarketService) object);
            }

            public ToOne getSelectedMarket(LocalMarketService object) {
                return object.selectedMarket;
            }
        };
        // Links this entity to LocalSelectedMarket through selectedMarketIdProperty and the
        // accessor above.
        selectedMarketRelation = new QC.a_2(instance, LocalSelectedMarketInfo.instance, selectedMarketIdProperty, getToOne);
    }

    /**
     * Returns dbId, the primary key. a(Object) throws ClassCastException on a wrong type.
     */
    static final class LocalMarketServiceIdGetter implements MC.c_2 {
        @Override
        public long a(Object object) {
            return getId((LocalMarketService) object);
        }

        public long getId(LocalMarketService object) {
            return object.getDbId();
        }
    }
    @Override
    public String D() {
        return "LocalMarketService";
    }
    /**
     * D() and P() return the same entity name.
     */
    @Override
    public int Q() {
        return 3;
    }
    @Override
    public Class z() {
        return entityClass;
    }
    @Override
    public String P() {
        return "LocalMarketService";
    }

    @Override
    public Property[] x() {
        return allProperties;
    }

    @Override
    public MC.c_2 r() {
        return idGetter;
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }
}
