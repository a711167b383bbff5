/*
 * Carries a checkout payment response: offline payment methods, enabled and disabled online
 * methods, the selected option, customer details and an optional alert message. Online methods
 * share a sealed interface with a type key and optional variants, and the card, PayPal and direct
 * debit kinds may also carry saved payment data. The outer class writes its own equals, hashCode
 * and toString, which take the layout configuration only as a constructor argument and then drop
 * it.
 */
package app.checkout.model

import app.address.text.PaymentMethodType
import de.mineto.app.data.shop.address.model.CustomerType
import app.payment.BillingAgreementStatus

class PaymentResponse(
    val options: Options,
    val selectedPaymentOption: PaymentMethodType?,
    val customerInfo: CustomerInfo,
    @Suppress("UNUSED_PARAMETER") pageLayoutConfiguration: PageLayoutConfiguration?,
    val alertMessage: String?,
) {
    // The page layout configuration is not kept: it takes no part in equality
    // and always hashes and prints as null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check admits only PaymentResponse itself.
        if (other !is PaymentResponse) return false
        return options == other.options &&
            selectedPaymentOption == other.selectedPaymentOption &&
            customerInfo == other.customerInfo &&
            alertMessage == other.alertMessage
    }

    override fun hashCode(): Int {
        var result = options.hashCode()
        // A null selected option adds 0, so two responses that both have no selection hash alike.
        result = 31 * result + (selectedPaymentOption?.hashCode() ?: 0)
        result = 31 * result + customerInfo.hashCode()
        // A 0 takes the place of the layout configuration. Two responses that differ only in
        // layout therefore hash alike, which matches equals ignoring it.
        result = 31 * result
        result = 31 * result + (alertMessage?.hashCode() ?: 0)
        return result
    }

    /**
     * Keeps the data-class print format but always prints the literal null for the dropped layout
     * configuration.
     */
    override fun toString(): String =
        "PaymentResponse(options=" + options + ", selectedPaymentOption=" + selectedPaymentOption +
            ", customerInfo=" + customerInfo + ", pageLayoutConfiguration=" + null +
            ", alertMessage=" + alertMessage + ")"

    data class Options(
        val offlinePaymentMethods: List<OfflinePaymentMethod>,
        val enabledOnlinePaymentMethods: List<PaymentMethod>,
        val disabledOnlinePaymentMethods: List<PaymentMethod>,
    )

    /**
     * Because the interface is sealed, a when over it can be exhaustive without an else branch.
     */
    sealed interface PaymentMethod {
        val key: PaymentMethodType
        /**
         * Typed as List<Any>?, so callers must cast the elements themselves, and null is a
         * separate case from an empty list.
         */
        val variants: List<Any>?
    }

    data class ApplePaymentMethod(
        override val key: PaymentMethodType,
        override val variants: List<Any>?,
    ) : PaymentMethod

    data class InvoicePaymentMethod(
        override val key: PaymentMethodType,
        override val variants: List<Any>?,
    ) : PaymentMethod

    data class CreditCardPaymentMethod(
        override val key: PaymentMethodType,
        override val variants: List<Any>?,
        val savedPaymentData: SavedCreditCardData?,
    ) : PaymentMethod {
        /**
         * The nullable Boolean flags have three states, so callers must treat null apart from
         * false.
         */
        data class SavedCreditCardData(
            val id: Int,
            val creditCardExpiry: String?,
            val pseudoCardNumber: String,
            val creditCardExpired: Boolean?,
            val brand: String,
            val creditCardExpiresThisMonth: Boolean?,
            val incomplete: Boolean?,
        )
    }

    data class PayPalPaymentMethod(
        override val key: PaymentMethodType,
        override val variants: List<Any>?,
        val savedPaymentData: SavedPaypalData?,
    ) : PaymentMethod {
        data class SavedPaypalData(
            val id: Int,
            val billingAgreementStatus: BillingAgreementStatus,
        )
    }

    data class DirectDebitPaymentMethod(
        override val key: PaymentMethodType,
        override val variants: List<Any>?,
        val savedPaymentData: SavedDirectDebitData?,
    ) : PaymentMethod {
        data class SavedDirectDebitData(
            val id: Int,
            val iban: String,
            val accountOwner: String?,
            val bankName: String?,
        )
    }

    /**
     * This class declares no members, so any use of it depends on subclasses.
     */
    abstract class PageLayoutConfiguration

    /**
     * The key is a plain String, unlike the PaymentMethodType keys of the online methods.
     */
    data class OfflinePaymentMethod(
        val key: String,
        val variants: List<Any>?,
    )

    data class CustomerInfo(
        val customerType: CustomerType,
        val dateOfBirth: String?,
        val lastSelectedPaymentMethod: PaymentMethodType?,
    )
}
