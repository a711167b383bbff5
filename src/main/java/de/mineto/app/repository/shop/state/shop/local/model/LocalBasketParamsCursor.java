/*
 * Writes LocalBasketParams entities to the ObjectBox store with one collect call per put. put
 * first persists a pending LocalShopState target. It then sends the optional string id, the
 * creation and update times, the shop state target id and the version in a single batch, and
 * writes the returned id back into the entity. The nested factory is how the store builds this
 * cursor for a transaction.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalBasketParamsCursor extends Cursor<LocalBasketParams> {
    /**
     * The property ids are read once from LocalBasketParamsEntityInfo when the class loads and are
     * reused for every put.
     */
    private static final LocalBasketParamsEntityInfo.LocalBasketParamsIdGetter ID_GETTER = LocalBasketParamsEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalBasketParamsEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalBasketParamsEntityInfo.lastUpdateProperty.id;
    private static final int __ID_id = LocalBasketParamsEntityInfo.idProperty.id;
    private static final int __ID_dbVersion = LocalBasketParamsEntityInfo.versionProperty.id;
    private static final int __ID_shopStateId = LocalBasketParamsEntityInfo.shopStateIdProperty.id;

    public LocalBasketParamsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalBasketParamsEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalBasketParams entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalBasketParams entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The shopState target goes through internalPutTarget with a cursor from
        // getRelationTargetCursor before its getTargetId() value is read for the write below. The
        // cursor is closed in finally, even if internalPutTarget throws.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String objectId = entity.getId();
        // A property id of 0 leaves that slot unwritten, so a null string id stores nothing for
        // that property; the unused slots below are zeroed the same way.
        int _id = objectId != null?__ID_id:0;
        // Flags 3 combine the first-call (1) and completing-call (2) flags, so this single call
        // both opens and finishes the write and returns the stored id. The version goes into the
        // first int slot.
        long _insertedId = collect313311(cursor, entity.getDbId(), 3, _id, objectId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.getTargetId(), __ID_dbVersion, entity.getVersion(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(_insertedId);
        attachBoxStore(entity);
        return _insertedId;
    }

    private void attachBoxStore(LocalBasketParams entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class BasketParamsCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalBasketParamsCursor(tx, cursor, boxStore);
        }
    }
}
