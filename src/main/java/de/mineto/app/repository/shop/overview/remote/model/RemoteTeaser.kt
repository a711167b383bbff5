/*
 * Holds one teaser entry. Only identifier may be null; every other string is required.
 */
package de.mineto.app.repository.shop.overview.remote.model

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
