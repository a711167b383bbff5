/*
 * Converts a remote category string to BonusCoupon.Category, yielding UNKNOWN for names it does
 * not recognise.
 */
package jaldeto

import app.coupon.BonusCoupon
import logging.Logger

class RemoteBonusCouponCategoryMapper {

    fun map(remote: String): BonusCoupon.Category = try {
        // Matching is exact and case-sensitive.
        BonusCoupon.Category.valueOf(remote)
    } catch (e: IllegalArgumentException) {
        Logger.logDebug("Failed to map value: $remote", e, "RemoteBonusCouponCategoryMapper")
        BonusCoupon.Category.UNKNOWN
    }

    companion object
}
