/*
 * Models paying at the cash register, with a fixed localized title and a transaction id taken from
 * the response details.
 */
package com.lorrilix.core.payment.methods

import com.lorrilix.core.networking.payment.methods.PayAtCashDetailResponse
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

data class PayAtCashRegisterPaymentMethod(
    val paymentMethodResponse: PaymentMethodResponse
) : PaymentMethod(paymentMethodResponse) {

    /**
     * The id is read once at construction, and details of another type throw here. Because it sits
     * outside the primary constructor, data-class equals and hashCode ignore it.
     */
    var transactionId: String = (paymentMethodResponse.details as PayAtCashDetailResponse).transactionId

    override val title: String get() {
        return ContextProvider.context.getString(StringResources.payment_method_type_pay_at_cash_register)
    }
}
