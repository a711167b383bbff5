/*
 * Maps LocalCategory objects to ObjectBox rows. put splits the properties over two collect calls
 * in the cursor's transaction. The second call returns the row id, which is stored back on the
 * entity before its offers relation is written. Property ids are read once from
 * LocalCategoryEntityInfo into static fields, and CursorFactory lets the store build this cursor
 * for a transaction.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Writes LocalCategory rows: four texts first, then the fifth, the dates, order, flag and market offers id, then its offers. */
public final class LocalCategoryCursor extends Cursor<LocalCategory> {
    private static final int creationDateId = LocalCategoryEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalCategoryEntityInfo.lastUpdateProperty.id;
    private static final int idStringId = LocalCategoryEntityInfo.idStringProperty.id;
    private static final int titleId = LocalCategoryEntityInfo.titleProperty.id;
    private static final int orderId = LocalCategoryEntityInfo.orderProperty.id;
    private static final int moodUrlId = LocalCategoryEntityInfo.moodUrlProperty.id;
    private static final int backgroundColorId = LocalCategoryEntityInfo.backgroundColorProperty.id;
    private static final int foregroundColorId = LocalCategoryEntityInfo.foregroundColorProperty.id;
    private static final int isExpandedId = LocalCategoryEntityInfo.isExpandedProperty.id;
    private static final int marketOffersIdId = LocalCategoryEntityInfo.marketOffersIdProperty.id;

    public LocalCategoryCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalCategoryEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(LocalCategory entity) {
        return LocalCategoryEntityInfo.idGetter.getId(entity);
    }

    @Override
    public final long put(LocalCategory entity) {
        String id = entity.getId();
        String title = entity.getTitle();
        String moodUrl = entity.getMoodUrl();
        String backgroundColor = entity.getBackgroundColor();
        // Each null string gets property id 0, which leaves its slot without a property, so a null
        // title is not written. The key is 0 here because the row id comes only from the final
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, id != null ? idStringId : 0, id, title != null ? titleId : 0, title,
                moodUrl != null ? moodUrlId : 0, moodUrl, backgroundColor != null ? backgroundColorId : 0, backgroundColor);
        String foregroundColor = entity.getForegroundColor();
        // Passes the entity's current id: 0 lets ObjectBox assign a new one, and any other value
        // replaces that row. The unused slots carry id 0. isExpanded is stored as an int, so true
        // is written as 1.
        long dbId = collect313311(cursor, entity.getDbId(), PUT_FLAG_COMPLETE,
                foregroundColor != null ? foregroundColorId : 0, foregroundColor, 0, null, 0, null, 0, null,
                creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), marketOffersIdId, entity.marketOffers.getTargetId(),
                orderId, entity.getOrder(), isExpandedId, entity.isExpanded() ? 1 : 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Stores the id back so that a later put updates the same row instead of adding a new one.
        entity.setDbId(dbId);
        // Runs after the id is known, since the offer links need this row's id.
        checkApplyToManyToDb(entity.offers, LocalOffer.class);
        return dbId;
    }

    static final class CursorFactory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalCategoryCursor(transaction, cursorHandle, boxStore);
        }
    }
}
