/*
 * Holds one optional fee from order JSON: its name and an integer price.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOptionalFee(
    @Json(name = "name") val name: String,
    @Json(name = "price") val price: Int
)
