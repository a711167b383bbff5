/*
 * Carries an id, name, categories, products read from the JSON key "items", a count and a discount
 * flag for one favorite entry.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMyProductsFavorite(
    val id: String,
    val name: String,
    val categories: List<RemoteMyProductsCategory>,
    @Json(name = "items") val products: List<RemoteMyProduct>,
    val count: Int,
    val hasDiscount: Boolean,
)
