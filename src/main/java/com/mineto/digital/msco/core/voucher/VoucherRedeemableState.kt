/*
 * A voucher is either redeemable, or not redeemable with a stated reason.
 */
package com.mineto.digital.msco.core.voucher

import java.io.Serializable

sealed class VoucherRedeemableState : Serializable {

    object Redeemable : VoucherRedeemableState()

    data class NotRedeemable(
        val reason: NotRedeemableReason
    ) : VoucherRedeemableState()
}
