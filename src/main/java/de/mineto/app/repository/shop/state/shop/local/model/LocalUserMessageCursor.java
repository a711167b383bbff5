/*
 * Writes LocalUserMessage entries into ObjectBox. put first stores a pending LocalCheckoutData
 * target through that entity's own cursor. It then sends all columns in one collect313311 call,
 * converting the DeliveryMode value to its database form. Finally it writes the returned id back
 * and attaches the store to the entity.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import app.market.DeliveryMode;

import io.objectbox.internal.CursorFactory;

import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Cursor implementation for LocalUserMessage class
 */
public final class LocalUserMessageCursor extends Cursor<LocalUserMessage> {
    private static final LocalUserMessageEntityInfo.LocalUserMessageIdGetter idGetter =
            LocalUserMessageEntityInfo.idGetter;
    private static final int contentIdProperty = LocalUserMessageEntityInfo.creationDateProperty.id;
    private static final int senderIdProperty = LocalUserMessageEntityInfo.lastUpdateProperty.id;
    private static final int typeProperty = LocalUserMessageEntityInfo.serviceTypeProperty.id;
    private static final int textProperty = LocalUserMessageEntityInfo.messageProperty.id;
    private static final int checkoutIdProperty =
            LocalUserMessageEntityInfo.localCheckoutDataIdProperty.id;

    /**
     * One converter per cursor, used only when serviceType is non-null.
     */
    private final ServiceTypeConverter serviceTypeConverter = new ServiceTypeConverter();

    public LocalUserMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalUserMessageEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalUserMessage entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalUserMessage entity) {

        ToOne<LocalCheckoutData> localCheckoutData = entity.localCheckoutData;
        // The related checkout is put first so that getTargetId below returns its assigned id. The
        // borrowed target cursor is closed in finally even if that put fails.
        if (localCheckoutData != null && localCheckoutData.internalRequiresPutTarget()) {
            Cursor<LocalCheckoutData> targetCursor =
                    (Cursor<LocalCheckoutData>) getRelationTargetCursor(LocalCheckoutData.class);
            try {
                localCheckoutData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        DeliveryMode serviceType = entity.getServiceType();
        // Property id 0 means the slot is unused. A null serviceType leaves typeUsed at 0 and
        // passes null as the value, so that column is not written; message is handled the same
        // way.
        int typeUsed = 0;
        if (serviceType != null) {
            typeUsed = LocalUserMessageCursor.typeProperty;
        }

        String message = entity.getMessage();
        int textUsed = 0;
        if (message != null) {
            textUsed = LocalUserMessageCursor.textProperty;
        }

        // One call fills three string slots, one byte-array slot, three long slots, three int
        // slots, one float slot and one double slot. At most two strings and the three longs are
        // used. The longs carry creationDate, lastUpdate and the checkout target id.
        long id = collect313311(cursor, entity.getDbId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, typeUsed,
                (typeUsed != 0) ? serviceTypeConverter.convertToDatabaseValue(serviceType) : null,
                textUsed, message, 0, null, 0, null, contentIdProperty
                , entity.getCreationDate(), senderIdProperty
                , entity.getLastUpdate(), checkoutIdProperty
                , entity.localCheckoutData.getTargetId(), 0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0d);

        entity.setDbId(id);

        // Gives the entity a reference to the store, which ObjectBox relation holders on entities
        // use to resolve their targets later.
        attachBoxStore(entity);

        return id;

    }

    private void attachBoxStore(LocalUserMessage entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Factory used to create new cursor
     */
    static final class LocalUserMessageCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalUserMessageCursor(tx, cursor, boxStore);
        }
    }
}
