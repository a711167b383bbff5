/*
 * Writes LocalUserData entries into ObjectBox. The store creates this cursor for a transaction
 * through LocalUserDataCursorFactory. put sends seven long-valued properties in two native collect
 * calls and writes the id the store returns back onto the entity. Property ids are read once from
 * LocalUserDataEntityInfo into static ints.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for LocalUserData
 */
public final class LocalUserDataCursor extends Cursor<LocalUserData> {
    private static final LocalUserDataEntityInfo.LocalUserDataIdGetter idGetter =
            LocalUserDataEntityInfo.idGetter;
    /**
     * Property id of creationDate, which put writes through a long slot.
     */
    private static final int firstStringProperty =
            LocalUserDataEntityInfo.creationDateProperty.id;
    private static final int secondStringProperty =
            LocalUserDataEntityInfo.lastUpdateProperty.id;
    /**
     * Property ids of the five boolean flags, each written as 1L for true and 0L for false.
     */
    private static final int firstFlagProperty =
            LocalUserDataEntityInfo.isSubscribedForBonusProperty.id;
    private static final int secondFlagProperty =
            LocalUserDataEntityInfo.isSubscribedForBonusAccountSharingProperty.id;
    private static final int thirdFlagProperty =
            LocalUserDataEntityInfo.isSubscribedForEbonProperty.id;
    private static final int fourthFlagProperty =
            LocalUserDataEntityInfo.isSubscribedForLoyaltyPointsProperty.id;
    private static final int fifthFlagProperty =
            LocalUserDataEntityInfo.hasPersonalizationConsentProperty.id;

    public LocalUserDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalUserDataEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalUserData entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalUserData entity) {
        // Each collect004000 call carries four id/value pairs, so the seven values need two calls.
        // This first call passes key 0 with PUT_FLAG_FIRST to begin the record, and its return
        // value is ignored.
        collect004000(cursor, 0L, PUT_FLAG_FIRST, firstStringProperty, entity.getCreationDate(),
                secondStringProperty, entity.getLastUpdate(), firstFlagProperty,
                entity.isSubscribedForBonus() ? 1L : 0L, secondFlagProperty,
                entity.isSubscribedForBonusAccountSharing() ? 1L : 0L);

        // Completes the put with PUT_FLAG_COMPLETE and the entity's dbId; property id 0 marks the
        // fourth pair as unused. For example, a new entity with dbId 0 receives the id the store
        // assigns.
        long id = collect004000(cursor, entity.getDbId(), PUT_FLAG_COMPLETE, thirdFlagProperty,
                entity.isSubscribedForEbon() ? 1L : 0L, fourthFlagProperty,
                entity.isSubscribedForLoyaltyPoints() ? 1L : 0L, fifthFlagProperty,
                entity.getHasPersonalizationConsent() ? 1L : 0L, 0, 0L);

        // Writes the returned id back so later puts of this object update the same record.
        entity.setDbId(id);

        return id;

    }

    /**
     * Factory used to create new cursor
     */
    static final class LocalUserDataCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalUserDataCursor(tx, cursor, boxStore);
        }
    }
}
