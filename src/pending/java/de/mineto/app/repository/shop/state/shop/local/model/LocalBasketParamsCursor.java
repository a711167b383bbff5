package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalBasketParams records. Every value fits the slots of one collect313311 call, so the
 * record is written in a single batch.
 */
public final class LocalBasketParamsCursor extends Cursor<LocalBasketParams> {
    private static final LocalBasketParamsInfo.BasketParamsIdGetter ID_GETTER = LocalBasketParamsInfo.__ID_GETTER;
    private static final int __ID_creationDate = LocalBasketParamsInfo.creationDateProperty.c;
    private static final int __ID_lastUpdate = LocalBasketParamsInfo.lastUpdateProperty.c;
    private static final int __ID_id = LocalBasketParamsInfo.idProperty.c;
    private static final int __ID_dbVersion = LocalBasketParamsInfo.versionProperty.c;
    private static final int __ID_shopStateId = LocalBasketParamsInfo.shopStateIdProperty.c;

    public LocalBasketParamsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalBasketParamsInfo.__INSTANCE, boxStore);
    }

    @Override
    public long q1(LocalBasketParams entity) {
        return ID_GETTER.b(entity);
    }

    @Override
    public long J1(LocalBasketParams entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The shopState target goes through h with a cursor from D1 before its e() value is read
        // for the write below. The cursor is closed in finally, even if h throws.
        if(shopState != null && shopState.i()) {
            Cursor targetCursor = this.D1(LocalShopState.class);

            try {
                shopState.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String objectId = entity.getId();
        // A null id gets property id 0, so that slot is skipped and no id is stored.
        int _id = objectId != null?__ID_id:0;
        // Flag 3 marks this one call as both first and last batch. Slot order is three strings,
        // one byte array, three longs (both dates and the shopState id), three ints (the version
        // first), one float and one double. Pairs with id 0 are unused.
        long _insertedId = collect313311(this.b, entity.getDbId(), 3, _id, objectId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.e(), __ID_dbVersion, entity.getVersion(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The returned id is written back, so a later put of the same object targets this record
        // rather than adding another.
        entity.setDbId(_insertedId);
        attachBoxStore(entity);
        return _insertedId;
    }

    private void attachBoxStore(LocalBasketParams entity) {
        entity.__boxStore = d;
    }

    static final class BasketParamsCursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalBasketParamsCursor(tx, cursor, boxStore);
        }
    }
}
