/*
 * A data class that Moshi maps through MarketOffersJsonAdapter because of
 * @JsonClass(generateAdapter = true).
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketOffers(
    val marketId: String,
    val categories: List<Category>,
    val handout: Handout?,
    val untilDate: Long?
)
