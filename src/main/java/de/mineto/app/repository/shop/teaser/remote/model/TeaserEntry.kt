/*
 * Describes one teaser as read from JSON, with every field required and some renamed, such as
 * "uid" to uuid.
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeaserEntry(
    @Json(name = "uid")
    val uuid: String,
    @Json(name = "url")
    val url: Url,
    @Json(name = "content")
    val content: String,
    @Json(name = "availability")
    val availability: String,
    @Json(name = "tracking")
    val tracking: String,
    @Json(name = "file")
    val file: File,
    @Json(name = "sorting")
    val sorting: Int,
) {

    /**
     * JSON "url" is an object, not a string; this wrapper takes the link from its "href" field, as
     * File does from "url".
     */
    @JsonClass(generateAdapter = true)
    data class Url(
        @Json(name = "href")
        val value: String,
    )

    @JsonClass(generateAdapter = true)
    data class File(
        @Json(name = "url")
        val url: String,
    )
}
