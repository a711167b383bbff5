/*
 * Request body for creating a reorder, which Moshi turns into JSON through a generated adapter in
 * which marketId and serviceType are required.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateReorderPostBody(
    val orderId: String?,
    val marketId: String,
    val zipCode: String?,
    val serviceType: String,
    val clientInfo: String?
)
