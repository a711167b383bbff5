package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class containing the information required to reorder products from an already
 * existing order.
 *
 * @property orderId id of the order we want to reorder items from
 * @property marketId id of the market the existing order was from
 * @property zipCode zipcode we're going to reorder from
 * @property serviceType service type, as a string
 */
@JsonClass(generateAdapter = true)
data class CreateReorderPostBody(

    @Json(name = "orderId")
    val orderId: String?,

    @Json(name = "marketId")
    val marketId: String,

    @Json(name = "zipCode")
    val zipCode: String?,

    @Json(name = "serviceTypes")
    val serviceType: String,
)
