package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data type required to create an order start for delivery orders.
 *
 * @property basketId id of the current user's basket
 * @property marketId id of the chosen market
 * @property orderId existing order id, if any
 * @property isPickupStation whether the order goes to a pickup station
 * @property customerZipCode customer's zip code
 *
 */
@JsonClass(generateAdapter = true)
data class DeliveryCheckoutBody(

    @Json(name = "basketId")
    val basketId: String,

    @Json(name = "marketId")
    val marketId: String,

    @Json(name = "orderId")
    val orderId: String?,

    @Json(name = "isPickupStation")
    val isPickupStation: Boolean,

    @Json(name = "customerZipCode")
    val customerZipCode: String
)
