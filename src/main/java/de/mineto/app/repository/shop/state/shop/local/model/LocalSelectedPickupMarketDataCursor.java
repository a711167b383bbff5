/*
 * Writes LocalSelectedPickupMarketData entities to the ObjectBox store with one collect call per
 * put. A pending LocalShopState target is persisted first. Then put writes the optional display
 * name, the pickup type turned into a string by a PickupTypeConverter, the creation and update
 * times and the shop state target id. The stored id is set back on the entity before the store is
 * attached.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import app.market.LocationType;

import io.objectbox.internal.CursorFactory;

import de.mineto.app.repository.selectedmarket.local.model.converter.PickupTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalSelectedPickupMarketDataCursor extends Cursor<LocalSelectedPickupMarketData> {
    private static final LocalSelectedPickupMarketDataEntityInfo.LocalSelectedPickupMarketDataIdGetter ID_GETTER = LocalSelectedPickupMarketDataEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalSelectedPickupMarketDataEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalSelectedPickupMarketDataEntityInfo.lastUpdateProperty.id;
    private static final int __ID_displayName = LocalSelectedPickupMarketDataEntityInfo.displayNameProperty.id;
    private static final int __ID_pickupType = LocalSelectedPickupMarketDataEntityInfo.pickupTypeProperty.id;
    private static final int __ID_shopStateId = LocalSelectedPickupMarketDataEntityInfo.shopStateIdProperty.id;
    /**
     * The converter is kept for the cursor's lifetime, and put calls it only when pickupType is
     * non-null.
     */
    private final PickupTypeConverter pickupTypeConverter = new PickupTypeConverter();

    public LocalSelectedPickupMarketDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalSelectedPickupMarketDataEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalSelectedPickupMarketData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalSelectedPickupMarketData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // internalPutTarget runs with a cursor from getRelationTargetCursor only for a non-null
        // relation where internalRequiresPutTarget() holds. The cursor is closed in finally even
        // if internalPutTarget throws.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String displayName = entity.getDisplayName();
        int __ID_displayName = displayName != null?LocalSelectedPickupMarketDataCursor.__ID_displayName:0;
        LocationType pickupType = entity.getPickupType();
        // A null pickupType yields id 0, which both skips its string slot and keeps the converter
        // from being called in the collect arguments.
        int __ID_pickupType = pickupType != null?LocalSelectedPickupMarketDataCursor.__ID_pickupType:0;
        // Flags 3 make this single call start and complete the write. The display name and the
        // converted pickup type fill the first two string slots, and the three long slots hold the
        // times and the shop state target id.
        long insertedId = Cursor.collect313311(cursor, entity.getDbId(), 3, __ID_displayName, displayName, __ID_pickupType, __ID_pickupType != 0 ?this.pickupTypeConverter.convertToDatabaseValue(pickupType):null, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The returned id replaces the entity's dbId, so an entity put with dbId 0 now holds its
        // newly assigned id.
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    private void attachBoxStore(LocalSelectedPickupMarketData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class SelectedPickupMarketDataCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalSelectedPickupMarketDataCursor(tx, cursor, boxStore);
        }
    }
}
