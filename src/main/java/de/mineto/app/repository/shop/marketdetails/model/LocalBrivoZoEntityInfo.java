/*
 * Describes the LocalBrivoZo entity to ObjectBox: its name and entity id, nineteen stored
 * properties with their ordinals, property ids and Java types, the key getter, the cursor factory,
 * and two one-to-many links to opening-time entities. LocalBrivoZoCursor reads property ids from
 * the static Property fields here when it writes an entity, so both files depend on the same
 * values. All state is static and is built once, in declaration order, when the class is loaded.
 * Every Property and RelationInfo refers to the shared instance.
 */
package de.mineto.app.repository.shop.marketdetails.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime;
import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTimeInfo;
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime;
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTimeInfo;
import de.mineto.app.repository.selectedmarket.local.model.converter.OpeningTypeConverter;

import app.selectedmarket.OpeningType;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Describes how LocalBrivoZo maps to stored properties and how it links to its opening-time
 * entities.
 */
public final class LocalBrivoZoEntityInfo implements EntityInfo {
    public LocalBrivoZoEntityInfo() {
    }

    @Override
    public String getEntityName() {
        // The entity name and the stored name are the same string.
        return "LocalBrivoZo";
    }

    @Override
    public String getDbName() {
        return "LocalBrivoZo";
    }

    @Override
    public int getEntityId() {
        // This is a fixed numeric id for this entity type, returned as a constant and not derived
        // from the class.
        return 10;
    }

    @Override
    public Class getEntityClass() {
        return LocalBrivoZo.class;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    public static final Class<LocalBrivoZo> entityClass = LocalBrivoZo.class;

    static final class LocalBrivoZoIdGetter implements IdGetter {
        /**
         * Reads dbId, the numeric key assigned on put; 0 means the object has not been stored yet.
         */
        public long getId(LocalBrivoZo object) {
            return object.getDbId();
        }
        
        @Override
        public long getId(Object object) {
            // IdGetter requires this untyped overload, which casts and delegates, so any other
            // type throws ClassCastException.
            return getId((LocalBrivoZo) object);
        }
        
    }

    /**
     * getIdGetter returns this, and LocalBrivoZoCursor.getId uses it.
     */
    static final LocalBrivoZoIdGetter idGetter = new LocalBrivoZoIdGetter();

    /**
     * This must stay above the Property fields, because static fields initialise in textual order
     * and each Property is built with this instance; placed below them, they would receive null.
     */
    public final static LocalBrivoZoEntityInfo instance = new LocalBrivoZoEntityInfo();

    /**
     * The arguments are ordinal, property id, type and name; the extra true marks dbId as the key
     * property, stored under the name dbId.
     */
    public final static Property<LocalBrivoZo> dbIdProperty = new Property(instance, 0, 1, long.class, "dbId", true, "dbId");

    public final static Property<LocalBrivoZo> creationDateProperty = new Property(instance, 1, 2, long.class, "creationDate");

    public final static Property<LocalBrivoZo> lastUpdateProperty = new Property(instance, 2, 3, long.class, "lastUpdate");

    /**
     * Ordinal 3 pairs with property id 21 here, and ordinal 4 with id 22 below, so ordinal and id
     * are never interchangeable; the cursor writes by id.
     */
    public final static Property<LocalBrivoZo> idProperty = new Property(instance, 3, 21, String.class, "id");

    public final static Property<LocalBrivoZo> isPickupProperty = new Property(instance, 4, 22, boolean.class, "isPickup");

    public final static Property<LocalBrivoZo> nameProperty = new Property(instance, 5, 6, String.class, "name");

    public final static Property<LocalBrivoZo> typeIdProperty = new Property(instance, 6, 7, String.class, "typeId");

    public final static Property<LocalBrivoZo> addressLine1Property = new Property(instance, 7, 8, String.class, "addressLine1");

    public final static Property<LocalBrivoZo> addressLine2Property = new Property(instance, 8, 9, String.class, "addressLine2");

    public final static Property<LocalBrivoZo> openingInfoProperty = new Property(instance, 9, 10, String.class, "openingInfo");

    public final static Property<LocalBrivoZo> openingInfoPrefixProperty = new Property(instance, 10, 11, String.class, "openingInfoPrefix");

    /**
     * The value is stored as a String but exposed as OpeningType; OpeningTypeConverter maps
     * between the two, and false marks it as not the key.
     */
    public final static Property<LocalBrivoZo> openingTypeProperty = new Property(instance, 11, 12, String.class, "openingType", false, "openingType", OpeningTypeConverter.class, OpeningType.class);

    public final static Property<LocalBrivoZo> distanceProperty = new Property(instance, 12, 13, String.class, "distance");

    /**
     * Latitude and longitude are doubles, and the cursor writes them in two separate calls because
     * each call carries only one double.
     */
    public final static Property<LocalBrivoZo> latitudeProperty = new Property(instance, 13, 14, double.class, "latitude");

    public final static Property<LocalBrivoZo> longitudeProperty = new Property(instance, 14, 15, double.class, "longitude");

    public final static Property<LocalBrivoZo> postalCodeProperty = new Property(instance, 15, 16, String.class, "postalCode");

    public final static Property<LocalBrivoZo> cityProperty = new Property(instance, 16, 17, String.class, "city");

    public final static Property<LocalBrivoZo> phoneProperty = new Property(instance, 17, 18, String.class, "phone");

    public final static Property<LocalBrivoZo> ratingUrlProperty = new Property(instance, 18, 19, String.class, "ratingUrl");

    /**
     * The array is listed in ordinal order, 0 through 18, so a property's index here equals its
     * ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            idProperty,
            isPickupProperty,
            nameProperty,
            typeIdProperty,
            addressLine1Property,
            addressLine2Property,
            openingInfoProperty,
            openingInfoPrefixProperty,
            openingTypeProperty,
            distanceProperty,
            latitudeProperty,
            longitudeProperty,
            postalCodeProperty,
            cityProperty,
            phoneProperty,
            ratingUrlProperty
    };

    /**
     * This is an alias of dbIdProperty, the same object that getIdProperty returns.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LocalBrivoZo> __ID_PROPERTY = dbIdProperty;

    @Override

    public Property getIdProperty() {

        return dbIdProperty;

    }


    @Override
    public Property[] getAllProperties() {
        // Returns the shared static array itself, not a copy.
        return allProperties;
    } 

    /**
     * Shared by all cursors; each request builds a fresh LocalBrivoZoCursor.
     */
    public final static CursorFactory cursorFactory = new LocalBrivoZoCursor.LocalBrivoZoCursorFactory();

    /**
     * Links a market's openingTimes list to LocalOpeningTime entries through their brivoZoId.
     * The brivoZo ToOne on each child is the reverse side of the same link.
     */
    public static final RelationInfo<LocalBrivoZo, LocalOpeningTime> openingTimesRelation = new RelationInfo(instance,
            LocalOpeningTimeInfo.instance, new ToManyGetter() {
        // Returns the market's openingTimes list, the same list the cursor passes to
        // checkApplyToManyToDb.
        public List getToMany(LocalBrivoZo entity) {
            return entity.openingTimes;
        }

        @Override
        public List getToMany(Object entity) {
            return getToMany((LocalBrivoZo) entity);
        }
    }, LocalOpeningTimeInfo.brivoZoIdProperty, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            // Casts and delegates, so any object that is not a LocalOpeningTime throws
            // ClassCastException.
            return getToOne((LocalOpeningTime) entity);
        }

        public ToOne getToOne(LocalOpeningTime entity) {
            // Reads each opening time's brivoZo ToOne, which ties the child side to the brivoZoId
            // property given above.
            return entity.brivoZo;
        }
    });

    /**
     * This has the same shape as openingTimesRelation, but for LocalSpecialOpeningTime, linked
     * through that entity's own brivoZoId property.
     */
    public static final RelationInfo<LocalBrivoZo, LocalSpecialOpeningTime> specialOpeningTimesRelation = new RelationInfo(instance,
            LocalSpecialOpeningTimeInfo.instance, new ToManyGetter() {
        public List getToMany(LocalBrivoZo entity) {
            // Returns the special opening times, which the cursor applies after the regular
            // opening times.
            return entity.specialOpeningTimes;
        }

        @Override
        public List getToMany(Object entity) {
            return getToMany((LocalBrivoZo) entity);
        }
    }, LocalSpecialOpeningTimeInfo.brivoZoIdProperty, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((LocalSpecialOpeningTime) entity);
        }

        public ToOne getToOne(LocalSpecialOpeningTime entity) {
            // This is the reverse side: each special opening time points back to its market
            // through brivoZo.
            return entity.brivoZo;
        }
    });
}
