package de.mineto.app.repository.shop.checkout.remote

import rd.g_2
import rd.i_2

/**
 * Data class containing the information required to reorder products from an already
 * existing order.
 *
 * @property orderId id of the order we want to reorder items from
 * @property marketId id of the market the existing order was from
 * @property zipCode zipcode we're going to reorder from
 * @property serviceType service type, as a string
 */
@i_2(generateAdapter = true)
data class CreateReorderPostBody(

    @g_2(name = "orderId")
    val orderId: String?,

    @g_2(name = "marketId")
    val marketId: String,

    @g_2(name = "zipCode")
    val zipCode: String?,

    @g_2(name = "serviceTypes")
    val serviceType: String,
)
