/*
 * Holds one category entry, read from a JSON object whose key "id" fills categoryId; all three
 * fields are required.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePurchasedProductsCategory(
    @Json(name = "id") val categoryId: String,
    val name: String,
    val productCount: Int
)
