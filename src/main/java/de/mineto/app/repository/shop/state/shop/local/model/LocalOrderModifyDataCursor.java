/*
 * Writes LocalOrderModifyData entities to the ObjectBox store. After a pending LocalShopState
 * target is persisted, put has four long values to write: the creation, update and modify dates
 * plus the shop state target id. One collect313311 call holds only three longs, so the write is
 * split into two calls. The second call supplies the entity's dbId and returns the stored id,
 * which is written back before the store is attached.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalOrderModifyDataCursor extends Cursor<LocalOrderModifyData> {
    private static final LocalOrderModifyDataEntityInfo.LocalOrderModifyDataIdGetter ID_GETTER = LocalOrderModifyDataEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalOrderModifyDataEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalOrderModifyDataEntityInfo.lastUpdateProperty.id;
    private static final int __ID_orderId = LocalOrderModifyDataEntityInfo.orderIdProperty.id;
    private static final int __ID_modifyDate = LocalOrderModifyDataEntityInfo.modifyDateProperty.id;
    private static final int __ID_shopStateId = LocalOrderModifyDataEntityInfo.shopStateIdProperty.id;

    public LocalOrderModifyDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalOrderModifyDataEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalOrderModifyData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalOrderModifyData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The relation target is saved first, and its cursor is closed in finally, so that
        // getTargetId() in the second collect call reads the target's id after that save.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String orderId = entity.getOrderId();
        // A null orderId maps to property id 0, so no string is written for it.
        int __ID_orderId = orderId != null?LocalOrderModifyDataCursor.__ID_orderId:0;
        // properties are written in batches; only the last call carries the entity id and returns it
        Cursor.collect313311(cursor, 0L, 1, __ID_orderId, orderId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_modifyDate, entity.getModifyDate(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Flag 2 completes the batch opened with flag 1 above. Only the shop state target id goes
        // in, in the first long slot, and every other slot is zeroed.
        long insertedId = Cursor.collect313311(cursor, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_shopStateId, entity.shopState.getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalOrderModifyData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class OrderModifyDataCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalOrderModifyDataCursor(tx, cursor, boxStore);
        }
    }
}
