/*
 * Holds a settable factory for the wait-at-cash-register screen, whose default, built lazily
 * through mutableLazy, creates a new DefaultPayAtCashRegisterFragment on each call.
 */
package com.mineto.digital.msco.core.payment.pay_at_cash_register

import com.mineto.digital.msco.util.util.mutableLazy

/**
 * Provider for the [PayAtCashRegisterFragmentFactory].
 */
public class PayAtCashRegisterFragmentProvider {

    public companion object {

        /**
         * Returns the [PayAtCashRegisterFragmentFactory].
         */
        @JvmStatic
        public var factory: PayAtCashRegisterFragmentFactory by mutableLazy {
            object : PayAtCashRegisterFragmentFactory {
                override fun createFragment(
                    isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean
                ): PayAtCashRegisterFragment {
                    return DefaultPayAtCashRegisterFragment().apply {
                        // Cancellation is offered only on a first visit: passing true, after a
                        // successful spot check, sets cancellationAllowed to false.
                        cancellationAllowed = !isReturningToCashRegisterAfterSuccessfulSpotCheck
                    }
                }
            }
        }
    }
}
