/*
 * Writes LocalBrivoZo entities into an ObjectBox store and hands back their ids. The store obtains
 * cursors through CursorFactory, n reads an entity's id, and y performs the put. y passes nullable
 * strings in groups of four, then the remaining values, and finally the selected flag together
 * with the entity's current id, taking the new id from that last call. After the put, y writes the
 * id back into the entity, attaches the store and passes its two opening-time lists to b, so those
 * steps depend on the native put having completed.
 */
package de.mineto.app.repository.shop.pickup.model;

import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime;
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime;
import de.mineto.app.repository.selectedmarket.local.model.converter.OpeningTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import wt0.b_2;

/**
 * ObjectBox cursor that writes LocalBrivoZo rows. Each property is sent to the native put in
 * fixed-size batches, and the last batch completes the row.
 */
public final class LocalBrivoZoCursor extends Cursor<LocalBrivoZo> {
    /**
     * Lets the store create a LocalBrivoZoCursor for each transaction that needs one.
     */
    static final class CursorFactory implements b_2 {
        /**
         * Wraps the native cursor handle and store given by the caller in a new cursor bound to
         * that transaction.
         */
        @Override
        public Cursor a(Transaction transaction, long rawCursor, BoxStore boxStore) {
            return new LocalBrivoZoCursor(transaction, rawCursor, boxStore);
        }
    }
    /**
     * The int read from each property's c is used as that property's slot index in the native put
     * calls below; all of them are read once when the class loads.
     */
    private final static BrivoZoProperties.IdProperty idProperty =
            BrivoZoProperties.idProperty;
    private final static int nameProperty = BrivoZoProperties.nameProperty.c;
    private final static int cityProperty = BrivoZoProperties.cityProperty.c;
    private final static int streetProperty = BrivoZoProperties.streetProperty.c;
    private final static int openProperty = BrivoZoProperties.openProperty.c;
    private final static int zipProperty = BrivoZoProperties.zipProperty.c;
    private final static int phoneProperty = BrivoZoProperties.phoneProperty.c;
    private final static int emailProperty = BrivoZoProperties.emailProperty.c;
    private final static int websiteProperty = BrivoZoProperties.websiteProperty.c;
    private final static int faxProperty = BrivoZoProperties.faxProperty.c;
    private final static int hoursProperty = BrivoZoProperties.hoursProperty.c;
    private final static int openingTypeProperty = BrivoZoProperties.openingTypeProperty.c;
    private final static int latitudeProperty = BrivoZoProperties.latitudeProperty.c;
    private final static int activeProperty = BrivoZoProperties.activeProperty.c;
    private final static int selectedProperty = BrivoZoProperties.selectedProperty.c;
    private final static int longitudeProperty = BrivoZoProperties.longitudeProperty.c;
    private final static int districtProperty = BrivoZoProperties.districtProperty.c;
    private final static int regionProperty = BrivoZoProperties.regionProperty.c;
    private final static int countryProperty = BrivoZoProperties.countryProperty.c;
    /**
     * One converter per cursor; it is used only to turn a non-null opening type into its stored
     * string.
     */
    private final OpeningTypeConverter typeConverter = new OpeningTypeConverter();

    /**
     * Passing BrivoZoProperties.entityInfo tells the base cursor which entity layout this cursor
     * writes.
     */
    public LocalBrivoZoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BrivoZoProperties.entityInfo, boxStore);
    }

    /**
     * Reads the entity's id through the id property, so the store can tell whether an entity
     * already has one.
     */
    @Override
    public long n(LocalBrivoZo localBrivoZo) {
        return idProperty.b(localBrivoZo);
    }

    @Override
    public long y(LocalBrivoZo localMarket) {
        // A property index of 0 tells the native put to skip that slot.
        String str = localMarket.i();
        int streetIndex = str != null ? streetProperty : 0;
        String zip = localMarket.l();
        int zipIndex = zip != null ? zipProperty : 0;
        String phone = localMarket.s();
        int phoneIndex = phone != null ? phoneProperty : 0;
        String email = localMarket.e();
        int emailIndex = email != null ? emailProperty : 0;
        // The first batch passes flag 1 and id 0L, and the middle batches pass 0. Only the final
        // call carries the entity's id and returns the stored id. For example, a null street gives
        // streetIndex 0, so that slot is skipped rather than written as null.
        Cursor.collect400000(
                this.b,
                0L,
                1, streetIndex, str, zipIndex, zip, phoneIndex, phone, emailIndex, email);
        String website = localMarket.f();
        int websiteIndex = website != null ? LocalBrivoZoCursor.websiteProperty : 0;
        String fax = localMarket.m();
        int faxIndex = fax != null ? faxProperty : 0;
        String hours = localMarket.n();
        int hoursIndex = hours != null ? hoursProperty : 0;
        ms.OpeningType openingType = localMarket.o();
        int openingTypeIndex = openingType != null ? openingTypeProperty : 0;
        // The converter is called only when openingType is non-null, so it never receives null,
        // and a skipped slot gets a null value.
        String openingTypeValue = openingTypeIndex != 0 ? typeConverter.convertToDatabaseValue(openingType) : null;
        Cursor.collect400000(
                this.b,
                0L,
                0, websiteIndex, website, faxIndex, fax, hoursIndex, hours, openingTypeIndex, openingTypeValue);
        String latitude = localMarket.h();
        int latitudeIndex = latitude != null ? latitudeProperty : 0;
        String longitude = localMarket.q();
        int longitudeIndex = longitude != null ? longitudeProperty : 0;
        String district = localMarket.g();
        int districtIndex = district != null ? districtProperty : 0;
        String region = localMarket.p();
        int regionIndex = region != null ? regionProperty : 0;
        Cursor.collect400000(
                this.b,
                0L,
                0, latitudeIndex, latitude, longitudeIndex, longitude, districtIndex, district, regionIndex, region);
        String country = localMarket.r();
        int countryIndex = country != null ? countryProperty : 0;
        // Slots this entity does not use are passed with index 0. The open boolean is stored as 1L
        // or 0L, so true becomes 1 and false becomes 0.
        Cursor.collect313311(
                this.b,
                0L, 0,
                countryIndex, country,
                0, null,
                0, null,
                0, null,
                nameProperty, localMarket.a(),
                LocalBrivoZoCursor.cityProperty, localMarket.c(),
                LocalBrivoZoCursor.openProperty, localMarket.t() ? 1L : 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                activeProperty, localMarket.j());
        // The last call passes flag 2 and the entity's current id from b(), and its return value
        // becomes the row's id.
        long id = Cursor.collect313311(
                this.b,
                localMarket.b(), 2,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0L,
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                selectedProperty, localMarket.k());
        // The id is written back before the related lists are handled, so those lists are
        // processed with the row's final id.
        localMarket.d(id);
        attachStore(localMarket);
        // Runs after the store is attached, so each list is handled while the entity already
        // refers to its store.
        b(localMarket.openingTimes, LocalOpeningTime.class);
        b(localMarket.specialOpeningTimes, LocalSpecialOpeningTime.class);
        return id;
    }

    /**
     * Sets the entity's store reference from the cursor's d field; y calls this before passing the
     * related lists to b.
     */
    private void attachStore(LocalBrivoZo localMarket) {
        localMarket.__boxStore = d;
    }

}
