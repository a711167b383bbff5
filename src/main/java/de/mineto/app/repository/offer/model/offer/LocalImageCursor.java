/*
 * Maps LocalImage objects to ObjectBox rows with one collect call flagged first and complete. The
 * handout relation is stored as its target id, and the returned id is written back on the entity.
 * put applies no to-many relation.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Writes LocalImage rows: the two URLs, the dates and the id of the handout the image belongs to. */
public final class LocalImageCursor extends Cursor<LocalImage> {
    private static final int creationDateId = LocalImageEntityInfo.creationDate.id;
    private static final int lastUpdateId = LocalImageEntityInfo.lastUpdate.id;
    private static final int originalId = LocalImageEntityInfo.original.id;
    private static final int thumbnailId = LocalImageEntityInfo.thumbnail.id;
    private static final int handoutIdId = LocalImageEntityInfo.handoutId.id;

    public LocalImageCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalImageEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalImage entity) {
        return LocalImageEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocalImage entity) {
        String original = entity.getOriginal();
        String thumbnail = entity.getThumbnail();
        // Each null URL gets property id 0 and is left unset. An entity with dbId 0 gets a new
        // row, and any other id replaces that row.
        long id = collect313311(cursor, entity.getDbId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                original != null ? originalId : 0, original, thumbnail != null ? thumbnailId : 0, thumbnail, 0, null, 0, null,
                creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), handoutIdId, entity.handout.getTargetId(),
                0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Kept on the entity so that the next put of the same object updates its row.
        entity.setDbId(id);
        return id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalImageCursor(transaction, cursorHandle, boxStore);
        }
    }
}
