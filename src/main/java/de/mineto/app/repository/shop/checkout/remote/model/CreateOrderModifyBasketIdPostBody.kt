/*
 * Moshi-serialised request body carrying one required orderId string under the key orderId.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderModifyBasketIdPostBody(
    val orderId: String
)
