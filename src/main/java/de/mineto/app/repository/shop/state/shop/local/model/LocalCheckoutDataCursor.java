/*
 * Writes LocalCheckoutData entities to the ObjectBox store. put persists a pending LocalShopState
 * target, then writes the optional checkout id and pickup phone number with the creation and
 * update times and the shop state target id in one collect call. It stores the returned id on the
 * entity and attaches the store, and only after that applies the userMessages relation. The nested
 * factory creates this cursor for a transaction.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalCheckoutDataCursor extends Cursor<LocalCheckoutData> {
    private static final LocalCheckoutDataEntityInfo.LocalCheckoutDataIdGetter ID_GETTER = LocalCheckoutDataEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalCheckoutDataEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalCheckoutDataEntityInfo.lastUpdateProperty.id;
    private static final int __ID_checkoutId = LocalCheckoutDataEntityInfo.checkoutIdProperty.id;
    private static final int __ID_pickupCheckoutPhoneNumber = LocalCheckoutDataEntityInfo.pickupCheckoutPhoneNumberProperty.id;
    private static final int __ID_shopStateId = LocalCheckoutDataEntityInfo.shopStateIdProperty.id;

    public LocalCheckoutDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalCheckoutDataEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalCheckoutData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalCheckoutData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The shopState target is passed to internalPutTarget with a cursor from
        // getRelationTargetCursor before shopState.getTargetId() is read below. The finally block
        // closes that cursor even when internalPutTarget throws.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String checkoutId = entity.getCheckoutId();
        // A local id of 0 makes collect skip that slot, so each null string is left out of the
        // write. The local shadows the static constant, which is why the constant is reached
        // through the class name.
        int __ID_checkoutId = checkoutId != null?LocalCheckoutDataCursor.__ID_checkoutId:0;
        String pickupCheckoutPhoneNumber = entity.getPickupCheckoutPhoneNumber();
        int __ID_pickupCheckoutPhoneNumber = pickupCheckoutPhoneNumber != null?LocalCheckoutDataCursor.__ID_pickupCheckoutPhoneNumber:0;
        // Flags 3 mark this call as both the first and the completing one. The two strings fill
        // string slots one and two, and the three long slots carry the two times and the shop
        // state target id.
        long insertedId = Cursor.collect313311(cursor, entity.getDbId(), 3, __ID_checkoutId, checkoutId, __ID_pickupCheckoutPhoneNumber, pickupCheckoutPhoneNumber, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The id returned by collect, a newly assigned one when the entity's dbId was 0, is
        // written back so that later puts update the same record.
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        // userMessages are handed to checkApplyToManyToDb only after the entity has its id and store set.
        checkApplyToManyToDb(entity.userMessages, LocalUserMessage.class);
        return insertedId;
    }

    private void attachBoxStore(LocalCheckoutData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class CheckoutDataCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalCheckoutDataCursor(tx, cursor, boxStore);
        }
    }
}
