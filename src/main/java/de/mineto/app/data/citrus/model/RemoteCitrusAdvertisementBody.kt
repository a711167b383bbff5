package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonClass

/**
 * The impression body: the products seen, each with its ad.
 */
@JsonClass(generateAdapter = true)
data class RemoteCitrusAdvertisementBody(
    val seenProducts: List<RemoteCitrusAdvertisementProductInfo>,
)
