package de.mineto.app.repository.shop.state.shop.local.model;

import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalServiceSelection records. Three string-typed values and three longs fit one
 * collect313311 call.
 */
public final class LocalServiceSelectionCursor extends Cursor<LocalServiceSelection> {
    private static final LocalServiceSelectionInfo.ServiceSelectionIdGetter ID_GETTER = LocalServiceSelectionInfo.__ID_GETTER;
    private static final int __ID_creationDate = LocalServiceSelectionInfo.creationDateProperty.c;
    private static final int __ID_lastUpdate = LocalServiceSelectionInfo.lastUpdateProperty.c;
    private static final int __ID_serviceType = LocalServiceSelectionInfo.serviceTypeProperty.c;
    private static final int __ID_selectedMarketId = LocalServiceSelectionInfo.selectedMarketIdProperty.c;
    private static final int __ID_selectedMarketZipCode = LocalServiceSelectionInfo.selectedMarketZipCodeProperty.c;
    private static final int __ID_shopStateId = LocalServiceSelectionInfo.shopStateIdProperty.c;
    private final ServiceTypeConverter serviceTypeConverter = new ServiceTypeConverter();

    public LocalServiceSelectionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalServiceSelectionInfo.__INSTANCE, boxStore);
    }

    @Override
    public long q1(LocalServiceSelection entity) {
        return ID_GETTER.b(entity);
    }

    @Override
    public long J1(LocalServiceSelection entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The shopState target is passed to h with a D1 cursor before shopState.e() is read. The
        // finally block closes the cursor on every path.
        if(shopState != null && shopState.i()) {
            Cursor targetCursor = this.D1(LocalShopState.class);

            try {
                shopState.h(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        MarketTypes.DeliveryMode serviceType = entity.getServiceType();
        // Each value gets property id 0 when null, so its slot is skipped. serviceType is
        // converted only when present, so the converter never gets null.
        int __ID_serviceType = serviceType != null?LocalServiceSelectionCursor.__ID_serviceType:0;
        String selectedMarketId = entity.getSelectedMarketId();
        int __ID_selectedMarketId = selectedMarketId != null?LocalServiceSelectionCursor.__ID_selectedMarketId:0;
        String selectedMarketZipCode = entity.getSelectedMarketZipCode();
        int __ID_selectedMarketZipCode = selectedMarketZipCode != null?LocalServiceSelectionCursor.__ID_selectedMarketZipCode:0;
        // Flag 3 makes this the only batch. The three string slots take serviceType,
        // selectedMarketId and selectedMarketZipCode, and the byte-array slot is unused.
        long insertedId = collect313311(this.b, entity.getDbId(), 3, __ID_serviceType, __ID_serviceType != 0 ?this.serviceTypeConverter.convertToDatabaseValue(serviceType):null, __ID_selectedMarketId, selectedMarketId, __ID_selectedMarketZipCode, selectedMarketZipCode, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalServiceSelection entity) {
        entity.__boxStore = d;
    }

    static final class ServiceSelectionCursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalServiceSelectionCursor(tx, cursor, boxStore);
        }
    }
}
