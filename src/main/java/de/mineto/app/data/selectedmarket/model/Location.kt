package de.mineto.app.data.selectedmarket.model

import com.squareup.moshi.JsonClass

/** Where a market is. */
@JsonClass(generateAdapter = true)
data class Location(
    val latitude: Double,
    val longitude: Double,
)
