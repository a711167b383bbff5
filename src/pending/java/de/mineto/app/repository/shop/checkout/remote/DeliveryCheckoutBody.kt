package de.mineto.app.repository.shop.checkout.remote

import rd.g_2
import rd.i_2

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
@i_2(generateAdapter = true)
data class DeliveryCheckoutBody(

    @g_2(name = "basketId")
    val basketId: String,

    @g_2(name = "marketId")
    val marketId: String,

    @g_2(name = "orderId")
    val orderId: String?,

    @g_2(name = "isPickupStation")
    val isPickupStation: Boolean,

    @g_2(name = "customerZipCode")
    val customerZipCode: String
)
