/*
 * Maps each VoucherViewType to a fresh default layout that gets the caller's listener.
 */
package com.mineto.digital.msco.core.voucher

import android.content.Context

class DefaultVoucherLayoutFactory : VoucherLayoutFactory {

    override fun createVoucherLayout(context: Context, type: VoucherViewType, voucherLayoutListener: VoucherLayoutListener?): VoucherLayout {
        // The when has no else branch, so each enum value must map to a layout class.
        return when (type) {
            VoucherViewType.CART -> DefaultCartVoucherLayout(context, voucherLayoutListener)
            VoucherViewType.VOUCHER_LIST -> DefaultVoucherListVoucherLayout(context, voucherLayoutListener)
            VoucherViewType.SCAN_OVERLAY -> DefaultScanOverlayVoucherLayout(context, voucherLayoutListener)
        }
    }
}
