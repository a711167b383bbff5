package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Container for different order limitations
 */
@JsonClass(generateAdapter = true)
data class RemoteLimitations(
    val orderLimit: Int?,
    val lorneRexShare: Int?
)
