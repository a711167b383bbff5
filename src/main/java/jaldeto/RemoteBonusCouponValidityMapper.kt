/*
 * Converts a remote validity string to a BonusCoupon.RedemptionService constant, falling back to
 * UNKNOWN with a debug log when no name matches exactly.
 */
package jaldeto

import app.coupon.BonusCoupon
import logging.Logger

class RemoteBonusCouponValidityMapper {

    fun map(remote: String): BonusCoupon.RedemptionService = try {
        BonusCoupon.RedemptionService.valueOf(remote)
    } catch (e: IllegalArgumentException) {
        Logger.logDebug("Failed to map value: $remote", e, "RemoteBonusCouponValidityMapper")
        BonusCoupon.RedemptionService.UNKNOWN
    }

    companion object
}
