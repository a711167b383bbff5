/*
 * Writes LocalOffers entities into the ObjectBox store; each holds a market id, two week strings
 * and two links, current and next, both to LocalMarketOffers. put stores a pending target of
 * either link through its own target cursor, then writes the fields in two collect calls: the
 * first opens the put with the strings and three longs, the second passes dbId and the next target
 * id and completes it. The returned id is written back and the store attached.
 */
package de.mineto.app.repository.offer.model.offer;


import io.objectbox.BoxStore;
import io.objectbox.internal.IdGetter;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalOffersCursor extends Cursor<LocalOffers> {
    private static final LocalOffersEntityInfo.LocalOffersIdGetter idGetter = LocalOffersEntityInfo.idGetter;
    private static final int creationDateId = LocalOffersEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalOffersEntityInfo.lastUpdateProperty.id;
    private static final int marketIdId = LocalOffersEntityInfo.marketIdProperty.id;
    private static final int defaultWeekId = LocalOffersEntityInfo.defaultWeekProperty.id;
    private static final int nextWeekAvailableFromId = LocalOffersEntityInfo.nextWeekAvailableFromProperty.id;
    private static final int currentIdId = LocalOffersEntityInfo.currentIdProperty.id;
    private static final int nextIdId = LocalOffersEntityInfo.nextIdProperty.id;

    public LocalOffersCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalOffersEntityInfo.instance, boxStore);
    }

    private void attachBoxStore(LocalOffers entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(LocalOffers entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalOffers entity) {
        // Pending relation targets are stored first so their ids can be written below.
        ToOne<LocalMarketOffers> toOne = entity.current;
        // Stores a pending current target first, so current.getTargetId below returns its id.
        if (toOne != null && toOne.internalRequiresPutTarget()) {
            Cursor<LocalMarketOffers> cursor = getRelationTargetCursor(LocalMarketOffers.class);
            try {
                toOne.internalPutTarget(cursor);
            } finally {
                // Closed in finally so a failed target put does not leave the cursor open.
                cursor.close();
            }
        }
        // Same target type as current but a separate cursor, opened and closed in its own block.
        ToOne<LocalMarketOffers> toOne2 = entity.next;
        if (toOne2 != null && toOne2.internalRequiresPutTarget()) {
            Cursor<LocalMarketOffers> cursor2 = getRelationTargetCursor(LocalMarketOffers.class);
            try {
                toOne2.internalPutTarget(cursor2);
            } finally {
                cursor2.close();
            }
        }
        String marketId = entity.getMarketId();
        // Each null string gets property id 0 and is skipped instead of written.
        int marketIdFlag = marketId != null ? marketIdId : 0;
        String defaultWeek = entity.getDefaultWeek();
        int defaultWeekFlag = defaultWeek != null ? defaultWeekId : 0;
        String nextWeekAvailableFrom = entity.getNextWeekAvailableFrom();
        int nextWeekAvailableFromFlag = nextWeekAvailableFrom != null ? nextWeekAvailableFromId : 0;
        // Flag 1 opens the put with key 0; the three long slots hold creationDate, lastUpdate and
        // the current target id, which leaves no slot for next.
        collect313311(cursor, 0, 1, marketIdFlag, marketId, defaultWeekFlag, defaultWeek, nextWeekAvailableFromFlag, nextWeekAvailableFrom, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), currentIdId, entity.current.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Flag 2 completes the put: next's target id fills the first long slot and dbId goes in as
        // the key; with a dbId of 0 the store assigns a new id here.
        long collect3133111 = collect313311(cursor, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, nextIdId, entity.next.getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Writing the id back makes a later put update this row.
        entity.setDbId(collect3133111);
        // Lets the current and next links load their targets from this store.
        attachBoxStore(entity);
        return collect3133111;
    }

    /**
     * Creates a cursor bound to the given transaction and native cursor handle.
     */
    static final class LocalOffersCursorFactory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalOffersCursor(transaction, cursorHandle, boxStore);
        }
    }

}
