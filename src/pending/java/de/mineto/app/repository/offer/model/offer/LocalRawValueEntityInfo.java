package de.mineto.app.repository.offer.model.offer;

import io.objectbox.Property;

/**
 * Describes the LocalRawValue box: seven columns, with dbId as the id column.
 */
public final class LocalRawValueEntityInfo implements JC.b_2 {
    public static final Class<LocalRawValue> entityClass = LocalRawValue.class;

    public static final MC.b_2 cursorFactory = new LocalRawValueCursor.LocalRawValueCursorFactory();
    static final LocalRawValueEntityInfo.LocalRawValueIdGetter idGetter = new LocalRawValueEntityInfo.LocalRawValueIdGetter();
    public static final LocalRawValueEntityInfo instance = new LocalRawValueEntityInfo();
    public static final Property dbIdProperty;
    public static final Property creationDateProperty;
    public static final Property lastUpdateProperty;
    public static final Property categoryTitleProperty;
    public static final Property priceAverageProperty;
    public static final Property flyerPageProperty;
    public static final Property nanProperty;
    public static final Property[] properties;
    public static final Property idProperty;

    public LocalRawValueEntityInfo() {
    }

    @Override
    public String D() {
        return "LocalRawValue";
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }

    @Override
    public String P() {
        return "LocalRawValue";
    }

    @Override
    public int Q() {
        return 39;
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
        categoryTitleProperty = new Property(instance, 3, 4, String.class, "categoryTitle");
        // Double.class is boxed, so priceAverage may be null. flyerPage uses Integer.TYPE and
        // always holds a primitive int.
        priceAverageProperty = new Property(instance, 4, 5, Double.class, "priceAverage");
        flyerPageProperty = new Property(instance, 5, 6, Integer.TYPE, "flyerPage");
        nanProperty = new Property(instance, 6, 7, String.class, "nan");
        // Positions 0 to 6 here must match each Property's first argument, since x() returns this
        // array as is.
        properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, categoryTitleProperty, priceAverageProperty, flyerPageProperty, nanProperty};
        idProperty = dbIdProperty;
    }

    static final class LocalRawValueIdGetter implements MC.c_2 {
        LocalRawValueIdGetter() {
        }

        @Override
        public long a(Object entity) {
            return getId((LocalRawValue) entity);
        }

        public long getId(LocalRawValue object) {
            // The box id comes from dbId, not from any business key on the value.
            long dbId = object.getDbId();
            return dbId;
        }
    }
}
