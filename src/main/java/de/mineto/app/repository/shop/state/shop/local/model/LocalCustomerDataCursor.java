/*
 * Writes LocalCustomerData entities to the ObjectBox store with one collect call per put. A
 * pending LocalShopState target is persisted first. Then the optional zip code, the creation and
 * update times and the shop state target id are written, and the returned id is set on the entity
 * before the store is attached.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalCustomerDataCursor extends Cursor<LocalCustomerData> {
    private static final LocalCustomerDataEntityInfo.LocalCustomerDataIdGetter ID_GETTER = LocalCustomerDataEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalCustomerDataEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalCustomerDataEntityInfo.lastUpdateProperty.id;
    private static final int __ID_zipCode = LocalCustomerDataEntityInfo.zipCodeProperty.id;
    private static final int __ID_shopStateId = LocalCustomerDataEntityInfo.shopStateIdProperty.id;

    public LocalCustomerDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalCustomerDataEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalCustomerData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalCustomerData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // internalPutTarget runs with a cursor from getRelationTargetCursor only when the relation
        // exists and internalRequiresPutTarget() holds. The cursor is closed in finally.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String zipCode = entity.getZipCode();
        // A null zip code gives property id 0, which leaves its string slot unwritten.
        int __ID_zipCode = zipCode != null?LocalCustomerDataCursor.__ID_zipCode:0;
        // Flags 3 make this one call both start and complete the write, so its return value is the
        // stored id. The slots after the three longs are unused and zeroed.
        long insertedId = collect313311(cursor, entity.getDbId(), 3, __ID_zipCode, zipCode, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalCustomerData entity) {
        // Giving the entity boxStoreForEntities after the put lets its relation fields resolve
        // against the store.
        entity.__boxStore = boxStoreForEntities;
    }

    static final class CustomerDataCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalCustomerDataCursor(tx, cursor, boxStore);
        }
    }
}
