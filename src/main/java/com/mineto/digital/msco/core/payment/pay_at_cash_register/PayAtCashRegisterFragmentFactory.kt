package com.mineto.digital.msco.core.payment.pay_at_cash_register

/**
 * Interface for the fragment factory to create the [PayAtCashRegisterFragment].
 */
public interface PayAtCashRegisterFragmentFactory {

    /**
     * Creates a [PayAtCashRegisterFragment].
     *
     * @param isReturningToCashRegisterAfterSuccessfulSpotCheck Indicates whether the user is coming from a successful spot check.
     */
    public fun createFragment(
        isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean
    ): PayAtCashRegisterFragment
}
