/*
 * Writes LocalOccCoupon entities into an ObjectBox store. put reads each property from the entity
 * and hands the values to the native cursor in five collect calls: four carry groups of four
 * string-valued properties, and the last carries the id, the remaining strings and the scalar
 * properties. Two enum-like properties go through their converters before storage. The property
 * ids used as offsets come from the LocalOccCoupon_ metadata, and Factory lets the store create
 * one cursor per transaction handle.
 */
package de.mineto.app.repository.coupons.local.model;

import domain.Coupon;

import de.mineto.app.repository.coupons.local.model.converter.ClassificationConverter;
import de.mineto.app.repository.coupons.local.model.converter.CouponTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import persistence.EntityCursorFactory;

/**
 * A {@link Cursor} for an entity {@link LocalOccCoupon}.
 */
public final class LocalOccCouponCursor extends Cursor<LocalOccCoupon> {
    /**
     * One converter instance per cursor, reused for every put made through it.
     */
    private final CouponTypeConverter couponTypeConverter = new CouponTypeConverter();
    private final ClassificationConverter classificationConverter = new ClassificationConverter();

    public LocalOccCouponCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalOccCoupon_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalOccCoupon entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalOccCoupon entity) {
        // For each nullable property, offset 0 is passed when its value is null, which makes the
        // collect call skip that slot; otherwise the property's id is used.
        int __couponTypeOffset = LocalOccCoupon_.couponType.id;
        Coupon.CouponState couponType = entity.getCouponType();
        int couponTypeOffset = couponType != null ? __couponTypeOffset : 0;
        int __titleOffset = LocalOccCoupon_.title.id;
        String title = entity.getTitle();
        int titleOffset = title != null ? __titleOffset : 0;
        int __subtitleOffset = LocalOccCoupon_.subtitle.id;
        String subtitle = entity.getSubtitle();
        int subtitleOffset = subtitle != null ? __subtitleOffset : 0;
        int __productLogoOffset = LocalOccCoupon_.productLogo.id;
        String productLogo = entity.getProductLogo();
        int productLogoOffset = productLogo != null ? __productLogoOffset : 0;
        // The first call passes flag 1, the final call passes 2, and the calls in between pass 0.
        // ObjectBox uses these flags to mark the start and the completion of one object written
        // over several collect calls. The id argument stays 0 until the last call.
        collect400000(
                this.cursor, 0, 1,
                couponTypeOffset, couponTypeOffset != 0 ? couponTypeConverter.convertToDatabaseValue(couponType) : null,
                titleOffset, title,
                subtitleOffset, subtitle,
                productLogoOffset, productLogo
        );
        int __offerTitleOffset = LocalOccCoupon_.offerTitle.id;
        String offerTitle = entity.getOfferTitle();
        int offerTitleOffset = offerTitle != null ? __offerTitleOffset : 0;
        int __displayClassificationOffset = LocalOccCoupon_.displayClassification.id;
        Coupon.Classification displayClassification = entity.getDisplayClassification();
        int displayClassificationOffset = displayClassification != null ? __displayClassificationOffset : 0;
        int __validFromOffset = LocalOccCoupon_.validFrom.id;
        String validFrom = entity.getValidFrom();
        int validFromOffset = validFrom != null ? __validFromOffset : 0;
        int __validToOffset = LocalOccCoupon_.validTo.id;
        String validTo = entity.getValidTo();
        int validToOffset = validTo != null ? __validToOffset : 0;
        collect400000(
                this.cursor, 0, 0,
                offerTitleOffset, offerTitle,
                displayClassificationOffset, displayClassificationOffset != 0 ? classificationConverter.convertToDatabaseValue(displayClassification) : null,
                validFromOffset, validFrom,
                validToOffset, validTo
        );
        int __treatmentTextOffset = LocalOccCoupon_.treatmentText.id;
        String treatmentText = entity.getTreatmentText();
        int treatmentTextOffset = treatmentText != null ? __treatmentTextOffset : 0;
        int __couponRedemptionOffset = LocalOccCoupon_.couponRedemption.id;
        String couponRedemption = entity.getCouponRedemption();
        int couponRedemptionOffset = couponRedemption != null ? __couponRedemptionOffset : 0;
        int __remarkOnPointsRatingOffset = LocalOccCoupon_.remarkOnPointsRating.id;
        String remarkOnPointsRating = entity.getRemarkOnPointsRating();
        int remarkOnPointsRatingOffset = remarkOnPointsRating != null ? __remarkOnPointsRatingOffset : 0;
        int __couponCombinationsOffset = LocalOccCoupon_.couponCombinations.id;
        String couponCombinations = entity.getCouponCombinations();
        int couponCombinationsOffset = couponCombinations != null ? __couponCombinationsOffset : 0;
        collect400000(
                this.cursor, 0, 0,
                treatmentTextOffset, treatmentText,
                couponRedemptionOffset, couponRedemption,
                remarkOnPointsRatingOffset, remarkOnPointsRating,
                couponCombinationsOffset, couponCombinations
        );
        int __remarkOnCouponValidityOffset = LocalOccCoupon_.remarkOnCouponValidity.id;
        String remarkOnCouponValidity = entity.getRemarkOnCouponValidity();
        int remarkOnCouponValidityOffset = remarkOnCouponValidity != null ? __remarkOnCouponValidityOffset : 0;
        int __escapeClauseOffset = LocalOccCoupon_.escapeClause.id;
        String escapeClause = entity.getEscapeClause();
        int escapeClauseOffset = escapeClause != null ? __escapeClauseOffset : 0;
        int __redeemDescriptionOffset = LocalOccCoupon_.redeemDescription.id;
        String redeemDescription = entity.getRedeemDescription();
        int redeemDescriptionOffset = redeemDescription != null ? __redeemDescriptionOffset : 0;
        int __combinabilityOffset = LocalOccCoupon_.combinability.id;
        String combinability = entity.getCombinability();
        int combinabilityOffset = combinability != null ? __combinabilityOffset : 0;
        collect400000(
                this.cursor, 0, 0,
                remarkOnCouponValidityOffset, remarkOnCouponValidity,
                escapeClauseOffset, escapeClause,
                redeemDescriptionOffset, redeemDescription,
                combinabilityOffset, combinability
        );
        int __termsOfUseOffset = LocalOccCoupon_.termsOfUse.id;
        String termsOfUse = entity.getTermsOfUse();
        int termsOfUseOffset = termsOfUse != null ? __termsOfUseOffset : 0;
        int __disclaimerOffset = LocalOccCoupon_.disclaimer.id;
        String disclaimer = entity.getDisclaimer();
        int disclaimerOffset = disclaimer != null ? __disclaimerOffset : 0;
        // The last call writes the entity under entity.getId(); in ObjectBox an id of 0 means a
        // new object, and the store assigns its id. Unused string, byte array, float and double
        // slots get offset 0, and the three booleans are stored as 1 or 0. The properties in this
        // call use the static offsets because they are passed whatever their value.
        long id = collect313311(
                this.cursor, entity.getId(), 2,
                termsOfUseOffset, termsOfUse,
                disclaimerOffset, disclaimer,
                0, null,
                0, null,
                __couponCodeOffset, entity.getCouponCode(),
                __couponGroupOffset, entity.getCouponGroup(),
                __couponIdOffset, entity.getCouponId(),
                __activatedOffset, entity.isActivated() ? 1 : 0,
                __isPreviewOffset, entity.isPreview() ? 1 : 0,
                __isNewOffset, entity.isNew() ? 1 : 0,
                0, 0.0F,
                0, 0.0
        );
        // Writing the returned id back makes a later put of the same object update it instead of
        // inserting a copy.
        entity.setId(id);
        return id;
    }

    /**
     * Used by getId to read the id from an entity.
     */
    private static final LocalOccCoupon_.LocalOccCouponIdGetter ID_GETTER = LocalOccCoupon_.__ID_GETTER;

    /**
     * Ids of the properties written on every put; because they are static, they are read from the
     * metadata once, when the class is initialised.
     */
    private static final int __couponCodeOffset = LocalOccCoupon_.couponCode.id;
    private static final int __couponGroupOffset = LocalOccCoupon_.couponGroup.id;
    private static final int __couponIdOffset = LocalOccCoupon_.couponId.id;
    private static final int __activatedOffset = LocalOccCoupon_.activated.id;
    private static final int __isPreviewOffset = LocalOccCoupon_.isPreview.id;
    private static final int __isNewOffset = LocalOccCoupon_.isNew.id;

    /**
     * Lets the BoxStore build a cursor for this entity whenever it opens one on a transaction
     * handle.
     */
    static final class Factory implements EntityCursorFactory {
        @Override
        public Cursor<LocalOccCoupon> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LocalOccCouponCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
