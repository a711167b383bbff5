/*
 * Converts a remote incentive-type string to BonusCoupon.IncentiveType; any name that is not an
 * exact constant name becomes UNKNOWN.
 */
package jaldeto

import app.coupon.BonusCoupon
import logging.Logger

class RemoteBonusCouponIncentiveTypeMapper {

    fun map(remote: String): BonusCoupon.IncentiveType = try {
        BonusCoupon.IncentiveType.valueOf(remote)
    } catch (e: IllegalArgumentException) {
        Logger.logDebug("Failed to map value: $remote", e, "RemoteBonusCouponIncentiveTypeMapper")
        BonusCoupon.IncentiveType.UNKNOWN
    }

    companion object
}
