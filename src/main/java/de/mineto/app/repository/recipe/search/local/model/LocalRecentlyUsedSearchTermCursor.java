/*
 * Writes LocalRecentlyUsedSearchTerm entities into ObjectBox. The factory builds one cursor per
 * transaction. put sends the search term and the two timestamps in a single native call and stores
 * the returned id back on the entity. getId reads that dbId through the getter shared with
 * LocalRecentlyUsedSearchTermEntityInfo.
 */
package de.mineto.app.repository.recipe.search.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * CURSOR class for database communication
 */
public final class LocalRecentlyUsedSearchTermCursor extends Cursor<LocalRecentlyUsedSearchTerm> {


    static final class LocalRecentlyUsedSearchTermCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
            return new LocalRecentlyUsedSearchTermCursor(tx, cursor, boxStoreDartInternal);
        }
    }

    private static final LocalRecentlyUsedSearchTermEntityInfo.LocalRecentlyUsedSearchTermIdGetter idGetter
            = LocalRecentlyUsedSearchTermEntityInfo.idGetter;

    private static final int creationDateId = LocalRecentlyUsedSearchTermEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalRecentlyUsedSearchTermEntityInfo.lastUpdateProperty.id;
    private static final int searchTermId = LocalRecentlyUsedSearchTermEntityInfo.searchTermProperty.id;


    public LocalRecentlyUsedSearchTermCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
        super(tx, cursor, LocalRecentlyUsedSearchTermEntityInfo.instance, boxStoreDartInternal);
    }

    @Override
    public long getId(LocalRecentlyUsedSearchTerm entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalRecentlyUsedSearchTerm entity) {
        String searchTerm = entity.getSearchTerm();
        // title_idOffset is keyed by searchTermId, which is 4. A null term gives 0, which leaves
        // the slot unwritten.
        int title_idOffset = searchTerm != null ? searchTermId : 0;

        // Flag 3 opens and completes the put in one call, because one string and two longs fit the
        // slots of a single call. The current dbId is the key, so 0 receives a fresh id from the
        // store.
        long id_ = collect313311(cursor, entity.getDbId(), 3,
                title_idOffset,
                searchTerm,
                0,
                null,
                0,
                null,
                0,
                null, creationDateId, entity.getCreationDate(),
                lastUpdateId,
                entity.getLastUpdate(),
                0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F,
                0, 0.0);
        // The id is stored back so a later put of the same object updates this record rather than
        // adding one.
        entity.setDbId(id_);
        return id_;
    }

}
