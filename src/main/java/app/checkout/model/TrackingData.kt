/*
 * Groups the tracking data for delivery and pickup checkouts as a closed set of two variants. Each
 * variant carries optional city, zip code and payment fields plus a required order-modify flag.
 */
package app.checkout.model

import app.address.text.PaymentMethodType

sealed class TrackingData {

    data class DeliveryCheckoutTrackingData(
        val city: String? = null,
        val zipCode: String? = null,
        val paymentMethodType: PaymentMethodType? = null,
        val isOrderModify: Boolean
    ) : TrackingData()

    data class PickupCheckoutTrackingData(
        val city: String? = null,
        val zipCode: String? = null,
        val paymentMethodType: ErrorOutcomes? = null,
        val isOrderModify: Boolean
    ) : TrackingData()

}
