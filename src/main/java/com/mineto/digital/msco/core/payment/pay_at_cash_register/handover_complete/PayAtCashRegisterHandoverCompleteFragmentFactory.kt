package com.mineto.digital.msco.core.payment.pay_at_cash_register.handover_complete

/**
 * Interface for the fragment factory to create the [PayAtCashRegisterHandoverCompleteFragment].
 */
public interface PayAtCashRegisterHandoverCompleteFragmentFactory {

    /**
     * Creates a [PayAtCashRegisterHandoverCompleteFragment].
     */
    public fun createFragment(): PayAtCashRegisterHandoverCompleteFragment
}
