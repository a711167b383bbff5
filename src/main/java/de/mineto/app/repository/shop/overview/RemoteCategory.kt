/*
 * A shop category with an optional product count and optional child categories of the same type.
 */
package de.mineto.app.repository.shop.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCategory(
    val id: String,
    val name: String,
    val slug: String,
    val productCount: Int?,
    val imageUrl: String,
    val childCategories: List<RemoteCategory>?
)
