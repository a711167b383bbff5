/*
 * Writes LocalOffer entities into the ObjectBox store. put first stores any pending target of its
 * six to-one links, each through its own target cursor, so every link has an id to record. Each
 * native collect call has a fixed number of slots per type, so the images list, six strings, eight
 * longs and one Boolean are spread over five calls sharing one put: the first opens it, the middle
 * ones continue it, and the last passes dbId and completes it. The returned id is then written
 * back and the store attached.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.internal.IdGetter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class LocalOfferCursor extends Cursor<LocalOffer> {
    private static final IdGetter idGetter = LocalOfferEntityInfo.__ID_GETTER;
    private static final int creationDateId = LocalOfferEntityInfo.creationDate.id;
    private static final int lastUpdateId = LocalOfferEntityInfo.lastUpdate.id;
    /**
     * offerId is the column for the String returned by getId, distinct from the long dbId key.
     */
    private static final int offerIdId = LocalOfferEntityInfo.offerId.id;
    private static final int cellTypeId = LocalOfferEntityInfo.cellType.id;
    private static final int overlineId = LocalOfferEntityInfo.overline.id;
    private static final int titleId = LocalOfferEntityInfo.title.id;
    private static final int subtitleId = LocalOfferEntityInfo.subtitle.id;
    private static final int imagesId = LocalOfferEntityInfo.images.id;
    private static final int biozidId = LocalOfferEntityInfo.biozid.id;
    private static final int categoryTitleId = LocalOfferEntityInfo.categoryTitle.id;
    private static final int categoryInfoIdId = LocalOfferEntityInfo.categoryInfoId.id;
    private static final int priceDataIdId = LocalOfferEntityInfo.priceDataId.id;
    private static final int loyaltyBonusIdId = LocalOfferEntityInfo.loyaltyBonusId.id;
    private static final int detailIdId = LocalOfferEntityInfo.detailId.id;
    private static final int rawValuesIdId = LocalOfferEntityInfo.rawValuesId.id;
    private static final int categoryIdId = LocalOfferEntityInfo.categoryId.id;

    public LocalOfferCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalOfferEntityInfo.__INSTANCE, boxStore);
    }

    private void attachBoxStore(LocalOffer entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(LocalOffer entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LocalOffer entity) {
        // Pending relation targets are stored first so their ids can be written below.
        ToOne<LocalOfferCategoryInfo> toOne = entity.categoryInfo;
        // Stores the category info only when it is still pending, so its id is known before
        // categoryInfoId is written.
        if (toOne != null && toOne.internalRequiresPutTarget()) {
            Cursor<LocalOfferCategoryInfo> cursor = getRelationTargetCursor(LocalOfferCategoryInfo.class);
            try {
                toOne.internalPutTarget(cursor);
            } finally {
                // Each target cursor is closed in finally, even when its put fails.
                cursor.close();
            }
        }
        ToOne<LocalPriceData> toOne2 = entity.priceData;
        if (toOne2 != null && toOne2.internalRequiresPutTarget()) {
            Cursor<LocalPriceData> cursor2 = getRelationTargetCursor(LocalPriceData.class);
            try {
                toOne2.internalPutTarget(cursor2);
            } finally {
                cursor2.close();
            }
        }
        ToOne<LocalOfferLoyaltyBonus> toOne3 = entity.loyaltyBonus;
        if (toOne3 != null && toOne3.internalRequiresPutTarget()) {
            Cursor<LocalOfferLoyaltyBonus> cursor3 = getRelationTargetCursor(LocalOfferLoyaltyBonus.class);
            try {
                toOne3.internalPutTarget(cursor3);
            } finally {
                cursor3.close();
            }
        }
        ToOne<LocalDetail> toOne4 = entity.detail;
        if (toOne4 != null && toOne4.internalRequiresPutTarget()) {
            Cursor<LocalDetail> cursor4 = getRelationTargetCursor(LocalDetail.class);
            try {
                toOne4.internalPutTarget(cursor4);
            } finally {
                cursor4.close();
            }
        }
        ToOne<LocalRawValue> toOne5 = entity.rawValues;
        if (toOne5 != null && toOne5.internalRequiresPutTarget()) {
            Cursor<LocalRawValue> cursor5 = getRelationTargetCursor(LocalRawValue.class);
            try {
                toOne5.internalPutTarget(cursor5);
            } finally {
                cursor5.close();
            }
        }
        // This link's target id fills categoryId, the column LocalCategoryEntityInfo uses for its
        // offers relation, so it decides which category lists this offer.
        ToOne<LocalCategory> toOne6 = entity.category;
        if (toOne6 != null && toOne6.internalRequiresPutTarget()) {
            Cursor<LocalCategory> cursor6 = getRelationTargetCursor(LocalCategory.class);
            try {
                toOne6.internalPutTarget(cursor6);
            } finally {
                cursor6.close();
            }
        }
        // Properties are written in several chunks; only the last call carries the entity id.
        List<String> images = entity.getImages();
        // A null list gets property id 0 and is skipped.
        int imagesFlag = images != null ? imagesId : 0;
        // Flag 1 opens the put; key 0 is passed because only the closing call carries the entity
        // id.
        collectStringList(cursor, 0, 1, imagesFlag, images);
        String id = entity.getId();
        int idFlag = id != null ? offerIdId : 0;
        String cellType = entity.getCellType();
        int cellTypeFlag = cellType != null ? cellTypeId : 0;
        String overline = entity.getOverline();
        int overlineFlag = overline != null ? overlineId : 0;
        String title = entity.getTitle();
        int titleFlag = title != null ? titleId : 0;
        // collect400000 carries four strings only; flag 0 keeps the put open.
        collect400000(cursor, 0, 0, idFlag, id, cellTypeFlag, cellType, overlineFlag, overline, titleFlag, title);
        String subtitle = entity.getSubtitle();
        int subtitleFlag = subtitle != null ? subtitleId : 0;
        String categoryTitle = entity.getCategoryTitle();
        int categoryTitleFlag = categoryTitle != null ? categoryTitleId : 0;
        Boolean biozid = entity.getBiozid();
        // biozid is a nullable Boolean; null gives flag 0, so the value is skipped instead of
        // stored as false.
        int biozidFlag = biozid != null ? biozidId : 0;
        // Testing the flag before booleanValue keeps a null biozid from being unboxed; true and
        // false go into an int slot as 1 and 0. The three long slots take creationDate, lastUpdate
        // and the categoryInfo target id.
        collect313311(cursor, 0, 0, subtitleFlag, subtitle, categoryTitleFlag, categoryTitle, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), categoryInfoIdId, entity.categoryInfo.getTargetId(), biozidFlag, biozidFlag != 0 && biozid.booleanValue() ? 1 : 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // With three long slots per call, the priceData, loyaltyBonus and detail target ids need
        // this further call.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, priceDataIdId, entity.priceData.getTargetId(), loyaltyBonusIdId, entity.loyaltyBonus.getTargetId(), detailIdId, entity.detail.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Flag 2 completes the put and passes dbId; rawValues and category fill the last two of
        // the eight longs (3 + 3 + 2).
        long collect3133112 = collect313311(cursor, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, rawValuesIdId, entity.rawValues.getTargetId(), categoryIdId, entity.category.getTargetId(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // The id returned by the closing call is the row id, new when dbId was 0.
        entity.setDbId(collect3133112);
        // Set after the put so the entity's to-one fields can load their targets from this store.
        attachBoxStore(entity);
        return collect3133112;
    }

    /**
     * Creates a cursor bound to the given transaction and native cursor handle.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalOfferCursor(transaction, cursorHandle, boxStore);
        }
    }

}
