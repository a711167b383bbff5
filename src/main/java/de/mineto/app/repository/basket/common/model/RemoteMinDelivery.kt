package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable, so either may be absent or null in JSON.
 */
@JsonClass(generateAdapter = true)
data class RemoteMinDelivery(
    val price: Int?,

    val minimumOrderAmount: Int?
)
