/*
 * Request body that adds a product with a quantity to a favorites list.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToFavoritesListBody(
    val listingId: String?,
    val productId: String,
    val quantity: Int
)
