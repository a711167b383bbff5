/*
 * Holds a replaceable process-wide exit-gate fragment factory with a default; @JvmStatic exposes
 * static accessors to Java.
 */
package com.lorrilix.core.payment.exit_gate

class WaitForExitGateCheckoutFactoryProvider {

    companion object {
        @JvmStatic
        var factory: WaitForExitGateCheckoutFragmentFactory =
            DefaultWaitForExitGateCheckoutFragmentFactory()
    }
}
