/*
 * Describes the LocalRawValue entity to ObjectBox: entity id 39, a cursor factory, an id getter
 * and seven properties. Static fields are set in textual order, so instance exists before the
 * static block passes it to each Property. dbId is both the first entry and the id property.
 * priceAverage is declared as a boxed type, while flyerPage is a primitive int.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;

public final class LocalRawValueEntityInfo implements EntityInfo {
    public static final Class<LocalRawValue> entityClass = LocalRawValue.class;

    public static final CursorFactory cursorFactory = new LocalRawValueCursor.LocalRawValueCursorFactory();
    static final LocalRawValueEntityInfo.LocalRawValueIdGetter idGetter = new LocalRawValueEntityInfo.LocalRawValueIdGetter();
    /**
     * Declared before the static block so that every Property built there receives a non-null
     * owner.
     */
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
    public Property getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "LocalRawValue";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "LocalRawValue";
    }

    @Override
    public int getEntityId() {
        return 39;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public Property[] getAllProperties() {
        return properties;
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    static {
        // The true flag with the name "dbId" marks this as the id property. Its id 1 sits one
        // above its position 0, a gap that holds for all seven properties.
        dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        categoryTitleProperty = new Property(instance, 3, 4, String.class, "categoryTitle");
        // Double.class rather than Double.TYPE means the value is a boxed Double and the entity
        // may hold null here. flyerPage below uses Integer.TYPE, a primitive that always has a
        // value.
        priceAverageProperty = new Property(instance, 4, 5, Double.class, "priceAverage");
        flyerPageProperty = new Property(instance, 5, 6, Integer.TYPE, "flyerPage");
        nanProperty = new Property(instance, 6, 7, String.class, "nan");
        // Positions 0 to 6 here must match each Property's first argument, since getAllProperties()
        // returns this array as is.
        properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, categoryTitleProperty, priceAverageProperty, flyerPageProperty, nanProperty};
        // dbId is the id property; getIdProperty returns this alias.
        idProperty = dbIdProperty;
    }

    /**
     * Casts the Object to LocalRawValue and returns its dbId; any other type raises
     * ClassCastException.
     */
    static final class LocalRawValueIdGetter implements IdGetter {
        LocalRawValueIdGetter() {
        }

        @Override
        public long getId(Object entity) {
            return getId((LocalRawValue) entity);
        }

        public long getId(LocalRawValue object) {
            return object.getDbId();
        }
    }
}
