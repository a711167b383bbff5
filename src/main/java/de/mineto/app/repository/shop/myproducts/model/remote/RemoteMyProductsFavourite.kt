/*
 * Maps a remote favourites JSON object in which every field is required, and the JSON key "items"
 * fills the products property.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMyProductsFavourite(

    @Json(name = "id")
    val id: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "categories")
    val categories: List<RemoteMyProductsCategory>,

    @Json(name = "items")
    val products: List<RemoteMyProduct>,

    @Json(name = "count")
    val count: Int,

    @Json(name = "hasDiscount")
    val hasDiscount: Boolean
)
