/*
 * Describes the LocalPriceData entity to ObjectBox: entity id 38, a cursor factory, an id getter
 * and five properties, with dbId as the id and price and regularPrice stored as strings. Static
 * fields are set in textual order, so instance is ready before the static block builds each
 * Property around it. getIdProperty and getAllProperties then return what that block built.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;

public final class LocalPriceDataEntityInfo implements EntityInfo {
    public static final Class<LocalPriceData> entityClass = LocalPriceData.class;

    public static final CursorFactory cursorFactory = new LocalPriceDataCursor.LocalPriceDataCursorFactory();
    static final LocalPriceDataIdGetter idGetter = new LocalPriceDataIdGetter();
    /**
     * Must stay above the static block, which passes instance to every Property constructor;
     * declared later, it would still be null there.
     */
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
    public Property getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "LocalPriceData";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "LocalPriceData";
    }

    @Override
    public int getEntityId() {
        return 38;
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
        // Arguments run owner, position in properties, property id, Java type and name. Position
        // and id differ by one throughout, for example price at position 3 with id 4. The trailing
        // true and "dbId" make this the id property.
        dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        priceProperty = new Property(instance, 3, 4, String.class, "price");
        regularPriceProperty = new Property(instance, 4, 5, String.class, "regularPrice");
        // The array order follows the second constructor argument, from 0 to 4.
        properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, priceProperty, regularPriceProperty};
        idProperty = dbIdProperty;
    }

    static final class LocalPriceDataIdGetter implements IdGetter {
        LocalPriceDataIdGetter() {
        }

        @Override
        public long getId(Object entity) {
            return getId((LocalPriceData) entity);
        }

        /**
         * Returns the value kept in the entity's dbId; any non-LocalPriceData passed to the Object
         * overload raises ClassCastException.
         */
        public long getId(LocalPriceData object) {
            return object.getDbId();
        }
    }
}
