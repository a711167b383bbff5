/*
 * Writes LocalOfferLoyaltyBonus entities into the ObjectBox store. put sends the bonus type
 * string, creation and update times and the bonus value in one collect call, then writes the
 * returned id back to the entity. With no relations here, no target puts or store attachment take
 * place.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.internal.IdGetter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalOfferLoyaltyBonusCursor extends Cursor<LocalOfferLoyaltyBonus> {
    private static final IdGetter idGetter = LocalOfferLoyaltyBonusEntityInfo.__ID_GETTER;
    private static final int creationDateId = LocalOfferLoyaltyBonusEntityInfo.creationDate.id;
    private static final int lastUpdateId = LocalOfferLoyaltyBonusEntityInfo.lastUpdate.id;
    private static final int bonusValueId = LocalOfferLoyaltyBonusEntityInfo.bonusValue.id;
    private static final int bonusTypeId = LocalOfferLoyaltyBonusEntityInfo.bonusType.id;

    public LocalOfferLoyaltyBonusCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalOfferLoyaltyBonusEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalOfferLoyaltyBonus entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalOfferLoyaltyBonus entity) {
        String bonusType = entity.getBonusType();
        // A null bonusType gets property id 0 and is skipped.
        int bonusTypeFlag = bonusType != null ? bonusTypeId : 0;
        // Flag 3 opens and completes the put in one call; bonusValue sits in the third long slot.
        long collect313311 = collect313311(cursor, entity.getDbId(), 3, bonusTypeFlag, bonusType, 0, null, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), bonusValueId, entity.getBonusValue(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Keeps the assigned id so saving the same object again updates its row.
        entity.setDbId(collect313311);
        return collect313311;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalOfferLoyaltyBonusCursor(transaction, cursorHandle, boxStore);
        }
    }

}
