package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalSelectedDeliveryAddressData records. The one string and three longs fit a single
 * collect313311 call.
 */
public final class LocalSelectedDeliveryAddressDataCursor extends Cursor<LocalSelectedDeliveryAddressData> {
    private static final LocalSelectedDeliveryAddressDataInfo.SelectedDeliveryAddressDataIdGetter ID_GETTER = LocalSelectedDeliveryAddressDataInfo.__ID_GETTER;
    private static final int __ID_creationDate = LocalSelectedDeliveryAddressDataInfo.creationDateProperty.c;
    private static final int __ID_lastUpdate = LocalSelectedDeliveryAddressDataInfo.lastUpdateProperty.c;
    private static final int __ID_deliveryAddressId = LocalSelectedDeliveryAddressDataInfo.deliveryAddressIdProperty.c;
    private static final int __ID_shopStateId = LocalSelectedDeliveryAddressDataInfo.shopStateIdProperty.c;

    public LocalSelectedDeliveryAddressDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalSelectedDeliveryAddressDataInfo.__INSTANCE, boxStore);
    }

    @Override
    public long q1(LocalSelectedDeliveryAddressData entity) {
        return ID_GETTER.b(entity);
    }

    @Override
    public long J1(LocalSelectedDeliveryAddressData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // With a live shopState relation where i() holds, h receives a cursor from D1. The finally
        // block closes it even if h throws.
        if(shopState != null && shopState.i()) {
            Cursor targetCursor = this.D1(LocalShopState.class);

            try {
                shopState.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String deliveryAddressId = entity.getDeliveryAddressId();
        // A null deliveryAddressId turns into property id 0, and its slot is left out of the
        // write.
        int __ID_deliveryAddressId = deliveryAddressId != null?LocalSelectedDeliveryAddressDataCursor.__ID_deliveryAddressId:0;
        // Flag 3 marks this single call as the complete batch, keyed by the current entity id.
        long insertedId = Cursor.collect313311(this.b, entity.getDbId(), 3, __ID_deliveryAddressId, deliveryAddressId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalSelectedDeliveryAddressData entity) {
        entity.__boxStore = d;
    }

    static final class SelectedDeliveryAddressDataCursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalSelectedDeliveryAddressDataCursor(tx, cursor, boxStore);
        }
    }
}
