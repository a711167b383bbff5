package paymentmodel

import payment.PaymentMethod.SavePaymentDataMode

/** What the payment item views show of a method: whether it is chosen and how its data is saved. */
object PaymentMethodModels {

    data class PaymentMethodData(
        val isSelected: Boolean,
        val savingMode: SavePaymentDataMode,
        val savedCardNumber: String? = null,
    )

    data class DirectDebitPaymentData(
        val isSelected: Boolean,
        val savingMode: SavePaymentDataMode,
    )
}
