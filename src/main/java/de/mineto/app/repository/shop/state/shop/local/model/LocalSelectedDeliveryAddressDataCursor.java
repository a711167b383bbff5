/*
 * Writes LocalSelectedDeliveryAddressData entities to the ObjectBox store with a single collect
 * call per put. The pending LocalShopState target is persisted first. Then the optional delivery
 * address id, the creation and update times and the shop state target id are written. The returned
 * id goes back onto the entity, which is then attached to the store. The nested factory is how the
 * store creates this cursor for a transaction.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalSelectedDeliveryAddressDataCursor extends Cursor<LocalSelectedDeliveryAddressData> {
    /**
     * ID_GETTER reads the entity's numeric database id for getId; the int constants are property
     * ids cached once from the entity info.
     */
    private static final LocalSelectedDeliveryAddressDataEntityInfo.LocalSelectedDeliveryAddressDataIdGetter ID_GETTER = LocalSelectedDeliveryAddressDataEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalSelectedDeliveryAddressDataEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalSelectedDeliveryAddressDataEntityInfo.lastUpdateProperty.id;
    private static final int __ID_deliveryAddressId = LocalSelectedDeliveryAddressDataEntityInfo.deliveryAddressIdProperty.id;
    private static final int __ID_shopStateId = LocalSelectedDeliveryAddressDataEntityInfo.shopStateIdProperty.id;

    public LocalSelectedDeliveryAddressDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalSelectedDeliveryAddressDataEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalSelectedDeliveryAddressData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalSelectedDeliveryAddressData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // With a live shopState relation where internalRequiresPutTarget() holds, internalPutTarget
        // receives a cursor from getRelationTargetCursor. The finally block closes it even if
        // internalPutTarget throws.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String deliveryAddressId = entity.getDeliveryAddressId();
        // A null delivery address id gets property id 0, which keeps that string slot out of the
        // write.
        int __ID_deliveryAddressId = deliveryAddressId != null?LocalSelectedDeliveryAddressDataCursor.__ID_deliveryAddressId:0;
        // Flags 3 open and complete the write in this one call. One string and three longs are
        // used, and the remaining slots are zeroed.
        long insertedId = Cursor.collect313311(cursor, entity.getDbId(), 3, __ID_deliveryAddressId, deliveryAddressId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Writing the returned id back lets a later put of the same object update it rather than
        // insert a new one.
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalSelectedDeliveryAddressData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class SelectedDeliveryAddressDataCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalSelectedDeliveryAddressDataCursor(tx, cursor, boxStore);
        }
    }
}
