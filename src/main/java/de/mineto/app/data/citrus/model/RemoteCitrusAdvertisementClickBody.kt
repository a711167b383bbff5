package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonClass

/**
 * The click body: the ad's id.
 */
@JsonClass(generateAdapter = true)
data class RemoteCitrusAdvertisementClickBody(
    val adId: String,
)
