/*
 * Builds a domain BonusCoupon from a RemoteBonusCoupon by handing each enum-like or date field to
 * its own mapper and copying the other fields unchanged. The two date fields are mandatory: if
 * either fails to parse, the whole coupon is dropped. Unknown enum values only degrade to UNKNOWN
 * and never drop the coupon.
 */
package jaldeto

import app.coupon.BonusCoupon
import de.mineto.app.repository.coupons.remote.model.RemoteBonusCoupon

class RemoteBonusCouponMapper(
    private val toSelectionLogic: RemoteBonusCouponSelectionLogicMapper,
    private val toCategory: RemoteBonusCouponCategoryMapper,
    private val toStatus: RemoteBonusCouponStatusMapper,
    private val toIncentiveType: RemoteBonusCouponIncentiveTypeMapper,
    private val toValidity: RemoteBonusCouponValidityMapper,
    private val toDateTime: RemoteBonusCouponDateTimeMapper
) {

    fun map(remote: RemoteBonusCoupon): BonusCoupon? {

        // The dates are parsed first so that a bad date stops the mapping before any other field
        // is converted; a null result means the caller must skip this coupon.
        val redeemableFrom = toDateTime.map(remote.redeemableFrom) ?: return null
        val redeemableUntil = toDateTime.map(remote.redeemableUntil) ?: return null

        // Validity entries are mapped one by one, so an unrecognised entry becomes UNKNOWN without
        // affecting the others.
        return BonusCoupon(
            id = remote.id,
            selectionLogic = toSelectionLogic.map(remote.selectionLogic),
            category = toCategory.map(remote.category),
            status = toStatus.map(remote.status),
            isActivated = remote.activated,
            headline = remote.headline,
            grammage = remote.grammage,
            description = remote.description,
            redemptionConditions = remote.redemptionConditions,
            incentiveText = remote.incentiveText,
            condition = remote.condition,
            redemptionService = remote.redemptionService,
            redemptionCountText = remote.redemptionCountText,
            notes = remote.notes,
            validityText = remote.validityText,
            combinationOptions = remote.combinationOptions,
            incentiveType = toIncentiveType.map(remote.incentiveType),
            imageUrl = remote.imageUrl,
            currentRedemptionCount = remote.currentRedemptionCount,
            maxRedemptionCount = remote.maxRedemptionCount,
            validity = remote.validity.map(toValidity::map),
            redeemableFrom = redeemableFrom,
            redeemableUntil = redeemableUntil
        )
    }
}
