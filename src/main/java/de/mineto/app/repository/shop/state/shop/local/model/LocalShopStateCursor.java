/*
 * Writes LocalShopState, the entity that links the other shop state records, to the ObjectBox
 * store. put first persists any of its eight to-one targets that still need a put, then writes the
 * optional string id, the creation and update times and the eight target ids. That makes ten long
 * values, more than the three long slots of one collect313311 call. The write is therefore spread
 * over four calls: one opening call, two middle calls and one completing call that carries the
 * dbId and returns the stored id. That id is set on the entity before the store is attached.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalShopStateCursor extends Cursor<LocalShopState> {
    /**
     * ID_GETTER gives getId the entity's numeric database id. The int constants are property ids
     * read once from LocalShopStateEntityInfo, one for each written property.
     */
    private static final LocalShopStateEntityInfo.LocalShopStateIdGetter ID_GETTER = LocalShopStateEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalShopStateEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalShopStateEntityInfo.lastUpdateProperty.id;
    private static final int __ID_stringId = LocalShopStateEntityInfo.stringIdProperty.id;
    private static final int __ID_selectedEComMarketDataId = LocalShopStateEntityInfo.selectedEComMarketDataIdProperty.id;
    private static final int __ID_serviceSelectionId = LocalShopStateEntityInfo.serviceSelectionIdProperty.id;
    private static final int __ID_selectedPickupMarketDataId = LocalShopStateEntityInfo.selectedPickupMarketDataIdProperty.id;
    private static final int __ID_basketParamsId = LocalShopStateEntityInfo.basketParamsIdProperty.id;
    private static final int __ID_customerDataId = LocalShopStateEntityInfo.customerDataIdProperty.id;
    private static final int __ID_checkoutDataId = LocalShopStateEntityInfo.checkoutDataIdProperty.id;
    private static final int __ID_orderModifyDataId = LocalShopStateEntityInfo.orderModifyDataIdProperty.id;
    private static final int __ID_userDataId = LocalShopStateEntityInfo.userDataIdProperty.id;

    public LocalShopStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalShopStateEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalShopState entity) {
        // Returns the numeric database id through ID_GETTER, not the string id that put writes as
        // a property.
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalShopState entity) {
        // Every relation is checked in this fixed order. Where the relation exists and
        // internalRequiresPutTarget() holds, its target goes through internalPutTarget with its own
        // relation target cursor, closed in finally. All of this finishes before any getTargetId()
        // value is read in the calls below.
        ToOne<LocalSelectedEComMarketData> selectedEComMarketData = entity.selectedEComMarketData;
        if(selectedEComMarketData != null && selectedEComMarketData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalSelectedEComMarketData.class);

            try {
                selectedEComMarketData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // The same pattern is used for the service selection relation. Each block opens and closes
        // its own target cursor, so at most one target cursor is open at a time.
        ToOne<LocalServiceSelection> serviceSelection = entity.serviceSelection;
        if(serviceSelection != null && serviceSelection.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalServiceSelection.class);

            try {
                serviceSelection.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalSelectedPickupMarketData> selectedPickupMarketData = entity.selectedPickupMarketData;
        if(selectedPickupMarketData != null && selectedPickupMarketData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalSelectedPickupMarketData.class);

            try {
                selectedPickupMarketData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalBasketParams> basketParams = entity.basketParams;
        if(basketParams != null && basketParams.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalBasketParams.class);

            try {
                basketParams.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalCustomerData> customerData = entity.customerData;
        if(customerData != null && customerData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalCustomerData.class);

            try {
                customerData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalCheckoutData> checkoutData = entity.checkoutData;
        if(checkoutData != null && checkoutData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalCheckoutData.class);

            try {
                checkoutData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalOrderModifyData> orderModifyData = entity.orderModifyData;
        if(orderModifyData != null && orderModifyData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalOrderModifyData.class);

            try {
                orderModifyData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalUserData> userData = entity.userData;
        if(userData != null && userData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalUserData.class);

            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String stringId = entity.getId();
        // A null string id gets property id 0 and is not written.
        int __ID_stringId = stringId != null?LocalShopStateCursor.__ID_stringId:0;
        // properties are written in batches; only the last call carries the entity id and returns it
        Cursor.collect313311(cursor, 0L, 1, __ID_stringId, stringId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_selectedEComMarketDataId, entity.selectedEComMarketData.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Flag 0 marks a middle call with no key. It fills only the three long slots, with the
        // service selection, pickup market and basket params target ids, and leaves all string
        // slots empty.
        Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_serviceSelectionId, entity.serviceSelection.getTargetId(), __ID_selectedPickupMarketDataId, entity.selectedPickupMarketData.getTargetId(), __ID_basketParamsId, entity.basketParams.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // This second middle call, again with flag 0, carries the customer data, checkout data and
        // order modify data target ids.
        Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_customerDataId, entity.customerData.getTargetId(), __ID_checkoutDataId, entity.checkoutData.getTargetId(), __ID_orderModifyDataId, entity.orderModifyData.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Flag 2 completes the batch: this call passes entity.getDbId(), writes the last target id
        // (user data) and returns the stored id. As a count check, the first call took the
        // creation date, the update date and the selected ECom market id, so 3 + 3 + 3 + 1 long
        // values cover all ten.
        long insertedId = Cursor.collect313311(cursor, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_userDataId, entity.userData.getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Setting the returned id means a second put of this entity updates the same record.
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    /**
     * Attaches boxStoreForEntities after the write so the entity's eight relation fields can be
     * resolved against the store.
     */
    private void attachBoxStore(LocalShopState entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * The store uses this hook to build a LocalShopStateCursor for a transaction, cursor handle
     * and store.
     */
    static final class ShopStateCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalShopStateCursor(tx, cursor, boxStore);
        }
    }
}
