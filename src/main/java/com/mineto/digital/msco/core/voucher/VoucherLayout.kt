/*
 * Contract for a bound voucher layout and its optional action button.
 */
package com.mineto.digital.msco.core.voucher

import android.view.View

interface VoucherLayout {
    val view: View

    val actionButton: View?

    fun bindVoucher(voucher: Voucher)
}
