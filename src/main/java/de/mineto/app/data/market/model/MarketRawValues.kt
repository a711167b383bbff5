package de.mineto.app.data.market.model

import com.squareup.moshi.JsonClass

/**
 * [Model] representing the raw market values that are provided by the API
 *
 * @param postalCode: the market zip code
 * @param city: the market city
 * */
@JsonClass(generateAdapter = true)
data class MarketRawValues(val postalCode: String, val city: String)
