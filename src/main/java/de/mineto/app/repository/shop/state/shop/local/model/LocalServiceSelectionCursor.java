/*
 * Writes LocalServiceSelection entities to the ObjectBox store with one collect call per put.
 * First a pending LocalShopState target is persisted. Then the service type (a DeliveryMode turned
 * into a string by ServiceTypeConverter), the selected market id and zip code, the creation and
 * update times and the shop state target id are written together. The returned id is set on the
 * entity before the entity is attached to the store.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import app.market.DeliveryMode;

import io.objectbox.internal.CursorFactory;

import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalServiceSelectionCursor extends Cursor<LocalServiceSelection> {
    private static final LocalServiceSelectionEntityInfo.LocalServiceSelectionIdGetter ID_GETTER = LocalServiceSelectionEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalServiceSelectionEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalServiceSelectionEntityInfo.lastUpdateProperty.id;
    private static final int __ID_serviceType = LocalServiceSelectionEntityInfo.serviceTypeProperty.id;
    private static final int __ID_selectedMarketId = LocalServiceSelectionEntityInfo.selectedMarketIdProperty.id;
    private static final int __ID_selectedMarketZipCode = LocalServiceSelectionEntityInfo.selectedMarketZipCodeProperty.id;
    private static final int __ID_shopStateId = LocalServiceSelectionEntityInfo.shopStateIdProperty.id;
    /**
     * The converter is reused for every put on this cursor and is called only for a non-null
     * service type.
     */
    private final ServiceTypeConverter serviceTypeConverter = new ServiceTypeConverter();

    public LocalServiceSelectionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalServiceSelectionEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalServiceSelection entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalServiceSelection entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The shopState target is passed to internalPutTarget with a getRelationTargetCursor cursor
        // before shopState.getTargetId() is read. The finally block closes the cursor on every path.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        DeliveryMode serviceType = entity.getServiceType();
        // Each null value here gets property id 0, which leaves its string slot unwritten; for
        // serviceType that id also guards the converter call below.
        int __ID_serviceType = serviceType != null?LocalServiceSelectionCursor.__ID_serviceType:0;
        String selectedMarketId = entity.getSelectedMarketId();
        int __ID_selectedMarketId = selectedMarketId != null?LocalServiceSelectionCursor.__ID_selectedMarketId:0;
        String selectedMarketZipCode = entity.getSelectedMarketZipCode();
        int __ID_selectedMarketZipCode = selectedMarketZipCode != null?LocalServiceSelectionCursor.__ID_selectedMarketZipCode:0;
        // Flags 3 let this call both open and complete the write. All three string slots are used,
        // the byte array slot is empty, and the long slots hold the creation and update times and
        // the shop state target id. Example: with selectedMarketId null, only the service type and
        // zip code strings are stored.
        long insertedId = collect313311(cursor, entity.getDbId(), 3, __ID_serviceType, __ID_serviceType != 0 ?this.serviceTypeConverter.convertToDatabaseValue(serviceType):null, __ID_selectedMarketId, selectedMarketId, __ID_selectedMarketZipCode, selectedMarketZipCode, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        // The entity is linked to boxStoreForEntities only after its id is known.
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalServiceSelection entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class ServiceSelectionCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalServiceSelectionCursor(tx, cursor, boxStore);
        }
    }
}
