/*
 * Holds a checkout as received from the remote shop API, decoded by a Moshi-generated adapter.
 * Identifiers, market, zip code, service type, the two flags and the options are non-null, so a
 * response without them fails to decode. Timeslot, addresses, payment and legal data may be null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass
import checkout.PaymentType

@JsonClass(generateAdapter = true)
data class RemoteCheckout(
    val id: String,
    val basketId: String,
    val orderId: String?,
    val customerId: String,
    val marketId: String,
    val zipCode: String,
    val serviceType: String,
    val additionalMessage: String?,
    val phoneNumber: String?,
    val isFreeOrder: Boolean,
    val timeslot: RemoteCheckoutTimeslot?,
    val invoiceAddress: RemoteCheckoutAddress?,
    val selectedDeliveryAddress: RemoteCheckoutAddress?,
    val deliveryZipCode: String?,
    val paymentType: PaymentType?,
    val payment: RemoteCheckoutPaymentInformation?,
    val isSubstitutionRequired: Boolean,
    val redirectData: RemotePaymentRedirectData?,
    val options: RemoteCheckoutOptions,
    val legalData: RemoteLegalData?
)
