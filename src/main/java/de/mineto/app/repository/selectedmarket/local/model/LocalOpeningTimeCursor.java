/*
 * Writes LocalOpeningTime entities to ObjectBox with two to-one links, one to a
 * LocalSelectedMarket and one to a LocalBrivoZo. put stores each link target that still needs
 * storing, each through its own cursor closed in finally. Only then does it write the entity, so
 * both target ids are known. The record is sent in two native calls, opened with flag 1 and
 * completed with flag 2, and the id from the second call goes into dbId before the box store is
 * attached. Property ids come from LocalOpeningTimeInfo and are read once into static fields.
 */
package de.mineto.app.repository.selectedmarket.local.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalOpeningTimeCursor extends Cursor<LocalOpeningTime> {


    static final class LocalOpeningTimeCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
            return new LocalOpeningTimeCursor(tx, cursor, boxStoreDartInternal);
        }
    }

    private static final LocalOpeningTimeInfo.LocalOpeningTimeIdGetter idGetter = LocalOpeningTimeInfo.idGetter;


    private static final int creationDateId = LocalOpeningTimeInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalOpeningTimeInfo.lastUpdateProperty.id;
    /**
     * textOneId and textTwoId hold the ids of the days and hours properties respectively.
     */
    private static final int textOneId = LocalOpeningTimeInfo.daysProperty.id;
    private static final int textTwoId = LocalOpeningTimeInfo.hoursProperty.id;
    private static final int selectedMarketKeyId = LocalOpeningTimeInfo.selectedMarketIdProperty.id;
    private static final int brivoZoKeyId = LocalOpeningTimeInfo.brivoZoIdProperty.id;


    public LocalOpeningTimeCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
        super(tx, cursor, LocalOpeningTimeInfo.instance, boxStoreDartInternal);
    }

    private void attachBoxStore(LocalOpeningTime entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long getId(LocalOpeningTime entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalOpeningTime entity) {
        ToOne<LocalSelectedMarket> selectedMarket = entity.selectedMarket;
        // Pending relation targets are stored first so that their ids can be written.
        if (selectedMarket != null && selectedMarket.internalRequiresPutTarget()) {
            Cursor target = getRelationTargetCursor(LocalSelectedMarket.class);
            try {
                selectedMarket.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        ToOne<LocalBrivoZo> brivoZo = entity.brivoZo;
        // The two targets are checked independently, so either one may be stored without the
        // other.
        if (brivoZo != null && brivoZo.internalRequiresPutTarget()) {
            Cursor target = getRelationTargetCursor(LocalBrivoZo.class);
            try {
                brivoZo.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        String days = entity.getDays();
        // Null days or hours give id 0, which leaves that string slot unwritten.
        int days_idOffset = days != null ? textOneId : 0;
        String hours = entity.getHours();
        int hours_idOffset = hours != null ? textTwoId : 0;

        // The first call uses flag 1 and key 0. The two strings plus creationDate, lastUpdate and
        // the selected market id fill all three long slots, so the LocalBrivoZo id needs a second
        // call.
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

        // Flag 2 completes the put with the current dbId as key, where 0 lets the store assign an
        // id. Only brivoZo's target id is written here, and every other slot carries id 0. The
        // return value is the stored id.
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
        // The id is written back so repeated puts of this object update the same record.
        entity.setDbId(id_);
        // The box store is attached only after the id is known, so the entity's relations can work
        // against the store.
        attachBoxStore(entity);
        return id_;
    }

}
