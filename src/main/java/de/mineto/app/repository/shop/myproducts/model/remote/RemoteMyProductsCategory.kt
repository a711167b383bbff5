/*
 * Product category with id, name and product count, mapped from JSON by Moshi.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMyProductsCategory(
    val categoryId: String,
    val name: String,
    val count: Int
)
