/*
 * Holds a static, replaceable factory for cash-register handover fragments; the default builds a
 * DefaultPayAtCashRegisterFragment.
 */
package com.lorrilix.core.payment.pay_at_cash_register

class PayAtCashRegisterFragmentProvider {

    companion object {
        @JvmStatic
        var factory: PayAtCashRegisterFragmentFactory = object : PayAtCashRegisterFragmentFactory {
            override fun createFragment(isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean): PayAtCashRegisterFragment {
                return DefaultPayAtCashRegisterFragment().apply {
                    // Cancellation is inverted from the flag: false gives a cancellable screen,
                    // true a non-cancellable one.
                    this.setCancellationAllowed(!isReturningToCashRegisterAfterSuccessfulSpotCheck)
                }
            }
        }
    }
}
