/*
 * Writes LocalOfferCategoryInfo entities into the ObjectBox store. put sends the category title,
 * creation and update times and category position in one collect call, then stores the returned id
 * back on the entity. The entity has no relations here, so no target puts or store attachment
 * happen.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.internal.IdGetter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalOfferCategoryInfoCursor extends Cursor<LocalOfferCategoryInfo> {
    private static final IdGetter idGetter = LocalOfferCategoryInfoEntityInfo.__ID_GETTER;
    private static final int creationDateId = LocalOfferCategoryInfoEntityInfo.creationDate.id;
    private static final int lastUpdateId = LocalOfferCategoryInfoEntityInfo.lastUpdate.id;
    private static final int categoryPositionId = LocalOfferCategoryInfoEntityInfo.categoryPosition.id;
    private static final int categoryTitleId = LocalOfferCategoryInfoEntityInfo.categoryTitle.id;


    public LocalOfferCategoryInfoCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalOfferCategoryInfoEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalOfferCategoryInfo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalOfferCategoryInfo entity) {
        String categoryTitle = entity.getCategoryTitle();
        // A null title gets property id 0 and is skipped rather than written.
        int categoryTitleFlag = categoryTitle != null ? categoryTitleId : 0;
        // Flag 3 makes this the only call of the put; categoryPosition sits in the third long
        // slot, after creationDate and lastUpdate.
        long collect313311 = collect313311(cursor, entity.getDbId(), 3, categoryTitleFlag, categoryTitle, 0, null, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), categoryPositionId, entity.getCategoryPosition(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);

        // A dbId of 0 means a new row, so the id assigned by the store is kept for later updates.
        entity.setDbId(collect313311);

        return collect313311;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalOfferCategoryInfoCursor(transaction, cursorHandle, boxStore);
        }
    }

}
