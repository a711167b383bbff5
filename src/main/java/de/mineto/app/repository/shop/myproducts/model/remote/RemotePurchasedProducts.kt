/*
 * Holds a required product list and a category list that may be absent or null in the JSON.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePurchasedProducts(
    val products: List<RemotePurchasedProduct>,
    val categories: List<RemotePurchasedProductsCategory>?
)
