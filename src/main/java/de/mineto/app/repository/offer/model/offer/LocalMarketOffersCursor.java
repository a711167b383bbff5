/*
 * Writes LocalMarketOffers entities into the ObjectBox store inside a transaction. put first
 * stores a handout target that is still pending, then writes every scalar field and the handout
 * target id in one native collect call, copies the returned id back into the entity, attaches the
 * store, and last applies pending changes of the categories to-many. The static ids come from
 * LocalMarketOffersEntityInfo and tag each value with the column it fills.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.internal.IdGetter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class LocalMarketOffersCursor extends Cursor<LocalMarketOffers> {
    private static final IdGetter idGetter = LocalMarketOffersEntityInfo.__ID_GETTER;
    private static final int creationDateId = LocalMarketOffersEntityInfo.creationDate.id;
    private static final int lastUpdateId = LocalMarketOffersEntityInfo.lastUpdate.id;
    private static final int validFromId = LocalMarketOffersEntityInfo.validFrom.id;
    private static final int validUntilId = LocalMarketOffersEntityInfo.validUntil.id;
    private static final int hasOnlineOffersId = LocalMarketOffersEntityInfo.hasOnlineOffers.id;
    private static final int handoutIdId = LocalMarketOffersEntityInfo.handoutId.id;

    public LocalMarketOffersCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalMarketOffersEntityInfo.__INSTANCE, boxStore);
    }

    private void attachBoxStore(LocalMarketOffers entity) {
        // Gives the entity the store reference its relation fields need to load their targets.
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(LocalMarketOffers entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalMarketOffers entity) {
        // Pending relation targets are stored first so their ids can be written below.
        ToOne<LocalHandout> toOne = entity.handout;
        // True when the ToOne holds a target object that still has to be stored; storing it first
        // gives it an id for the handout column.
        if (toOne != null && toOne.internalRequiresPutTarget()) {
            Cursor<LocalHandout> cursor = getRelationTargetCursor(LocalHandout.class);
            try {
                toOne.internalPutTarget(cursor);
            } finally {
                // Closed in finally so a failing target put does not leave the cursor open.
                cursor.close();
            }
        }
        String validFrom = entity.getValidFrom();
        // A property id of 0 tells collect313311 to skip that slot, so a null validFrom is left
        // unwritten.
        int validFromFlag = validFrom != null ? validFromId : 0;
        String validUntil = entity.getValidUntil();
        int validUntilFlag = validUntil != null ? validUntilId : 0;
        // Flag 3 starts and completes the put in this one call. Slots are three strings, a byte
        // array, three longs, three ints, a float and a double; the longs carry creationDate,
        // lastUpdate and the handout target id, and hasOnlineOffers goes in an int slot as 1 or 0.
        long collect313311 = collect313311(cursor, entity.getDbId(), 3, validFromFlag, validFrom, validUntilFlag, validUntil, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), handoutIdId, entity.handout.getTargetId(), hasOnlineOffersId, entity.getHasOnlineOffers() ? 1 : 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // The returned id is newly assigned when dbId was 0; writing it back makes a later put of
        // the same object update this row.
        entity.setDbId(collect313311);
        attachBoxStore(entity);
        // Runs after setDbId, so a newly inserted entity already has its id when its category
        // links are written.
        checkApplyToManyToDb(entity.categories, LocalCategory.class);
        return collect313311;
    }

    /**
     * Creates a cursor bound to the given transaction and native cursor handle.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalMarketOffersCursor(transaction, cursorHandle, boxStore);
        }
    }
}
