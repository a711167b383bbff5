/*
 * Adds a whole-voucher click callback to the action-button listener callbacks.
 */
package com.mineto.digital.msco.core.voucher

interface VoucherLayoutListener : VoucherActionButtonListener {

    fun onVoucherViewClick(voucher: Voucher)
}
