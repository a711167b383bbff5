/*
 * A teaser in the shop overview: every field is a required string except identifier, which is
 * optional.
 */
package de.mineto.app.repository.shop.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTeaser(
    val imageUrl: String,
    val identifier: String?,
    val type: String,
    val tracking: String,
    val content: String,
    val url: String
)
