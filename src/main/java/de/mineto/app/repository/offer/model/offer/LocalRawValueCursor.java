/*
 * Writes LocalRawValue entities into the ObjectBox store. put gathers two strings, three longs and
 * a nullable double, sends them in one collect call, and writes the returned id back to the
 * entity. No relations are involved, so no target puts or store attachment happen.
 */
package de.mineto.app.repository.offer.model.offer;


import io.objectbox.BoxStore;
import io.objectbox.internal.IdGetter;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalRawValueCursor extends Cursor<LocalRawValue> {
    private static final LocalRawValueEntityInfo.LocalRawValueIdGetter idGetter = LocalRawValueEntityInfo.idGetter;
    private static final int creationDateId = LocalRawValueEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalRawValueEntityInfo.lastUpdateProperty.id;
    private static final int categoryTitleId = LocalRawValueEntityInfo.categoryTitleProperty.id;
    private static final int priceAverageId = LocalRawValueEntityInfo.priceAverageProperty.id;
    private static final int flyerPageId = LocalRawValueEntityInfo.flyerPageProperty.id;
    private static final int nanId = LocalRawValueEntityInfo.nanProperty.id;

    public LocalRawValueCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalRawValueEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(LocalRawValue entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalRawValue entity) {
        String categoryTitle = entity.getCategoryTitle();
        int categoryTitleFlag = categoryTitle != null ? categoryTitleId : 0;
        String nan = entity.getNan();
        // A null nan gets property id 0 and is skipped.
        int nanFlag = nan != null ? nanId : 0;
        Double priceAverage = entity.getPriceAverage();
        // priceAverage is a nullable Double; null gives flag 0 and leaves the double slot
        // unwritten.
        int priceAverageFlag = priceAverage != null ? priceAverageId : 0;
        // Flag 3 makes this the whole put; flyerPage fills the third long slot and priceAverage
        // the closing double pair, unboxed only when its flag is nonzero so a null never reaches
        // doubleValue.
        long collect313311 = collect313311(cursor, entity.getDbId(), 3, categoryTitleFlag, categoryTitle, nanFlag, nan, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), flyerPageId, entity.getFlyerPage(), 0, 0, 0, 0, 0, 0, 0, 0.0f, priceAverageFlag, priceAverageFlag != 0 ? priceAverage.doubleValue() : 0.0d);

        // A dbId of 0 means a new row, so the id assigned by the store is kept for updates.
        entity.setDbId(collect313311);
        return collect313311;
    }

    /**
     * Creates a cursor bound to the given transaction and native cursor handle.
     */
    static final class LocalRawValueCursorFactory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalRawValueCursor(transaction, cursorHandle, boxStore);
        }
    }

}
