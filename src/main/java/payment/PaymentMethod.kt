/*
 * Models the payment choices as a closed set of variants. Each variant holds a savePaymentData
 * mode that stays mutable while its other fields are fixed. DirectDebit and Invoice also carry a
 * PaymentBirthday. The type property maps every variant to a PaymentMethodType.
 */
package payment

import app.address.text.PaymentMethodType

sealed class PaymentMethod {
    /**
     * Tells whether a variant's payment data can be stored, is declined, is reused, or is newly
     * saved.
     */
    enum class SavePaymentDataMode {
        NOT_SAVEABLE,

        DO_NOT_SAVE_DATA,

        REUSE_SAVED_DATA,

        SAVE_NEW_DATA_FOR_REUSE
    }

    data class ApplePay(var savePaymentData: SavePaymentDataMode) : PaymentMethod()
    data class CreditCard(
        var savePaymentData: SavePaymentDataMode,
        val obfuscatedCardNumber: String?,
        val creditCardId: String?
    ) : PaymentMethod()

    data class DirectDebit(
        var savePaymentData: SavePaymentDataMode,
        val birthDate: PaymentBirthday,
        val bankData: BankData,
    ) : PaymentMethod() {
        data class BankData(
            val id: Int?,
            val ownerName: String?,
            val iban: String?
        )
    }

    data class GooglePay(var savePaymentData: SavePaymentDataMode) : PaymentMethod()
    /**
     * Defaults to NOT_SAVEABLE, so callers need only supply the birthday; MarketPayment shares
     * this default.
     */
    data class Invoice(
        var savePaymentData: SavePaymentDataMode = SavePaymentDataMode.NOT_SAVEABLE,
        val birthDay: PaymentBirthday
    ) : PaymentMethod()

    data class Paypal(var savePaymentData: SavePaymentDataMode) : PaymentMethod()

    data class MarketPayment(
        var savePaymentData: SavePaymentDataMode = SavePaymentDataMode.NOT_SAVEABLE
    ): PaymentMethod()

    /**
     * Since PaymentMethod is sealed, this when needs no else branch, and a new variant fails to
     * compile until it is mapped here.
     */
    val type: PaymentMethodType
        get() = when(this) {
            is ApplePay -> PaymentMethodType.APPLE_PAY
            is CreditCard -> PaymentMethodType.CREDIT_CARD
            is DirectDebit -> PaymentMethodType.DIRECT_DEBIT
            is GooglePay -> PaymentMethodType.GOOGLE_PAY
            is Invoice -> PaymentMethodType.INVOICE
            is Paypal -> PaymentMethodType.PAYPAL
            is MarketPayment -> PaymentMethodType.MARKET_PAYMENT
        }
}
