/*
 * Writes LocalSelectedEComMarketData entities to the ObjectBox store. put persists a pending
 * LocalShopState target, then writes ten string properties, one nullable boolean and three longs
 * across three collect calls, because no single call has slots for all of them. Three enum values
 * (DeliveryMode, FulfillmentType, LocationType) pass through per-cursor converters into string
 * slots, and only when they are non-null. The last call carries the dbId and returns the stored
 * id, which is set on the entity before the store is attached.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import app.market.DeliveryMode;
import app.market.FulfillmentType;
import app.market.LocationType;

import io.objectbox.internal.CursorFactory;

import de.mineto.app.repository.selectedmarket.local.model.converter.MarketTypeConverter;
import de.mineto.app.repository.selectedmarket.local.model.converter.PickupTypeConverter;
import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalSelectedEComMarketDataCursor extends Cursor<LocalSelectedEComMarketData> {
    private static final LocalSelectedEComMarketDataEntityInfo.LocalSelectedEComMarketDataIdGetter ID_GETTER = LocalSelectedEComMarketDataEntityInfo.idGetter;
    private static final int __ID_creationDate = LocalSelectedEComMarketDataEntityInfo.creationDateProperty.id;
    private static final int __ID_lastUpdate = LocalSelectedEComMarketDataEntityInfo.lastUpdateProperty.id;
    private static final int __ID_serviceType = LocalSelectedEComMarketDataEntityInfo.serviceTypeProperty.id;
    private static final int __ID_marketType = LocalSelectedEComMarketDataEntityInfo.marketTypeProperty.id;
    private static final int __ID_pickupType = LocalSelectedEComMarketDataEntityInfo.pickupTypeProperty.id;
    private static final int __ID_wwIdent = LocalSelectedEComMarketDataEntityInfo.wwIdentProperty.id;
    private static final int __ID_marketZipCode = LocalSelectedEComMarketDataEntityInfo.marketZipCodeProperty.id;
    private static final int __ID_targetedZipCode = LocalSelectedEComMarketDataEntityInfo.targetedZipCodeProperty.id;
    private static final int __ID_displayName = LocalSelectedEComMarketDataEntityInfo.displayNameProperty.id;
    private static final int __ID_name = LocalSelectedEComMarketDataEntityInfo.nameProperty.id;
    private static final int __ID_streetWithHouseNumber = LocalSelectedEComMarketDataEntityInfo.streetWithHouseNumberProperty.id;
    private static final int __ID_city = LocalSelectedEComMarketDataEntityInfo.cityProperty.id;
    private static final int __ID_hasObneRix = LocalSelectedEComMarketDataEntityInfo.hasObneRixProperty.id;
    private static final int __ID_shopStateId = LocalSelectedEComMarketDataEntityInfo.shopStateIdProperty.id;
    /**
     * There is one converter instance per cursor, reused across puts, and each is called only for
     * a non-null value.
     */
    private final ServiceTypeConverter serviceTypeConverter = new ServiceTypeConverter();
    private final MarketTypeConverter marketTypeConverter = new MarketTypeConverter();
    private final PickupTypeConverter pickupTypeConverter = new PickupTypeConverter();

    public LocalSelectedEComMarketDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalSelectedEComMarketDataEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalSelectedEComMarketData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalSelectedEComMarketData entity) {
        ToOne<LocalShopState> shopState = entity.shopState;
        // The shopState target goes through internalPutTarget before its id is read in the last
        // call. The getRelationTargetCursor cursor is always closed in finally.
        if(shopState != null && shopState.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LocalShopState.class);

            try {
                shopState.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        DeliveryMode serviceType = entity.getServiceType();
        // A null enum gets property id 0. The ternaries in the first collect call test that id, so
        // a converter never receives null and the slot stays unwritten.
        int __ID_serviceType = serviceType != null?LocalSelectedEComMarketDataCursor.__ID_serviceType:0;
        FulfillmentType marketType = entity.getMarketType();
        int __ID_marketType = marketType != null?LocalSelectedEComMarketDataCursor.__ID_marketType:0;
        LocationType pickupType = entity.getPickupType();
        int __ID_pickupType = pickupType != null?LocalSelectedEComMarketDataCursor.__ID_pickupType:0;
        // The first batch uses collect400000, which takes exactly four strings: the three
        // converted enums and wwIdent, sent with flag 1 and a key of 0.
        String wwIdent = entity.getWwIdent();
        int __ID_wwIdent = wwIdent != null?LocalSelectedEComMarketDataCursor.__ID_wwIdent:0;
        // properties are written in batches; only the last call carries the entity id and returns it
        Cursor.collect400000(cursor, 0L, 1, __ID_serviceType, __ID_serviceType != 0 ?this.serviceTypeConverter.convertToDatabaseValue(serviceType):null, __ID_marketType, __ID_marketType != 0 ?this.marketTypeConverter.convertToDatabaseValue(marketType):null, __ID_pickupType, __ID_pickupType != 0 ?this.pickupTypeConverter.convertToDatabaseValue(pickupType):null, __ID_wwIdent, wwIdent);
        String marketZipCode = entity.getMarketZipCode();
        int __ID_marketZipCode = marketZipCode != null?LocalSelectedEComMarketDataCursor.__ID_marketZipCode:0;
        String targetedZipCode = entity.getTargetedZipCode();
        int __ID_targetedZipCode = targetedZipCode != null?LocalSelectedEComMarketDataCursor.__ID_targetedZipCode:0;
        String displayName = entity.getDisplayName();
        int __ID_displayName = displayName != null?LocalSelectedEComMarketDataCursor.__ID_displayName:0;
        String name = entity.getName();
        int __ID_name = name != null?LocalSelectedEComMarketDataCursor.__ID_name:0;
        // Flag 0 marks a middle call that neither opens nor completes the batch. It carries the
        // next four strings: the market and targeted zip codes, the display name and the name.
        Cursor.collect400000(cursor, 0L, 0, __ID_marketZipCode, marketZipCode, __ID_targetedZipCode, targetedZipCode, __ID_displayName, displayName, __ID_name, name);
        // The last two strings, street with house number and city, go into the first two string
        // slots of the final call.
        String streetWithHouseNumber = entity.getStreetWithHouseNumber();
        int __ID_streetWithHouseNumber = streetWithHouseNumber != null?LocalSelectedEComMarketDataCursor.__ID_streetWithHouseNumber:0;
        String city = entity.getCity();
        int __ID_city = city != null?LocalSelectedEComMarketDataCursor.__ID_city:0;
        Boolean hasObneRix = entity.getHasObneRix();
        // hasObneRix is a nullable Boolean stored in an int slot. Null gives id 0 and value 0, so
        // nothing is written; true writes 1 and false writes 0 under the property id.
        int __ID_hasObneRix = hasObneRix != null?LocalSelectedEComMarketDataCursor.__ID_hasObneRix:0;
        // Flag 2 completes the batch. Only here is entity.getDbId() passed, and collect returns
        // the stored id. The three long slots carry the creation and update times and the shop
        // state target id.
        long insertedId = Cursor.collect313311(cursor, entity.getDbId(), 2, __ID_streetWithHouseNumber, streetWithHouseNumber, __ID_city, city, 0, null, 0, null, __ID_creationDate, entity.getCreationDate(), __ID_lastUpdate, entity.getLastUpdate(), __ID_shopStateId, entity.shopState.getTargetId(), __ID_hasObneRix, __ID_hasObneRix != 0 && hasObneRix.booleanValue()?1:0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setDbId(insertedId);
        attachBoxStore(entity);
        return insertedId;
    }

    /**
     * Sets the entity's store reference after the put so its relation fields can be resolved
     * against boxStoreForEntities.
     */
    private void attachBoxStore(LocalSelectedEComMarketData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * The store uses this hook to build a new cursor of this type for a given transaction, cursor
     * handle and store.
     */
    static final class SelectedEComMarketDataCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalSelectedEComMarketDataCursor(tx, cursor, boxStore);
        }
    }
}
