package de.mineto.app.repository.offer.model.offer;

import io.objectbox.Property;

/**
 * Describes the LocalPriceData box: five columns, with dbId as the id column.
 */
public final class LocalPriceDataEntityInfo implements JC.b_2 {
    public static final Class<LocalPriceData> entityClass = LocalPriceData.class;

    public static final MC.b_2 cursorFactory = new LocalPriceDataCursor.LocalPriceDataCursorFactory();
    static final LocalPriceDataIdGetter idGetter = new LocalPriceDataIdGetter();
    public static final LocalPriceDataEntityInfo instance = new LocalPriceDataEntityInfo();
    public static final Property dbIdProperty;
    public static final Property creationDateProperty;
    public static final Property lastUpdateProperty;
    public static final Property priceProperty;
    public static final Property regularPriceProperty;
    public static final Property[] properties;
    public static final Property idProperty;

    public LocalPriceDataEntityInfo() {
    }

    @Override
    public String D() {
        return "LocalPriceData";
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }

    @Override
    public String P() {
        return "LocalPriceData";
    }

    @Override
    public int Q() {
        // The fixed number 41, 38, 39 or 27 differs for every entity info shown, so keep it
        // unchanged and unique.
        return 38;
    }

    @Override
    public MC.c_2 r() {
        return idGetter;
    }

    @Override
    public Property[] x() {
        return properties;
    }

    @Override
    public Class z() {
        return entityClass;
    }

    static {
        dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        // Prices are kept as strings, so any numeric parsing happens outside this box.
        priceProperty = new Property(instance, 3, 4, String.class, "price");
        regularPriceProperty = new Property(instance, 4, 5, String.class, "regularPrice");
        // The array order must match the first Property argument, 0 to 4.
        properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, priceProperty, regularPriceProperty};
        idProperty = dbIdProperty;
    }

    static final class LocalPriceDataIdGetter implements MC.c_2 {
        LocalPriceDataIdGetter() {
        }

        @Override
        public long a(Object entity) {
            return getId((LocalPriceData) entity);
        }

        /**
         * The id column is dbId, read through getDbId().
         */
        public long getId(LocalPriceData object) {
            long dbId = object.getDbId();
            return dbId;
        }
    }
}
