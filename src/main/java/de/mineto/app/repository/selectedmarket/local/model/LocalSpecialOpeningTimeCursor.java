/*
 * Writes LocalSpecialOpeningTime entities to ObjectBox along with two to-one links, to a
 * LocalSelectedMarket and to a LocalBrivoZo, using property ids from LocalSpecialOpeningTimeInfo.
 * put first stores any link target that still needs it. It then sends days, hours, the timestamps
 * and the selected market id in a first native call, and the LocalBrivoZo id in a closing call.
 * The id that the closing call returns is written to dbId, and the cursor's box store is attached
 * to the entity. Storing the targets first is what makes their ids available to getTargetId.
 */
package de.mineto.app.repository.selectedmarket.local.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalSpecialOpeningTimeCursor extends Cursor<LocalSpecialOpeningTime> {


    static final class LocalSpecialOpeningTimeCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
            return new LocalSpecialOpeningTimeCursor(tx, cursor, boxStoreDartInternal);
        }
    }

    private static final LocalSpecialOpeningTimeInfo.LocalSpecialOpeningTimeIdGetter idGetter
            = LocalSpecialOpeningTimeInfo.idGetter;


    private static final int creationDateId = LocalSpecialOpeningTimeInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalSpecialOpeningTimeInfo.lastUpdateProperty.id;
    /**
     * These fields hold the ids of the days and hours properties.
     */
    private static final int textOneId = LocalSpecialOpeningTimeInfo.daysProperty.id;
    private static final int textTwoId = LocalSpecialOpeningTimeInfo.hoursProperty.id;
    private static final int selectedMarketKeyId = LocalSpecialOpeningTimeInfo.selectedMarketIdProperty.id;
    private static final int brivoZoKeyId = LocalSpecialOpeningTimeInfo.brivoZoIdProperty.id;


    public LocalSpecialOpeningTimeCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
        super(tx, cursor, LocalSpecialOpeningTimeInfo.instance, boxStoreDartInternal);
    }

    private void attachBoxStore(LocalSpecialOpeningTime entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long getId(LocalSpecialOpeningTime entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalSpecialOpeningTime entity) {
        ToOne<LocalSelectedMarket> selectedMarket = entity.selectedMarket;
        // Pending relation targets are stored first so that their ids can be written.
        if (selectedMarket != null && selectedMarket.internalRequiresPutTarget()) {
            // The cursor for the target class is closed in finally even if storing the target
            // fails.
            Cursor target = getRelationTargetCursor(LocalSelectedMarket.class);
            try {
                selectedMarket.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        ToOne<LocalBrivoZo> brivoZo = entity.brivoZo;
        // This check is independent of selectedMarket, so only the targets that need it are
        // stored.
        if (brivoZo != null && brivoZo.internalRequiresPutTarget()) {
            Cursor target = getRelationTargetCursor(LocalBrivoZo.class);
            try {
                brivoZo.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        String days = entity.getDays();
        // A null days or hours value gives id 0, so that string slot is skipped.
        int days_idOffset = days != null ? textOneId : 0;
        String hours = entity.getHours();
        int hours_idOffset = hours != null ? textTwoId : 0;

        // The opening call uses flag 1 and key 0. Three long slots exist per call, and
        // creationDate, lastUpdate and the selected market id use all of them.
        collect313311(cursor, 0, 1,
                days_idOffset,
                days,
                hours_idOffset,
                hours,
                0,
                null,
                0,
                null,
                creationDateId,
                entity.getCreationDate(),
                lastUpdateId,
                entity.getLastUpdate(),
                selectedMarketKeyId,
                entity.selectedMarket.getTargetId(),
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0.0F,
                0,
                0.0);

        // The closing call uses flag 2 and passes the current dbId as key, so 0 lets the store
        // pick an id. Its only written value is the LocalBrivoZo target id, in the first long
        // slot.
        long id_ = collect313311(cursor, entity.getDbId(), 2,
                0,
                null,
                0,
                null,
                0,
                null,
                0,
                null,
                brivoZoKeyId,
                entity.brivoZo.getTargetId(),
                0,
                0L,
                0,
                0L,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0.0F,
                0,
                0.0);
        // Writing the id back makes a later put of this object update the same record.
        entity.setDbId(id_);
        // This happens after the id is set and gives the entity the store its relation fields use.
        attachBoxStore(entity);
        return id_;
    }

}
