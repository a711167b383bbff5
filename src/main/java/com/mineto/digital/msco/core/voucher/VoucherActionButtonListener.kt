package com.mineto.digital.msco.core.voucher

/**
 * Called when the user presses the action button of a voucher.
 */
fun interface VoucherActionButtonListener {
    /**
     * The passed voucher compares equal to any other with the same id.
     */
    fun onActionButtonClick(voucher: Voucher)
}
