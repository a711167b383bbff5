package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalOrderModifyData records in two batches, because four long values exceed the three
 * long slots of one call.
 */
public final class LocalOrderModifyDataCursor extends Cursor<LocalOrderModifyData> {
    private static final LocalOrderModifyDataInfo.OrderModifyDataIdGetter ID_GETTER = LocalOrderModifyDataInfo.__ID_GETTER;
    private static final int __ID_creationDate = LocalOrderModifyDataInfo.creationDateProperty.c;
    private static final int __ID_lastUpdate = LocalOrderModifyDataInfo.lastUpdateProperty.c;
    private static final int __ID_orderId = LocalOrderModifyDataInfo.orderIdProperty.c;
    private static final int __ID_modifyDate = LocalOrderModifyDataInfo.modifyDateProperty.c;
    private static final int __ID_shopStateId = LocalOrderModifyDataInfo.shopStateIdProperty.c;

    public LocalOrderModifyDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalOrderModifyDataInfo.__INSTANCE, boxStore);
    }

    @Override
    public long q1(LocalOrderModifyData entity) {
        return ID_GETTER.b(entity);
    }

    @Override
    public long J1(LocalOrderModifyData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The shopState target is handled through h before its id is read. The D1 cursor is closed
        // in finally, even on a throw.
        if(shopState != null && shopState.i()) {
            Cursor targetCursor = this.D1(LocalShopState.class);

            try {
                shopState.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String orderId = entity.getOrderId();
        // A null orderId gets property id 0, so the string slot is skipped.
        int __ID_orderId = orderId != null?LocalOrderModifyDataCursor.__ID_orderId:0;
        // properties are written in batches; only the last call carries the entity id and returns it
        Cursor.collect313311(this.b, 0L, 1, __ID_orderId, orderId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_modifyDate, entity.getModifyDate(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // creationDate, lastUpdate and modifyDate fill the first call's three long slots, so
        // shopStateId moves here. Flag 1 opened the batch with key 0L; flag 2 closes it with the
        // real id and returns it.
        long insertedId = Cursor.collect313311(this.b, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_shopStateId, entity.shopState.e(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The id is written back so later puts update the same record.
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalOrderModifyData entity) {
        entity.__boxStore = d;
    }

    static final class OrderModifyDataCursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalOrderModifyDataCursor(tx, cursor, boxStore);
        }
    }
}
