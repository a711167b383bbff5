/*
 * Keeps a settable factory for the handover-complete screen, whose lazily built default takes no
 * arguments and passes nothing to the fragment.
 */
package com.mineto.digital.msco.core.payment.pay_at_cash_register.handover_complete

import com.mineto.digital.msco.util.util.mutableLazy

/**
 * Provider for the [PayAtCashRegisterHandoverCompleteFragmentFactory].
 */
public class PayAtCashRegisterHandoverCompleteFragmentFactoryProvider {

    public companion object {

        /**
         * Returns the [PayAtCashRegisterHandoverCompleteFragmentFactory].
         */
        @JvmStatic
        public var factory: PayAtCashRegisterHandoverCompleteFragmentFactory by mutableLazy {
            object : PayAtCashRegisterHandoverCompleteFragmentFactory {
                override fun createFragment(): PayAtCashRegisterHandoverCompleteFragment {
                    // Each call returns a fresh instance, so callers never share a fragment.
                    return DefaultPayAtCashRegisterHandoverCompleteFragment()
                }
            }
        }
    }
}
