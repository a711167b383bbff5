package de.mineto.app.data.citrus.model

import sa.i_2

/**
 * Both fields are non-null, so null or missing JSON values are rejected.
 */
@i_2(generateAdapter = true)
data class RemoteCitrusAdvertisementProductInfo(
    val productId: String,
    val advertisement: RemoteCitrusAdvertisement,
)
