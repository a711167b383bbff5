/*
 * Holds one settable, process-wide exit-gate checkout fragment factory whose default is
 * DefaultWaitForExitGateCheckoutFragmentFactory.
 */
package com.mineto.digital.msco.core.payment.exit_gate

import com.mineto.digital.msco.util.util.mutableLazy

class WaitForExitGateCheckoutFactoryProvider {
    companion object {
        @JvmStatic
        var factory: WaitForExitGateCheckoutFragmentFactory by mutableLazy {
            DefaultWaitForExitGateCheckoutFragmentFactory()
        }
    }
}
