package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalShopState records. The string id, both dates and eight relation ids make ten longs,
 * which need four calls of up to three long slots each.
 */
public final class LocalShopStateCursor extends Cursor<LocalShopState> {
    private static final LocalShopStateInfo.ShopStateIdGetter ID_GETTER = LocalShopStateInfo.__ID_GETTER;
    private static final int __ID_creationDate = LocalShopStateInfo.creationDateProperty.c;
    private static final int __ID_lastUpdate = LocalShopStateInfo.lastUpdateProperty.c;
    private static final int __ID_stringId = LocalShopStateInfo.stringIdProperty.c;
    private static final int __ID_selectedEComMarketDataId = LocalShopStateInfo.selectedEComMarketDataIdProperty.c;
    private static final int __ID_serviceSelectionId = LocalShopStateInfo.serviceSelectionIdProperty.c;
    private static final int __ID_selectedPickupMarketDataId = LocalShopStateInfo.selectedPickupMarketDataIdProperty.c;
    private static final int __ID_basketParamsId = LocalShopStateInfo.basketParamsIdProperty.c;
    private static final int __ID_customerDataId = LocalShopStateInfo.customerDataIdProperty.c;
    private static final int __ID_checkoutDataId = LocalShopStateInfo.checkoutDataIdProperty.c;
    private static final int __ID_orderModifyDataId = LocalShopStateInfo.orderModifyDataIdProperty.c;
    private static final int __ID_userDataId = LocalShopStateInfo.userDataIdProperty.c;

    public LocalShopStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalShopStateInfo.__INSTANCE, boxStore);
    }

    @Override
    public long q1(LocalShopState entity) {
        return ID_GETTER.b(entity);
    }

    @Override
    public long J1(LocalShopState entity) {
        // Every relation is checked in this fixed order. Where the relation exists and i() holds,
        // its target goes through h with its own D1 cursor, closed in finally. All of this
        // finishes before any e() value is read in the calls below.
        ToOne<LocalSelectedEComMarketData> selectedEComMarketData = entity.selectedEComMarketData;
        if(selectedEComMarketData != null && selectedEComMarketData.i()) {
            Cursor targetCursor = this.D1(LocalSelectedEComMarketData.class);

            try {
                selectedEComMarketData.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalServiceSelection> serviceSelection = entity.serviceSelection;
        if(serviceSelection != null && serviceSelection.i()) {
            Cursor targetCursor = this.D1(LocalServiceSelection.class);

            try {
                serviceSelection.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalSelectedPickupMarketData> selectedPickupMarketData = entity.selectedPickupMarketData;
        if(selectedPickupMarketData != null && selectedPickupMarketData.i()) {
            Cursor targetCursor = this.D1(LocalSelectedPickupMarketData.class);

            try {
                selectedPickupMarketData.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalBasketParams> basketParams = entity.basketParams;
        if(basketParams != null && basketParams.i()) {
            Cursor targetCursor = this.D1(LocalBasketParams.class);

            try {
                basketParams.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalCustomerData> customerData = entity.customerData;
        if(customerData != null && customerData.i()) {
            Cursor targetCursor = this.D1(LocalCustomerData.class);

            try {
                customerData.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalCheckoutData> checkoutData = entity.checkoutData;
        if(checkoutData != null && checkoutData.i()) {
            Cursor targetCursor = this.D1(LocalCheckoutData.class);

            try {
                checkoutData.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalOrderModifyData> orderModifyData = entity.orderModifyData;
        if(orderModifyData != null && orderModifyData.i()) {
            Cursor targetCursor = this.D1(LocalOrderModifyData.class);

            try {
                orderModifyData.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<LocalUserData> userData = entity.userData;
        if(userData != null && userData.i()) {
            Cursor targetCursor = this.D1(LocalUserData.class);

            try {
                userData.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String stringId = entity.getId();
        // A null string id maps to property id 0, so it is left out of the record.
        int __ID_stringId = stringId != null?LocalShopStateCursor.__ID_stringId:0;
        // properties are written in batches; only the last call carries the entity id and returns it
        Cursor.collect313311(this.b, 0L, 1, __ID_stringId, stringId, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_selectedEComMarketDataId, entity.selectedEComMarketData.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Middle batch (key 0L, flag 0). Each call takes three relation ids, so the ten longs
        // split three (two dates plus one relation), three, three and one.
        Cursor.collect313311(this.b, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_serviceSelectionId, entity.serviceSelection.e(), __ID_selectedPickupMarketDataId, entity.selectedPickupMarketData.e(), __ID_basketParamsId, entity.basketParams.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        Cursor.collect313311(this.b, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_customerDataId, entity.customerData.e(), __ID_checkoutDataId, entity.checkoutData.e(), __ID_orderModifyDataId, entity.orderModifyData.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Flag 2 completes the batch with userData, the tenth long, and returns the record id
        // under the entity's key.
        long insertedId = Cursor.collect313311(this.b, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_userDataId, entity.userData.e(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The returned id is written back before the store is attached, so later puts reach this
        // same record.
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalShopState entity) {
        entity.__boxStore = d;
    }

    static final class ShopStateCursorFactory implements CursorFactory {
        @Override
        public Cursor a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalShopStateCursor(tx, cursor, boxStore);
        }
    }
}
