package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Writes LocalOffer, which has six single-target relations and more fields than one property call
 * can carry.
 */
public final class LocalOfferCursor extends Cursor<LocalOffer> {
    private static final LocalOfferEntityInfo.IdGetter idGetter = LocalOfferEntityInfo.idGetter;
    private static final int creationDateId = LocalOfferEntityInfo.creationDateProperty.c;
    private static final int lastUpdateId = LocalOfferEntityInfo.lastUpdateProperty.c;
    private static final int offerIdId = LocalOfferEntityInfo.offerIdProperty.c;
    private static final int cellTypeId = LocalOfferEntityInfo.cellTypeProperty.c;
    private static final int overlineId = LocalOfferEntityInfo.overlineProperty.c;
    private static final int titleId = LocalOfferEntityInfo.titleProperty.c;
    private static final int subtitleId = LocalOfferEntityInfo.subtitleProperty.c;
    private static final int imagesId = LocalOfferEntityInfo.imagesProperty.c;
    private static final int biozidId = LocalOfferEntityInfo.biozidProperty.c;
    private static final int categoryTitleId = LocalOfferEntityInfo.categoryTitleProperty.c;
    private static final int categoryInfoIdId = LocalOfferEntityInfo.categoryInfoIdProperty.c;
    private static final int priceDataIdId = LocalOfferEntityInfo.priceDataIdProperty.c;
    private static final int loyaltyBonusIdId = LocalOfferEntityInfo.loyaltyBonusIdProperty.c;
    private static final int detailIdId = LocalOfferEntityInfo.detailIdProperty.c;
    private static final int rawValuesIdId = LocalOfferEntityInfo.rawValuesIdProperty.c;
    private static final int categoryIdId = LocalOfferEntityInfo.categoryIdProperty.c;

    public LocalOfferCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalOfferEntityInfo.instance, boxStore);
    }

    private void attachBoxStore(LocalOffer entity) {
        entity.__boxStore = d;
    }

    @Override
    public final long q1(LocalOffer entity) {
        return idGetter.idOf(entity);
    }

    @Override
    public final long J1(LocalOffer entity) {
        // Pending relation targets are stored first so their ids can be written below.
        ToOne<LocalOfferCategoryInfo> toOne = entity.categoryInfo;
        if (toOne != null && toOne.i()) {
            Cursor<LocalOfferCategoryInfo> cursor = D1(LocalOfferCategoryInfo.class);
            try {
                toOne.h(cursor);
            } finally {
                cursor.close();
            }
        }
        ToOne<LocalPriceData> toOne2 = entity.priceData;
        if (toOne2 != null && toOne2.i()) {
            Cursor<LocalPriceData> cursor2 = D1(LocalPriceData.class);
            try {
                toOne2.h(cursor2);
            } finally {
                cursor2.close();
            }
        }
        ToOne<LocalOfferLoyaltyBonus> toOne3 = entity.loyaltyBonus;
        if (toOne3 != null && toOne3.i()) {
            Cursor<LocalOfferLoyaltyBonus> cursor3 = D1(LocalOfferLoyaltyBonus.class);
            try {
                toOne3.h(cursor3);
            } finally {
                cursor3.close();
            }
        }
        ToOne<LocalDetail> toOne4 = entity.detail;
        if (toOne4 != null && toOne4.i()) {
            Cursor<LocalDetail> cursor4 = D1(LocalDetail.class);
            try {
                toOne4.h(cursor4);
            } finally {
                cursor4.close();
            }
        }
        ToOne<LocalRawValue> toOne5 = entity.rawValues;
        if (toOne5 != null && toOne5.i()) {
            Cursor<LocalRawValue> cursor5 = D1(LocalRawValue.class);
            try {
                toOne5.h(cursor5);
            } finally {
                cursor5.close();
            }
        }
        ToOne<LocalCategory> toOne6 = entity.category;
        // The id of this target is written as categoryId, the column LocalCategoryEntityInfo pairs
        // with LocalCategory.offers.
        if (toOne6 != null && toOne6.i()) {
            Cursor<LocalCategory> cursor6 = D1(LocalCategory.class);
            try {
                toOne6.h(cursor6);
            } finally {
                cursor6.close();
            }
        }
        // Properties are written in several chunks; only the last call carries the entity id.
        List<String> images = entity.getImages();
        // images is a list and goes through its own call, which opens the write with flag 1. A
        // null list is sent with 0 and left unset.
        int imagesFlag = images != null ? imagesId : 0;
        collectStringList(this.b, 0, 1, imagesFlag, images);
        String id = entity.getId();
        int idFlag = id != null ? offerIdId : 0;
        String cellType = entity.getCellType();
        int cellTypeFlag = cellType != null ? cellTypeId : 0;
        String overline = entity.getOverline();
        int overlineFlag = overline != null ? overlineId : 0;
        String title = entity.getTitle();
        int titleFlag = title != null ? titleId : 0;
        // Four strings go in one call with flag 0, continuing the write opened above.
        collect400000(this.b, 0, 0, idFlag, id, cellTypeFlag, cellType, overlineFlag, overline, titleFlag, title);
        String subtitle = entity.getSubtitle();
        int subtitleFlag = subtitle != null ? subtitleId : 0;
        String categoryTitle = entity.getCategoryTitle();
        int categoryTitleFlag = categoryTitle != null ? categoryTitleId : 0;
        Boolean biozid = entity.getBiozid();
        // biozid is a nullable Boolean. A null value sends 0 as both property number and value,
        // and the flag check keeps booleanValue() from running on null.
        int biozidFlag = biozid != null ? biozidId : 0;
        // Eight longs are needed (two dates plus six relation ids), but each call holds three.
        // creationDate, lastUpdate and categoryInfo go here, priceData, loyaltyBonus and detail go
        // in the next call, and rawValues and category go in the last.
        collect313311(this.b, 0, 0, subtitleFlag, subtitle, categoryTitleFlag, categoryTitle, 0, null, 0, null, creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), categoryInfoIdId, entity.categoryInfo.e(), biozidFlag, biozidFlag != 0 && biozid.booleanValue() ? 1 : 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        collect313311(this.b, 0, 0, 0, null, 0, null, 0, null, 0, null, priceDataIdId, entity.priceData.e(), loyaltyBonusIdId, entity.loyaltyBonus.e(), detailIdId, entity.detail.e(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Flag 2 completes the write, and only this call carries the entity's dbId; its result is
        // the row id. Any field sent after this call would not be part of the completed write.
        long collect3133112 = collect313311(this.b, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, rawValuesIdId, entity.rawValues.e(), categoryIdId, entity.category.e(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        entity.setDbId(collect3133112);
        attachBoxStore(entity);
        return collect3133112;
    }

    static final class CursorFactory implements MC.b_2 {
        @Override
        public Cursor a(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalOfferCursor(transaction, cursorHandle, boxStore);
        }
    }

}
