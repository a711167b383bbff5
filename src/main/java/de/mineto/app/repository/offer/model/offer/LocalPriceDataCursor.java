/*
 * Writes LocalPriceData entities into the ObjectBox store. put sends price and regular price as
 * strings with the creation and update times in one collect call, then writes the returned id back
 * to the entity. There are no relations here, so nothing else is stored or attached.
 */
package de.mineto.app.repository.offer.model.offer;


import io.objectbox.BoxStore;
import io.objectbox.internal.IdGetter;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalPriceDataCursor extends Cursor<LocalPriceData> {
    private static final LocalPriceDataEntityInfo.LocalPriceDataIdGetter idGetter = LocalPriceDataEntityInfo.idGetter;
    private static final int creationDateId = LocalPriceDataEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalPriceDataEntityInfo.lastUpdateProperty.id;
    private static final int priceId = LocalPriceDataEntityInfo.priceProperty.id;
    private static final int regularPriceId = LocalPriceDataEntityInfo.regularPriceProperty.id;

    public LocalPriceDataCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalPriceDataEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(LocalPriceData entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalPriceData entity) {
        String price = entity.getPrice();
        // Each price gets property id 0 when null, so price and regularPrice can be absent
        // independently.
        int priceFlag = price != null ? priceId : 0;
        String regularPrice = entity.getRegularPrice();
        int regularPriceFlag = regularPrice != null ? regularPriceId : 0;
        // Flag 3 opens and completes the put in one call; the third long slot stays empty (0, 0L).
        long collect313311 = collect313311(cursor, entity.getDbId(), 3, priceFlag, price, regularPriceFlag, regularPrice, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Keeps the assigned id so a later put updates this row.
        entity.setDbId(collect313311);
        return collect313311;
    }

    static final class LocalPriceDataCursorFactory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalPriceDataCursor(transaction, cursorHandle, boxStore);
        }
    }

}
