package de.mineto.app.data.market.model

import com.squareup.moshi.JsonClass
import de.mineto.app.data.selectedmarket.model.MarketService
import de.mineto.app.data.selectedmarket.model.OpeningTime

/**
 * [Model] representing a market, with detailed information
 *
 * @param marketItem: basic info about the market
 * @param phone: market phone number (nullable)
 * @param ratingUrl: market rating URL (nullable)
 * @param openingTimes: opening times (nullable)
 * @param specialOpeningTimes: special opening times (nullable)
 * @param services: services available at this market (nullable)
 * */
@JsonClass(generateAdapter = true)
data class Market(
    val marketItem: MarketItem,
    val phone: String? = null,
    val ratingUrl: String? = null,
    val openingTimes: List<OpeningTime>? = null,
    val specialOpeningTimes: List<OpeningTime>? = null,
    val services: List<MarketService>? = null,
) {

    /**
     * Equality uses only marketItem.id, so two markets with the same id but different phone,
     * opening times or services compare equal, and a set or map keeps only one of them.
     */
    override fun equals(other: Any?): Boolean = this === other
            || (javaClass == other?.javaClass && marketItem.id == (other as Market).marketItem.id)

    /**
     * Hashes the same id that equals compares, so equal markets always share a hash; change both
     * together.
     */
    override fun hashCode(): Int = marketItem.id.hashCode()
}
