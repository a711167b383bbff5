/*
 * Maps LocalContent objects to ObjectBox rows. put returns the row id and stores it back on the
 * entity, so later puts update that row. Property ids are cached in static fields, and
 * CursorFactory lets the store build this cursor.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import java.util.List;

/** Writes LocalContent rows: the titles list first, then the header, dates and detail id. */
public final class LocalContentCursor extends Cursor<LocalContent> {
    private static final int creationDateId = LocalContentEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalContentEntityInfo.lastUpdateProperty.id;
    private static final int headerId = LocalContentEntityInfo.headerProperty.id;
    private static final int titlesId = LocalContentEntityInfo.titlesProperty.id;
    private static final int detailIdId = LocalContentEntityInfo.detailIdProperty.id;

    public LocalContentCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalContentEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(LocalContent entity) {
        return LocalContentEntityInfo.idGetter.getId(entity);
    }

    @Override
    public final long put(LocalContent entity) {
        List<String> titles = entity.getTitles();
        // A null list gets property id 0 and is left unset. The list goes in a call of its own,
        // flagged PUT_FLAG_FIRST, with key 0.
        collectStringList(cursor, 0, PUT_FLAG_FIRST, titles != null ? titlesId : 0, titles);
        String header = entity.getHeader();
        // A dbId of 0 makes ObjectBox add a row with a new id. The detail link is stored as its
        // target id, so an unset detail gives 0.
        long id = collect313311(cursor, entity.getDbId(), PUT_FLAG_COMPLETE, header != null ? headerId : 0, header, 0, null, 0, null, 0, null,
                creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), detailIdId, entity.detail.getTargetId(),
                0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        entity.setDbId(id);
        return id;
    }

    static final class CursorFactory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalContentCursor(transaction, cursorHandle, boxStore);
        }
    }
}
