/*
 * Builds the cash-register handover fragment for a given spot-check return state.
 */
package com.lorrilix.core.payment.pay_at_cash_register

interface PayAtCashRegisterFragmentFactory {
    fun createFragment(isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean): PayAtCashRegisterFragment
}
