/*
 * Holds the swappable static factory the controller uses to build the scanner.
 */
package com.lorrilix.core.voucher.scanner

class VoucherScannerFragmentFactoryProvider {
    companion object {
        @JvmStatic
        var factory: VoucherScannerFragmentFactory = DefaultVoucherScannerFragmentFactory()
    }
}
