package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * The order whose modification starts.
 */
@JsonClass(generateAdapter = true)
data class StartOrderModifyRequestBody(
    val orderId: String,
)
