/*
 * Holds checkout capabilities: six required flags, a required checkoutType and two optional
 * strings. Its JsonClass annotation leads Moshi to RemoteCheckoutOptionsJsonAdapter.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import checkout.DeliveryMethod
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutOptions(
    val deliveryAddressRequired: Boolean,
    val onlinePaymentSupported: Boolean,
    val offlinePaymentSupported: Boolean,
    val separatePhoneNumberRequired: Boolean,
    val couponingSupported: Boolean,
    val substitutesSupported: Boolean,
    val checkoutType: DeliveryMethod,
    val addressParams: String?,
    val paymentOptionsParams: String?
)
