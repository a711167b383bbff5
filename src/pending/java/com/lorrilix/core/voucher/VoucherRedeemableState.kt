/*
 * Whether a voucher can be redeemed, and the reason when it cannot. Serializable lets these values
 * be written with Java serialization.
 */
package com.lorrilix.core.voucher

import java.io.Serializable

sealed class VoucherRedeemableState : Serializable {
    object Redeemable : VoucherRedeemableState()
    data class NotRedeemable(val reason: NotRedeemableReason) : VoucherRedeemableState()
}
