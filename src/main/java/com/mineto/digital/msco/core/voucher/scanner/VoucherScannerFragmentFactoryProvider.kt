/*
 * Keeps a static, settable scanner fragment factory whose initial value comes from
 * DefaultVoucherScannerFragmentFactory.
 */
package com.mineto.digital.msco.core.voucher.scanner

import com.mineto.digital.msco.util.util.mutableLazy

internal class VoucherScannerFragmentFactoryProvider {
    companion object {
        @JvmStatic
        var factory: VoucherScannerFragmentFactory by mutableLazy {
            DefaultVoucherScannerFragmentFactory()
        }
    }
}
