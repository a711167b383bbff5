/*
 * Wraps a pay-at-cash-register payment method response and reads its transaction id and allowed
 * cash register types from the details. The details must be a PayAtCashDetailResponse, or the
 * casts throw ClassCastException.
 */
package com.mineto.digital.msco.core.payment.methods

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.payment.AvailableCashRegisterTypes
import com.mineto.digital.msco.core.networking.payment.methods.PayAtCashDetailResponse
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.core.payment.PaymentConstants
import com.mineto.digital.msco.util.util.ContextProvider

data class PayAtCashRegisterPaymentMethod(val paymentMethodResponse: PaymentMethodResponse) :
    PaymentMethod(paymentMethodResponse) {

    /**
     * Read once at construction. Because it is declared in the class body, it is left out of the
     * data class equals, hashCode and copy.
     */
    var transactionId = (paymentMethodResponse.details as PayAtCashDetailResponse).transactionId

    override val title: String get() {
        return ContextProvider.context.getString(R.string.sc_payment_type_pay_at_cash_register)
    }

    /**
     * Falls back to the shared constant when the response lists no types.
     */
    val availableCashRegisterTypes: AvailableCashRegisterTypes get() {
        return (paymentMethodResponse.details as PayAtCashDetailResponse).availableCashRegisterTypes
            ?: PaymentConstants.fallbackAvailableCashRegisterTypes
    }
}
