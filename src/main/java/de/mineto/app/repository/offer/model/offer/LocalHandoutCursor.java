/*
 * Maps LocalHandout objects to ObjectBox rows in a single collect call flagged both first and
 * complete, as no string or list goes in a separate call. The returned id goes back onto the
 * entity before its images relation is applied.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Writes LocalHandout rows (size and dates), then its images. */
public final class LocalHandoutCursor extends Cursor<LocalHandout> {
    private static final int creationDateId = LocalHandoutEntityInfo.creationDate.id;
    private static final int lastUpdateId = LocalHandoutEntityInfo.lastUpdate.id;
    private static final int widthId = LocalHandoutEntityInfo.width.id;
    private static final int heightId = LocalHandoutEntityInfo.height.id;

    public LocalHandoutCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalHandoutEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalHandout entity) {
        return LocalHandoutEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocalHandout entity) {
        Integer width = entity.getWidth();
        Integer height = entity.getHeight();
        // A null width or height gets property id 0 and value 0, which leaves the column unset
        // instead of storing zero. For example, width 800 with height null writes only the width.
        long id = collect313311(cursor, entity.getDbId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), 0, 0L,
                width != null ? widthId : 0, width != null ? width : 0, height != null ? heightId : 0, height != null ? height : 0,
                0, 0, 0, 0.0f, 0, 0.0d);
        entity.setDbId(id);
        // Images are applied only after the id is set, because their links need it.
        checkApplyToManyToDb(entity.images, LocalImage.class);
        return id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalHandoutCursor(transaction, cursorHandle, boxStore);
        }
    }
}
