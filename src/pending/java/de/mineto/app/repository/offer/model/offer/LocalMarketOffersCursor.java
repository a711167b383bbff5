package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Writes LocalMarketOffers rows. The handout target is handled before the property write and the
 * categories list after it.
 */
public final class LocalMarketOffersCursor extends Cursor<LocalMarketOffers> {
    private static final LocalMarketOffersEntityInfo.IdGetter idGetter = LocalMarketOffersEntityInfo.idGetter;
    private static final int creationDateId = LocalMarketOffersEntityInfo.creationDateProperty.c;
    private static final int lastUpdateId = LocalMarketOffersEntityInfo.lastUpdateProperty.c;
    private static final int validFromId = LocalMarketOffersEntityInfo.validFromProperty.c;
    private static final int validUntilId = LocalMarketOffersEntityInfo.validUntilProperty.c;
    private static final int hasOnlineOffersId = LocalMarketOffersEntityInfo.hasOnlineOffersProperty.c;
    private static final int handoutIdId = LocalMarketOffersEntityInfo.handoutIdProperty.c;

    public LocalMarketOffersCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalMarketOffersEntityInfo.instance, boxStore);
    }

    private void attachBoxStore(LocalMarketOffers entity) {
        entity.__boxStore = d;
    }

    @Override
    public final long q1(LocalMarketOffers entity) {
        return idGetter.idOf(entity);
    }

    @Override
    public final long J1(LocalMarketOffers entity) {
        // Pending relation targets are stored first so their ids can be written below.
        ToOne<LocalHandout> toOne = entity.handout;
        if (toOne != null && toOne.i()) {
            Cursor<LocalHandout> cursor = D1(LocalHandout.class);
            try {
                toOne.h(cursor);
            } finally {
                cursor.close();
            }
        }
        String validFrom = entity.getValidFrom();
        // A null string is sent with 0 in place of its property number, so that field is left
        // unset rather than stored as empty.
        int validFromFlag = validFrom != null ? validFromId : 0;
        String validUntil = entity.getValidUntil();
        int validUntilFlag = validUntil != null ? validUntilId : 0;
        // Flag 3 marks a single call that both opens and completes the write. Everything fits in
        // one call: two strings, three longs and one int. The boolean is sent as 1 or 0.
        long collect313311 = collect313311(this.b, entity.getDbId(), 3, validFromFlag, validFrom, validUntilFlag, validUntil, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), handoutIdId, entity.handout.e(), hasOnlineOffersId, entity.getHasOnlineOffers() ? 1 : 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // An entity with dbId 0 takes the id returned by the write, so later saves go to the same
        // row.
        entity.setDbId(collect313311);
        attachBoxStore(entity);
        // Kept after setDbId, so this call gets the entity with its assigned id.
        e(entity.categories, LocalCategory.class);
        return collect313311;
    }

    static final class CursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalMarketOffersCursor(transaction, cursorHandle, boxStore);
        }
    }
}
