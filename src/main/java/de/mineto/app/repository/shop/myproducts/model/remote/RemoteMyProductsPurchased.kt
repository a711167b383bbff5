/*
 * Pairs a required list of categories with a required list of products.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMyProductsPurchased(
    val categories: List<RemoteMyProductsCategory>,
    val products: List<RemoteMyProduct>
)
