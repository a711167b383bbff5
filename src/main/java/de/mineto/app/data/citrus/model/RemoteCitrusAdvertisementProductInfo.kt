/*
 * Pairs a product id with its advertisement, and Moshi generates the JSON adapter.
 */
package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCitrusAdvertisementProductInfo(
    val productId: String,
    val advertisement: RemoteCitrusAdvertisement,
)
