package de.mineto.app.data.selectedmarket.model

import com.squareup.moshi.JsonClass

/** A market's opening hours on some days, as the market's page shows them. */
@JsonClass(generateAdapter = true)
data class OpeningTime(
    val days: String,
    val hours: String,
)
