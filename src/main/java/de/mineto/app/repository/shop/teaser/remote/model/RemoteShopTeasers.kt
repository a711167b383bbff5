/*
 * Holds the list of teaser entries read from the JSON field "entries".
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopTeasers(
    @Json(name = "entries") val teasers: List<TeaserEntry>
)
