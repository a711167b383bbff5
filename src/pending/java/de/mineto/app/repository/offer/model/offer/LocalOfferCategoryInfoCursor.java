package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes LocalOfferCategoryInfo in a single property call. No relations are written and no store
 * reference is attached.
 */
public final class LocalOfferCategoryInfoCursor extends Cursor<LocalOfferCategoryInfo> {
    private static final LocalOfferCategoryInfoEntityInfo.IdGetter idGetter = LocalOfferCategoryInfoEntityInfo.idGetter;
    private static final int creationDateId = LocalOfferCategoryInfoEntityInfo.creationDateProperty.c;
    private static final int lastUpdateId = LocalOfferCategoryInfoEntityInfo.lastUpdateProperty.c;
    private static final int categoryPositionId = LocalOfferCategoryInfoEntityInfo.categoryPositionProperty.c;
    private static final int categoryTitleId = LocalOfferCategoryInfoEntityInfo.categoryTitleProperty.c;


    public LocalOfferCategoryInfoCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalOfferCategoryInfoEntityInfo.instance, boxStore);
    }

    @Override
    public final long q1(LocalOfferCategoryInfo entity) {
        return idGetter.idOf(entity);
    }

    @Override
    public final long J1(LocalOfferCategoryInfo entity) {
        String categoryTitle = entity.getCategoryTitle();
        int categoryTitleFlag = categoryTitle != null ? categoryTitleId : 0;
        // Flag 3 opens and completes the write in one call. Only the title is a string, and a null
        // title goes with 0 and stays unset. creationDate, lastUpdate and categoryPosition fill
        // the three long slots.
        long collect313311 = collect313311(this.b, entity.getDbId(), 3, categoryTitleFlag, categoryTitle, 0, null, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), categoryPositionId, entity.getCategoryPosition(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);

        // Writing the returned id back keeps a new entity on the same row at its next save.
        entity.setDbId(collect313311);

        return collect313311;
    }

    static final class CursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalOfferCategoryInfoCursor(transaction, cursorHandle, boxStore);
        }
    }

}
