package de.mineto.app.repository.shop.state.shop.local.model;

import de.mineto.app.repository.selectedmarket.local.model.converter.PickupTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalSelectedPickupMarketData records. Both string-typed values and three longs fit a
 * single collect313311 call.
 */
public final class LocalSelectedPickupMarketDataCursor extends Cursor<LocalSelectedPickupMarketData> {
    private static final LocalSelectedPickupMarketDataInfo.SelectedPickupMarketDataIdGetter ID_GETTER = LocalSelectedPickupMarketDataInfo.__ID_GETTER;
    private static final int __ID_creationDate = LocalSelectedPickupMarketDataInfo.creationDateProperty.c;
    private static final int __ID_lastUpdate = LocalSelectedPickupMarketDataInfo.lastUpdateProperty.c;
    private static final int __ID_displayName = LocalSelectedPickupMarketDataInfo.displayNameProperty.c;
    private static final int __ID_pickupType = LocalSelectedPickupMarketDataInfo.pickupTypeProperty.c;
    private static final int __ID_shopStateId = LocalSelectedPickupMarketDataInfo.shopStateIdProperty.c;
    private final PickupTypeConverter pickupTypeConverter = new PickupTypeConverter();

    public LocalSelectedPickupMarketDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalSelectedPickupMarketDataInfo.__INSTANCE, boxStore);
    }

    @Override
    public long q1(LocalSelectedPickupMarketData entity) {
        return ID_GETTER.b(entity);
    }

    @Override
    public long J1(LocalSelectedPickupMarketData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // h runs with a cursor from D1 only for a non-null relation where i() holds. The cursor is
        // closed in finally even if h throws.
        if(shopState != null && shopState.i()) {
            Cursor targetCursor = this.D1(LocalShopState.class);

            try {
                shopState.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String displayName = entity.getDisplayName();
        int __ID_displayName = displayName != null?LocalSelectedPickupMarketDataCursor.__ID_displayName:0;
        MarketTypes.LocationType pickupType = entity.getPickupType();
        // pickupType is converted only when non-null. Otherwise its property id is 0 and null
        // fills the second string slot, so the converter never sees null.
        int __ID_pickupType = pickupType != null?LocalSelectedPickupMarketDataCursor.__ID_pickupType:0;
        // Flag 3 marks a single complete batch. displayName takes the first string slot and the
        // converted pickupType the second.
        long insertedId = Cursor.collect313311(this.b, entity.getDbId(), 3, __ID_displayName, displayName, __ID_pickupType, __ID_pickupType != 0 ?this.pickupTypeConverter.convertToDatabaseValue(pickupType):null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalSelectedPickupMarketData entity) {
        entity.__boxStore = d;
    }

    static final class SelectedPickupMarketDataCursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalSelectedPickupMarketDataCursor(tx, cursor, boxStore);
        }
    }
}
