/*
 * Holds the optional delivery price and minimum order amount, both as nullable integers.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMinDelivery(
    @field:Json(name = "price") val price: Int?,
    @field:Json(name = "minimumOrderAmount") val minimumOrderAmount: Int?
)
