/*
 * Writes LocalBrivoZo entities into an ObjectBox store. put reads each getter and pairs every
 * value with its stored property id from LocalBrivoZoEntityInfo. It pushes them to the native
 * cursor in five collect calls, and the last call yields the object's key. That key is stored back
 * in dbId, then the store reference is attached and the two opening-time lists are written. The
 * nested factory is how LocalBrivoZoEntityInfo creates a new cursor for each transaction.
 */
package de.mineto.app.repository.shop.marketdetails.model;

import io.objectbox.internal.CursorFactory;

import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime;
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime;
import de.mineto.app.repository.selectedmarket.local.model.converter.OpeningTypeConverter;

import app.selectedmarket.OpeningType;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor for {@link LocalBrivoZo} entities.
 */
public final class LocalBrivoZoCursor extends Cursor<LocalBrivoZo> {
    /**
     * One converter per cursor turns OpeningType into the String that openingTypeProperty stores;
     * only put uses it.
     */
    private final OpeningTypeConverter openingTypeConverter = new OpeningTypeConverter();
    private static final LocalBrivoZoEntityInfo.LocalBrivoZoIdGetter idGetter = LocalBrivoZoEntityInfo.idGetter;

    /**
     * These are stored property ids read once from LocalBrivoZoEntityInfo, not ordinal positions,
     * so they are not consecutive; for example id is 21 and isPickup is 22.
     */
    private final static int __ID_creationDate = LocalBrivoZoEntityInfo.creationDateProperty.id;
    private final static int __ID_lastUpdate = LocalBrivoZoEntityInfo.lastUpdateProperty.id;
    private final static int __ID_id = LocalBrivoZoEntityInfo.idProperty.id;
    private final static int __ID_isPickup = LocalBrivoZoEntityInfo.isPickupProperty.id;
    private final static int __ID_name = LocalBrivoZoEntityInfo.nameProperty.id;
    private final static int __ID_typeId = LocalBrivoZoEntityInfo.typeIdProperty.id;
    private final static int __ID_addressLine1 = LocalBrivoZoEntityInfo.addressLine1Property.id;
    private final static int __ID_addressLine2 = LocalBrivoZoEntityInfo.addressLine2Property.id;
    private final static int __ID_openingInfo = LocalBrivoZoEntityInfo.openingInfoProperty.id;
    private final static int __ID_openingInfoPrefix = LocalBrivoZoEntityInfo.openingInfoPrefixProperty.id;
    private final static int __ID_openingType = LocalBrivoZoEntityInfo.openingTypeProperty.id;
    private final static int __ID_distance = LocalBrivoZoEntityInfo.distanceProperty.id;
    private final static int __ID_latitude = LocalBrivoZoEntityInfo.latitudeProperty.id;
    private final static int __ID_longitude = LocalBrivoZoEntityInfo.longitudeProperty.id;
    private final static int __ID_postalCode = LocalBrivoZoEntityInfo.postalCodeProperty.id;
    private final static int __ID_city = LocalBrivoZoEntityInfo.cityProperty.id;
    private final static int __ID_phone = LocalBrivoZoEntityInfo.phoneProperty.id;
    private final static int __ID_ratingUrl = LocalBrivoZoEntityInfo.ratingUrlProperty.id;
    
    
    public LocalBrivoZoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalBrivoZoEntityInfo.instance, boxStore);
    }

    /**
     * Sets the entity's __boxStore to the store this cursor's entities belong to; put calls this
     * after the key is assigned and before the to-many lists are applied.
     */
    private void attachBoxStore(LocalBrivoZo entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(LocalBrivoZo entity) {
        // Returns dbId, the numeric key, not the String id property.
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalBrivoZo entity) {
        // Properties are written in batches; the last call commits the entity and returns its id.
        String id = entity.getId();
        // A property id of 0 marks the slot as empty, so a null getter result is left out of the
        // write instead of being stored.
        int __id = id != null ? __ID_id : 0;
        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;
        String typeId = entity.getTypeId();
        int __id6 = typeId != null ? __ID_typeId : 0;
        String addressLine1 = entity.getAddressLine1();
        int __id7 = addressLine1 != null ? __ID_addressLine1 : 0;

        // Flag 1 opens the put; the key argument stays 0 until the final call.
        collect400000(cursor, 0, 1,
                __id, id,
                __id5, name,
                __id6, typeId,
                __id7, addressLine1);

        String addressLine2 = entity.getAddressLine2();
        int __id8 = addressLine2 != null ? __ID_addressLine2 : 0;
        String openingInfo = entity.getOpeningInfo();
        int __id10 = openingInfo != null ? __ID_openingInfo : 0;
        String openingInfoPrefix = entity.getOpeningInfoPrefix();
        int __id11 = openingInfoPrefix != null ? __ID_openingInfoPrefix : 0;
        OpeningType openingType = entity.getOpeningType();
        int __id12 = openingType != null ? __ID_openingType : 0;

        // The converter runs only when openingType is non-null, so it never receives null here.
        collect400000(cursor, 0, 0,
                __id8, addressLine2,
                __id10, openingInfo,
                __id11, openingInfoPrefix,
                __id12, __id12 != 0 ? openingTypeConverter.convertToDatabaseValue(openingType) : null);

        String distance = entity.getDistance();
        int __id13 = distance != null ? __ID_distance : 0;
        String postalCode = entity.getPostalCode();
        int __id15 = postalCode != null ? __ID_postalCode : 0;
        String city = entity.getCity();
        int __id16 = city != null ? __ID_city : 0;
        String phone = entity.getPhone();
        int __id17 = phone != null ? __ID_phone : 0;

        collect400000(cursor, 0, 0,
                __id13, distance,
                __id15, postalCode,
                __id16, city,
                __id17, phone);

        String ratingUrl = entity.getRatingUrl();
        int __id18 = ratingUrl != null ? __ID_ratingUrl : 0;

        // collect313311 takes three strings, a byte array, three longs, three ints, a float and a
        // double. ratingUrl fills one string slot, creationDate, lastUpdate and isPickup (as 1 or
        // 0) fill the long slots, and latitude fills the double slot. Every other slot gets id 0.
        collect313311(cursor, 0, 0,
                __id18, ratingUrl, 0, null, 0, null, 0, null,
                __ID_creationDate, entity.getCreationDate(),
                __ID_lastUpdate, entity.getLastUpdate(),
                __ID_isPickup, entity.isPickup() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0.0F,
                __ID_latitude, entity.getLatitude());

        // Only one double fits per call, so longitude needs this extra call. Flag 2 completes the
        // put, and a dbId of 0 asks the store to assign a new key, while a non-zero dbId keeps the
        // existing key.
        long __assignedId = collect313311(cursor, entity.getDbId(), 2,
                 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, __ID_longitude, entity.getLongitude());
        // Writing the key back lets a later put of this object update it instead of inserting a
        // copy.
        entity.setDbId(__assignedId);

        attachBoxStore(entity);
        // The lists are applied once the key is known, because each child links to this market
        // through its brivoZoId.
        checkApplyToManyToDb(entity.openingTimes, LocalOpeningTime.class);
        checkApplyToManyToDb(entity.specialOpeningTimes, LocalSpecialOpeningTime.class);
        return __assignedId;
    }

    /**
     * Builds a cursor for the transaction and native cursor handle it is given;
     * LocalBrivoZoEntityInfo.cursorFactory holds the single instance.
     */
    static final class LocalBrivoZoCursorFactory implements CursorFactory {
        @Override
        public Cursor<LocalBrivoZo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalBrivoZoCursor(tx, cursor, boxStore);
        }
    }
}
