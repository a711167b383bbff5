/*
 * Holds a single teaser entry read from the JSON field "entry".
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopTeaser(
    @Json(name = "entry") val teaser: TeaserEntry
)
