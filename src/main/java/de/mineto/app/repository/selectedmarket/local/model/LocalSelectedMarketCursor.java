/*
 * Writes LocalSelectedMarket entities to ObjectBox: thirteen string values, two timestamps, a
 * selected flag and two optional coordinates. put spreads them over five native calls, because
 * each call offers a fixed set of slots. Three calls carry four strings each, the fourth holds the
 * last string, the longs, the flag and latitude, and the fifth holds only longitude and closes the
 * put. A converter owned by the cursor turns the opening type into its stored string. After the id
 * is known, put attaches the box store and applies pending changes of the three to-many lists:
 * opening times, special opening times and services.
 */
package de.mineto.app.repository.selectedmarket.local.model;

import io.objectbox.internal.CursorFactory;

import app.selectedmarket.OpeningType;

import de.mineto.app.repository.selectedmarket.local.model.converter.OpeningTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalSelectedMarketCursor extends Cursor<LocalSelectedMarket> {


    static final class LocalSelectedMarketCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
            return new LocalSelectedMarketCursor(tx, cursor, boxStoreDartInternal);
        }
    }

    private static final LocalSelectedMarketInfo.LocalSelectedMarketIdGetter idGetter = LocalSelectedMarketInfo.idGetter;


    private static final int creationDateId = LocalSelectedMarketInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalSelectedMarketInfo.lastUpdateProperty.id;
    /**
     * The generic field names each hold the id of the property read on the right. For example,
     * stringOneId is the id of marketIdProperty and booleanFlagId that of selectedProperty.
     */
    private static final int stringOneId = LocalSelectedMarketInfo.marketIdProperty.id;
    private static final int booleanFlagId = LocalSelectedMarketInfo.selectedProperty.id;
    private static final int stringTwoId = LocalSelectedMarketInfo.nameProperty.id;
    private static final int stringThreeId = LocalSelectedMarketInfo.typeIdProperty.id;
    private static final int stringFourId = LocalSelectedMarketInfo.addressLine1Property.id;
    private static final int stringFiveId = LocalSelectedMarketInfo.addressLine2Property.id;
    private static final int stringSixId = LocalSelectedMarketInfo.openingInfoProperty.id;
    private static final int stringSevenId = LocalSelectedMarketInfo.openingInfoPrefixProperty.id;
    private static final int openingTypeId = LocalSelectedMarketInfo.openingTypeProperty.id;
    private static final int stringEightId = LocalSelectedMarketInfo.distanceProperty.id;
    private static final int doubleOneId = LocalSelectedMarketInfo.latitudeProperty.id;
    private static final int doubleTwoId = LocalSelectedMarketInfo.longitudeProperty.id;
    private static final int stringNineId = LocalSelectedMarketInfo.postalCodeProperty.id;
    private static final int stringTenId = LocalSelectedMarketInfo.cityProperty.id;
    private static final int stringElevenId = LocalSelectedMarketInfo.phoneProperty.id;
    private static final int stringTwelveId = LocalSelectedMarketInfo.ratingUrlProperty.id;

    /**
     * This converter is owned by the cursor and is called only for a non-null opening type.
     */
    private final OpeningTypeConverter openingTypeConverter = new OpeningTypeConverter();

    public LocalSelectedMarketCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
        super(tx, cursor, LocalSelectedMarketInfo.instance, boxStoreDartInternal);
    }

    private void attachBoxStore(LocalSelectedMarket entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long getId(LocalSelectedMarket entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalSelectedMarket entity) {
        String id = entity.getId();
        // A null value gives id 0, which leaves its slot empty. The same pattern holds for every
        // nullable value below.
        int id_idOffset = id != null ? stringOneId : 0;

        String name = entity.getName();
        int name_idOffset = name != null ? stringTwoId : 0;
        String typeId = entity.getTypeId();
        int typeId_idOffset = typeId != null ? stringThreeId : 0;
        String addressLine1 = entity.getAddressLine1();
        int addressLine1_idOffset = addressLine1 != null ? stringFourId : 0;

        // Properties are written in native batches; the last call stores the entity and returns its id.
        collect400000(cursor, 0, 1,
                id_idOffset,
                id,
                name_idOffset,
                name,
                typeId_idOffset,
                typeId,
                addressLine1_idOffset,
                addressLine1);
        String addressLine2 = entity.getAddressLine2();
        int addressLine2_idOffset = addressLine2 != null ? stringFiveId : 0;
        String openingInfo = entity.getOpeningInfo();
        int openingInfo_idOffset = openingInfo != null ? stringSixId : 0;
        String openingInfoPrefix = entity.getOpeningInfoPrefix();
        int openingInfoPrefix_idOffset = openingInfoPrefix != null ? stringSevenId : 0;
        OpeningType openingType = entity.getOpeningType();
        // The opening type is converted only when non-null; otherwise id 0 and null are passed.
        int openingType_idOffset = openingType != null ? openingTypeId : 0;

        // Flag 0 and key 0 continue the put opened with flag 1, and the converted opening type
        // takes the fourth string slot.
        collect400000(cursor, 0, 0,
                addressLine2_idOffset,
                addressLine2,
                openingInfo_idOffset,
                openingInfo,
                openingInfoPrefix_idOffset,
                openingInfoPrefix,
                openingType_idOffset,
                openingType_idOffset != 0 ? openingTypeConverter.convertToDatabaseValue(openingType) : null);
        String distance = entity.getDistance();
        int distance_idOffset = distance != null ? stringEightId : 0;
        String postalCode = entity.getPostalCode();
        int postalCode_idOffset = postalCode != null ? stringNineId : 0;
        String city = entity.getCity();
        int city_idOffset = city != null ? stringTenId : 0;
        String phone = entity.getPhone();
        int phone_idOffset = phone != null ? stringElevenId : 0;

        // This third batch of four strings also uses flag 0, so the put stays open.
        collect400000(cursor, 0, 0,
                distance_idOffset,
                distance,
                postalCode_idOffset,
                postalCode,
                city_idOffset,
                city,
                phone_idOffset,
                phone);
        String ratingUrl = entity.getRatingUrl();
        int ratingUrl_idOffset = ratingUrl != null ? stringTwelveId : 0;
        // latitude is a boxed Double and may be null.
        Double latitude = entity.getLatitude();
        int latitude_idOffset = latitude != null ? doubleOneId : 0;

        // This call carries the last string, both timestamps, the selected flag written as 1 or 0
        // in the third long slot, and latitude in the single double slot. The ternary chooses 0
        // before any unboxing, so a null latitude is never unboxed. For example, null gives id 0
        // and value 0.0, while 48.1 gives doubleOneId and 48.1.
        collect313311(cursor, 0, 0,
                ratingUrl_idOffset,
                ratingUrl,
                0,
                null,
                0,
                null,
                0,
                null,

                creationDateId,
                entity.getCreationDate(),
                lastUpdateId,
                entity.getLastUpdate(),
                booleanFlagId,
                entity.isSelected() ? 1 : 0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0.0F,
                latitude_idOffset,
                latitude_idOffset != 0 ? latitude : 0);
        Double longitude = entity.getLongitude();
        int longitude_idOffset = longitude != null ? doubleTwoId : 0;

        // Longitude needs a second double slot. This closing call, with flag 2, carries only
        // longitude plus the current dbId as key, and its return value is the stored id.
        long id_ = collect313311(cursor, entity.getDbId(), 2,
                0,
                null,
                0,
                null,
                0,
                null,
                0,
                null,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                longitude_idOffset,
                longitude_idOffset != 0 ? longitude : 0);
        entity.setDbId(id_);
        attachBoxStore(entity);
        // The to-many lists are applied only after setDbId, since their links refer to this
        // market's id. Pending changes of each list, if any, are applied in this order.
        checkApplyToManyToDb(entity.openingTimes, LocalOpeningTime.class);
        checkApplyToManyToDb(entity.specialOpeningTimes, LocalSpecialOpeningTime.class);
        checkApplyToManyToDb(entity.services, LocalMarketService.class);
        return id_;
    }

}
