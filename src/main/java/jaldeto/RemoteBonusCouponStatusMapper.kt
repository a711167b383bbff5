/*
 * Converts a remote status string to BonusCoupon.Status; an unmatched or differently cased name is
 * logged and becomes UNKNOWN.
 */
package jaldeto

import app.coupon.BonusCoupon
import logging.Logger

class RemoteBonusCouponStatusMapper {

    fun map(remote: String): BonusCoupon.Status = try {
        BonusCoupon.Status.valueOf(remote)
    } catch (e: IllegalArgumentException) {
        Logger.logDebug("Failed to map value: $remote", e, "RemoteBonusCouponStatusMapper")
        BonusCoupon.Status.UNKNOWN
    }

    companion object
}
