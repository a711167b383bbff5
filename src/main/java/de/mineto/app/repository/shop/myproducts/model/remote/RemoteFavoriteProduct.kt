package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

/**
 * A favorites list with its categories and products.
 */
@JsonClass(generateAdapter = true)
data class RemoteFavoriteProduct(
    val id: String,
    val name: String,
    val categories: List<RemotePurchasedProductsCategory>,
    val products: List<RemotePurchasedProduct>
)
