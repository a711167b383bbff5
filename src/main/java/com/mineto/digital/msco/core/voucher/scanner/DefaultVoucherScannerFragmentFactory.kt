package com.mineto.digital.msco.core.voucher.scanner

/**
 * Default factory: a new VoucherScannerFragment each time.
 */
internal class DefaultVoucherScannerFragmentFactory : VoucherScannerFragmentFactory {
    override fun getFragment(): VoucherScannerFragment = VoucherScannerFragment()
}
