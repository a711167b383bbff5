/*
 * Holds a static, replaceable factory for the handover-complete screen; by default each call
 * returns a new DefaultPayAtCashRegisterHandoverCompleteFragment.
 */
package com.lorrilix.core.payment.pay_at_cash_register.handover_complete

class PayAtCashRegisterHandoverCompleteFragmentFactoryProvider {

    companion object {
        /**
         * Exposes the getter and setter as static methods to Java callers.
         */
        @JvmStatic
        var factory: PayAtCashRegisterHandoverCompleteFragmentFactory = object : PayAtCashRegisterHandoverCompleteFragmentFactory {
            override fun createFragment(): PayAtCashRegisterHandoverCompleteFragment {
                return DefaultPayAtCashRegisterHandoverCompleteFragment()
            }
        }
    }
}
