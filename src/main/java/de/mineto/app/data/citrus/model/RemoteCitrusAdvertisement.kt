package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonClass

/**
 * A sponsored listing's ad: its id and source.
 */
@JsonClass(generateAdapter = true)
data class RemoteCitrusAdvertisement(
    val id: String,
    val source: String,
)
