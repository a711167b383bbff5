/*
 * Converts a remote selection-logic string to BonusCoupon.SelectionLogic, logging at debug level
 * and returning UNKNOWN when the string matches no constant.
 */
package jaldeto

import app.coupon.BonusCoupon
import logging.Logger

class RemoteBonusCouponSelectionLogicMapper {

    fun map(remote: String): BonusCoupon.SelectionLogic = try {
        BonusCoupon.SelectionLogic.valueOf(remote)
    } catch (e: IllegalArgumentException) {
        Logger.logDebug(
            msg = "Failed to map value: $remote", tr = e,
            tag = "RemoteBonusCouponSelectionLogicMapper"
        )
        BonusCoupon.SelectionLogic.UNKNOWN
    }

    companion object
}
