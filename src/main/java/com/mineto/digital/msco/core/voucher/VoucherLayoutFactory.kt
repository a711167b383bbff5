/*
 * Builds a VoucherLayout for a view type, with an optional listener attached.
 */
package com.mineto.digital.msco.core.voucher

import android.content.Context

interface VoucherLayoutFactory {

    fun createVoucherLayout(
        context: Context,
        type: VoucherViewType,
        voucherLayoutListener: VoucherLayoutListener?
    ): VoucherLayout
}
