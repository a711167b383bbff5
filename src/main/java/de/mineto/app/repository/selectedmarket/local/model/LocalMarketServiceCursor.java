/*
 * Writes LocalMarketService entities to ObjectBox, together with their to-one link to a
 * LocalSelectedMarket. put first stores a selected market that still needs storing, using a cursor
 * for that class that is closed afterwards. It then writes type, title, description, the two
 * timestamps and the link's target id in a single native call. The returned id goes into dbId, and
 * the entity receives the cursor's box store, which ObjectBox relations on the entity use. Each
 * cursor owns a ServiceTypeConverter that turns the DeliveryMode into its stored string.
 */
package de.mineto.app.repository.selectedmarket.local.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;
import app.market.DeliveryMode;

import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalMarketServiceCursor extends Cursor<LocalMarketService> {


    static final class LocalMarketServiceCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
            return new LocalMarketServiceCursor(tx, cursor, boxStoreDartInternal);
        }
    }

    private static final LocalMarketServiceEntityInfo.LocalMarketServiceIdGetter idGetter = LocalMarketServiceEntityInfo.idGetter;


    private static final int creationDateId = LocalMarketServiceEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalMarketServiceEntityInfo.lastUpdateProperty.id;
    private static final int typeId = LocalMarketServiceEntityInfo.typeProperty.id;
    private static final int titleId = LocalMarketServiceEntityInfo.titleProperty.id;
    private static final int descriptionId = LocalMarketServiceEntityInfo.descriptionProperty.id;
    private static final int selectedMarketKeyId = LocalMarketServiceEntityInfo.selectedMarketIdProperty.id;

    /**
     * There is one converter per cursor, and put only calls it when type is non-null.
     */
    private final ServiceTypeConverter serviceTypeConverter = new ServiceTypeConverter();


    public LocalMarketServiceCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
        super(tx, cursor, LocalMarketServiceEntityInfo.instance, boxStoreDartInternal);
    }

    private void attachBoxStore(LocalMarketService entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long getId(LocalMarketService entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalMarketService entity) {
        ToOne<LocalSelectedMarket> selectedMarket = entity.selectedMarket;
        // A pending relation target is stored first so that its id can be written.
        if (selectedMarket != null && selectedMarket.internalRequiresPutTarget()) {
            // The target cursor is closed in finally, so it is released even when putting the
            // target throws.
            Cursor target = getRelationTargetCursor(LocalSelectedMarket.class);
            try {
                selectedMarket.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        DeliveryMode type = entity.getType();
        // This is zero when type is null. Both the id and the value passed below are then 0 and
        // null, so the converter never receives null.
        int type_idOffset = type != null ? typeId : 0;

        String title = entity.getTitle();
        int title_idOffset = title != null ? titleId : 0;
        String description = entity.getDescription();
        int description_idOffset = description != null ? descriptionId : 0;
        // Flag 3 starts and completes the put in one call. Three strings (type, title and
        // description) and three longs (creationDate id 6, lastUpdate 7 and selectedMarketId 8)
        // fill the available slots. The target id is read after the target was stored above, so a
        // newly put market contributes its assigned id.
        long __id = collect313311(cursor, entity.getDbId(), 3,
                type_idOffset,
                type_idOffset != 0 ? serviceTypeConverter.convertToDatabaseValue(type) : null,
                title_idOffset,
                title,
                description_idOffset,
                description,
                0,
                null,
                creationDateId,
                entity.getCreationDate(),
                lastUpdateId,
                entity.getLastUpdate(),
                selectedMarketKeyId,
                entity.selectedMarket.getTargetId(),
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0.0F,
                0,
                0.0);
        entity.setDbId(__id);
        // This runs after the id is set and gives the entity the store its relation fields work
        // against.
        attachBoxStore(entity);
        return __id;
    }

}
