package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalCustomerData records. The zip code, both dates and the shopState id fit one
 * collect313311 call.
 */
public final class LocalCustomerDataCursor extends Cursor<LocalCustomerData> {
    private static final LocalCustomerDataInfo.CustomerDataIdGetter ID_GETTER = LocalCustomerDataInfo.__ID_GETTER;
    private static final int __ID_creationDate = LocalCustomerDataInfo.creationDateProperty.c;
    private static final int __ID_lastUpdate = LocalCustomerDataInfo.lastUpdateProperty.c;
    private static final int __ID_zipCode = LocalCustomerDataInfo.zipCodeProperty.c;
    private static final int __ID_shopStateId = LocalCustomerDataInfo.shopStateIdProperty.c;

    public LocalCustomerDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalCustomerDataInfo.__INSTANCE, boxStore);
    }

    @Override
    public long q1(LocalCustomerData entity) {
        return ID_GETTER.b(entity);
    }

    @Override
    public long J1(LocalCustomerData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // h runs with a cursor from D1 only when the relation exists and i() holds. The cursor is
        // closed in finally.
        if(shopState != null && shopState.i()) {
            Cursor targetCursor = this.D1(LocalShopState.class);

            try {
                shopState.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String zipCode = entity.getZipCode();
        // A null zip code maps to property id 0, so nothing is stored for it.
        int __ID_zipCode = zipCode != null?LocalCustomerDataCursor.__ID_zipCode:0;
        // Flag 3 marks this as a single complete batch keyed by the entity's current id.
        long insertedId = collect313311(this.b, entity.getDbId(), 3, __ID_zipCode, zipCode, 0, null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalCustomerData entity) {
        entity.__boxStore = d;
    }

    static final class CustomerDataCursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalCustomerDataCursor(tx, cursor, boxStore);
        }
    }
}
