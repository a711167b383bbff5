/*
 * Models the gateway's JSON reply listing checkout payment options as Moshi-decoded classes.
 * Following the RemoteGatewayResponse contract, it carries a nullable data payload beside a
 * nullable error list. The payload nests payment then options, which split into offline methods
 * and enabled and disabled online methods. Alongside the options it holds the selected option,
 * customer info, page layout flags and an alert message. Online methods share the empty
 * PaymentMethod marker interface, and some carry saved payment data such as a stored card, IBAN or
 * billing agreement.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Both data and errors are nullable, and the types allow both to be null or both present at once,
 * so callers must check each one.
 */
@JsonClass(generateAdapter = true)
data class RemotePaymentOptionsResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemotePaymentOptionsResponse.Data> {

    /**
     * Single-field wrapper for the object under the data key, whose payment key holds the options
     * payload.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "payment") val payment: GetPaymentOptionsResponse
    )

    data class GetPaymentOptionsResponse(
        @Json(name = "options") val options: PaymentOptions,
        @Json(name = "selectedPaymentOption") val selectedPaymentOption: String?,
        @Json(name = "customerInfo") val customerInfo: CustomerInfo,
        @Json(name = "pageLayoutConfiguration") val pageLayoutConfiguration: PageLayoutConfiguration?,
        @Json(name = "alertMessage") val alertMessage: String?
    ) {

        /**
         * Unlike the online method classes, this one does not implement PaymentMethod, so it can
         * only appear in offlinePaymentMethods.
         */
        @JsonClass(generateAdapter = true)
        data class OfflinePaymentMethod(
            @Json(name = "key") val key: String,
            @Json(name = "variants") val variants: List<String>?
        )

        @JsonClass(generateAdapter = true)
        data class CreditCardPaymentMethod(
            @Json(name = "key") val key: String,
            @Json(name = "variants") val variants: List<String>?,
            @Json(name = "savedPaymentData") val savedPaymentData: SavedCreditCardData?
        ) : PaymentMethod {

            /**
             * Expiry state arrives as separate nullable flags next to the expiry string; a null
             * flag means the JSON left it out, not that it is false.
             */
            @JsonClass(generateAdapter = true)
            data class SavedCreditCardData(
                @Json(name = "id") val id: Int,
                @Json(name = "creditCardExpiry") val creditCardExpiry: String?,
                @Json(name = "pseudoCardNumber") val pseudoCardNumber: String,
                @Json(name = "creditCardExpired") val creditCardExpired: Boolean?,
                @Json(name = "brand") val brand: String,
                @Json(name = "creditCardExpiresThisMonth") val creditCardExpiresThisMonth: Boolean?,
                @Json(name = "incomplete") val incomplete: Boolean?
            )
        }

        @JsonClass(generateAdapter = true)
        data class DirectDebitPaymentMethod(
            @Json(name = "key") val key: String,
            @Json(name = "variants") val variants: List<String>?,
            @Json(name = "savedPaymentData") val savedPaymentData: SavedDirectDebitData?
        ) : PaymentMethod {

            /**
             * Only id and iban are required here; a generated adapter rejects saved data missing
             * either of them.
             */
            @JsonClass(generateAdapter = true)
            data class SavedDirectDebitData(
                @Json(name = "id") val id: Int,
                @Json(name = "iban") val iban: String,
                @Json(name = "accountOwner") val accountOwner: String?,
                @Json(name = "bankName") val bankName: String?
            )
        }

        @JsonClass(generateAdapter = true)
        data class GooglePayPaymentMethod(
            @Json(name = "key") val key: String,
            @Json(name = "variants") val variants: List<String>?
        ) : PaymentMethod

        @JsonClass(generateAdapter = true)
        data class InvoicePaymentMethod(
            @Json(name = "key") val key: String,
            @Json(name = "variants") val variants: List<String>?
        ) : PaymentMethod

        @JsonClass(generateAdapter = true)
        data class ApplePayPaymentMethod(
            @Json(name = "key") val key: String,
            @Json(name = "variants") val variants: List<String>?
        ) : PaymentMethod

        @JsonClass(generateAdapter = true)
        data class PayPalPaymentMethod(
            @Json(name = "key") val key: String,
            @Json(name = "variants") val variants: List<String>?,
            @Json(name = "savedPaymentData") val savedPaymentData: SavedPaypalData?
        ) : PaymentMethod {

            @JsonClass(generateAdapter = true)
            data class SavedPaypalData(
                @Json(name = "id") val id: Int,
                @Json(name = "billingAgreementStatus") val billingAgreementStatus: String
            )
        }

        /**
         * The two online lists are typed by the PaymentMethod interface, so the concrete class
         * each element becomes depends on the adapter Moshi is given for PaymentMethod, not on
         * these generated adapters.
         */
        @JsonClass(generateAdapter = true)
        data class PaymentOptions(
            @Json(name = "offlinePaymentMethods") val offlinePaymentMethods: List<OfflinePaymentMethod>,
            @Json(name = "enabledOnlinePaymentMethods") val enabledOnlinePaymentMethods: List<PaymentMethod>,
            @Json(name = "disabledOnlinePaymentMethods") val disabledOnlinePaymentMethods: List<PaymentMethod>
        )
    }

    /**
     * Empty marker grouping the online method classes; it declares no members, so code reading key
     * or variants must first cast to a concrete class.
     */
    interface PaymentMethod

    /**
     * The visibility flags are nullable, so a caller must decide what an absent flag means, while
     * both header objects are required even when their section is hidden.
     */
    @JsonClass(generateAdapter = true)
    data class PageLayoutConfiguration(
        @Json(name = "showOfflinePaymentOptions") val showOfflinePaymentOptions: Boolean?,
        @Json(name = "offlinePaymentOptionsHeader") val offlinePaymentOptionsHeader: PaymentOptionsHeader,
        @Json(name = "showOnlinePaymentOptions") val showOnlinePaymentOptions: Boolean?,
        @Json(name = "onlinePaymentOptionsHeader") val onlinePaymentOptionsHeader: PaymentOptionsHeader,
        @Json(name = "showInvoiceAddress") val showInvoiceAddress: Boolean?
    )

    @JsonClass(generateAdapter = true)
    data class PaymentOptionsHeader(
        @Json(name = "enabled") val enabled: Boolean?,
        @Json(name = "text") val text: String?
    )

    /**
     * customerType must be present, while dateOfBirth stays a raw string that nothing here parses.
     */
    @JsonClass(generateAdapter = true)
    data class CustomerInfo(
        @Json(name = "customerType") val customerType: String,
        @Json(name = "dateOfBirth") val dateOfBirth: String?,
        @Json(name = "lastSelectedPaymentMethod") val lastSelectedPaymentMethod: String?
    )
}
