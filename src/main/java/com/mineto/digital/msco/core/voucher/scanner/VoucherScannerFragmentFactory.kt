package com.mineto.digital.msco.core.voucher.scanner

/**
 * Creates the voucher scanner fragment that VoucherScannerFragmentController shows.
 */
fun interface VoucherScannerFragmentFactory {
    fun getFragment(): VoucherScannerFragment
}
