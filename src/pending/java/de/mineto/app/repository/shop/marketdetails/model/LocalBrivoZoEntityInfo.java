package de.mineto.app.repository.shop.marketdetails.model;

import JC.b_2;

import MC.c_2;
import MC.g_2;
import MC.h_2;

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
public final class LocalBrivoZoEntityInfo implements b_2 {
    public LocalBrivoZoEntityInfo() {
    }

    @Override
    public String D() {
        return "LocalBrivoZo";
    }

    @Override
    public String P() {
        return "LocalBrivoZo";
    }

    @Override
    public int Q() {
        return 10;
    }

    @Override
    public Class z() {
        return LocalBrivoZo.class;
    }

    @Override
    public MC.b_2 F() {
        return cursorFactory;
    }

    @Override
    public c_2 r() {
        return idGetter;
    }

    public static final Class<LocalBrivoZo> entityClass = LocalBrivoZo.class;

    static final class IdGetter implements c_2 {
        /**
         * The store key is dbId; the String id is an ordinary column.
         */
        public long getId(LocalBrivoZo object) {
            return object.getDbId();
        }
        
        @Override
        public long a(Object object) {
            return getId((LocalBrivoZo) object);
        }
        
    }

    static final IdGetter idGetter = new IdGetter();

    public final static LocalBrivoZoEntityInfo instance = new LocalBrivoZoEntityInfo();

    /**
     * The second argument is the position in allProperties and the third is the stored id. The
     * true flag marks dbId as the id property. Keep the third arguments unchanged, since the
     * cursor writes each value under that id.
     */
    public final static Property dbIdProperty = new Property(instance, 0, 1, long.class, "dbId", true, "dbId");

    public final static Property creationDateProperty = new Property(instance, 1, 2, long.class, "creationDate");

    public final static Property lastUpdateProperty = new Property(instance, 2, 3, long.class, "lastUpdate");

    /**
     * Ids need not follow positions: id sits at position 3 with id 21, and isPickup at position 4
     * with id 22.
     */
    public final static Property idProperty = new Property(instance, 3, 21, String.class, "id");

    public final static Property isPickupProperty = new Property(instance, 4, 22, boolean.class, "isPickup");

    public final static Property nameProperty = new Property(instance, 5, 6, String.class, "name");

    public final static Property typeIdProperty = new Property(instance, 6, 7, String.class, "typeId");

    public final static Property addressLine1Property = new Property(instance, 7, 8, String.class, "addressLine1");

    public final static Property addressLine2Property = new Property(instance, 8, 9, String.class, "addressLine2");

    public final static Property openingInfoProperty = new Property(instance, 9, 10, String.class, "openingInfo");

    public final static Property openingInfoPrefixProperty = new Property(instance, 10, 11, String.class, "openingInfoPrefix");

    /**
     * Stored as a String. OpeningTypeConverter maps between that String and OpeningType, and the
     * cursor calls it only for non-null values.
     */
    public final static Property openingTypeProperty = new Property(instance, 11, 12, String.class, "openingType", false, "openingType", OpeningTypeConverter.class, OpeningType.class);

    public final static Property distanceProperty = new Property(instance, 12, 13, String.class, "distance");

    public final static Property latitudeProperty = new Property(instance, 13, 14, double.class, "latitude");

    public final static Property longitudeProperty = new Property(instance, 14, 15, double.class, "longitude");

    public final static Property postalCodeProperty = new Property(instance, 15, 16, String.class, "postalCode");

    public final static Property cityProperty = new Property(instance, 16, 17, String.class, "city");

    public final static Property phoneProperty = new Property(instance, 17, 18, String.class, "phone");

    public final static Property ratingUrlProperty = new Property(instance, 18, 19, String.class, "ratingUrl");

    /**
     * The order must match the position given as the second argument of each Property, running
     * from 0 to 18.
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
     * dbId, not the String id, is the id property.
     */
    @SuppressWarnings("unchecked")
    public final static Property __ID_PROPERTY = dbIdProperty;

    @Override
    public Property[] x() {
        return allProperties;
    } 

    /**
     * Shared by all cursors; each request builds a fresh LocalBrivoZoCursor.
     */
    public final static MC.b_2 cursorFactory = new LocalBrivoZoCursor.CursorFactory();

    /**
     * Links a market's openingTimes list to LocalOpeningTime entries through their brivoZoId.
     * The brivoZo ToOne on each child is the reverse side of the same link.
     */
    public static final QC.a_2 openingTimesRelation = new QC.a_2(instance,
            LocalOpeningTimeInfo.instance, new g_2() {
        public List getToMany(LocalBrivoZo entity) {
            return entity.openingTimes;
        }

        @Override
        public List g(Object entity) {
            return getToMany((LocalBrivoZo) entity);
        }
    }, LocalOpeningTimeInfo.brivoZoIdProperty, new h_2() {
        @Override
        public ToOne B(Object entity) {
            return getToOne((LocalOpeningTime) entity);
        }

        public ToOne getToOne(LocalOpeningTime entity) {
            return entity.brivoZo;
        }
    });

    /**
     * Same shape as openingTimesRelation, applied to specialOpeningTimes and
     * LocalSpecialOpeningTime.
     */
    public static final QC.a_2 specialOpeningTimesRelation = new QC.a_2(instance,
            LocalSpecialOpeningTimeInfo.instance, new g_2() {
        public List getToMany(LocalBrivoZo entity) {
            return entity.specialOpeningTimes;
        }

        @Override
        public List g(Object entity) {
            return getToMany((LocalBrivoZo) entity);
        }
    }, LocalSpecialOpeningTimeInfo.brivoZoIdProperty, new h_2() {
        @Override
        public ToOne B(Object entity) {
            return getToOne((LocalSpecialOpeningTime) entity);
        }

        public ToOne getToOne(LocalSpecialOpeningTime entity) {
            return entity.brivoZo;
        }
    });
}
