/*
 * Holds one product category as read from JSON, with child categories of the same shape nested
 * inside it.
 */
package de.mineto.app.repository.shop.overview.remote.model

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
