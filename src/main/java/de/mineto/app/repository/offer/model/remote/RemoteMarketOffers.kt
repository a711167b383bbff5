/*
 * Describes the JSON shape of one market's offer listing as Moshi reads it: a flyer handout with
 * page images, a list of categories each holding offers, and the validity range kept as raw date
 * strings. Parsing walks from this root through each category and offer into their nested price,
 * bonus, detail and raw-value types. No value is converted here, so prices and dates stay strings.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonClass
import de.mineto.app.data.shop.product.NutriScore

/**
 * Non-null fields without a default, such as fromDate, must be present in the JSON, or the Moshi
 * adapter fails the whole parse.
 */
@JsonClass(generateAdapter = true)
data class RemoteMarketOffers(
    val handout: Handout,
    val categories: List<Category>,
    val fromDate: String,
    val untilDate: String,
    val hasOnlineOffers: Boolean
) {
    @JsonClass(generateAdapter = true)
    data class Handout(
        val images: List<Image>?,
        val width: Int?,
        val height: Int?
    ) {
        @JsonClass(generateAdapter = true)
        data class Image(
            val original: String,
            val thumbnail: String
        )
    }

    /**
     * A missing offers key gives an empty list rather than null, so callers can loop over it
     * without a null check.
     */
    @JsonClass(generateAdapter = true)
    data class Category(
        val id: String,
        val title: String,
        val offers: List<Offer> = emptyList(),
        val order: Int,
        val moodUrl: String?,
        val backgroundColor: String,
        val foregroundColor: String
    ) {
        @JsonClass(generateAdapter = true)
        data class Offer(
            val cellType: String,
            val overline: String,
            val title: String,
            val subtitle: String,
            val images: List<String> = emptyList(),
            val biozid: Boolean?,
            val priceData: PriceData,
            val loyaltyBonus: LoyaltyBonus?,
            val detail: Detail,
            val rawValues: RawValue
        ) {
            /**
             * Both prices stay unparsed strings, and either may be null, for example when an offer
             * has no regular price to compare against.
             */
            @JsonClass(generateAdapter = true)
            data class PriceData(
                val price: String?,
                val regularPrice: String?
            )

            @JsonClass(generateAdapter = true)
            data class LoyaltyBonus(
                val bonusValue: Int,
                val bonusType: String
            )

            @JsonClass(generateAdapter = true)
            data class RawValue(
                val categoryTitle: String,
                val priceAverage: Double?,
                val flyerPage: Int,
                val nan: String
            )

            @JsonClass(generateAdapter = true)
            data class Detail(
                val sensational: Boolean?,
                val pitchIn: String?,
                val tags: List<String> = emptyList(),
                val contents: List<Content> = emptyList(),
                val biocide: Boolean?,
                val nutriScore: NutriScore?
            ) {
                /**
                 * Each content groups several title lines under one header, and titles is empty
                 * when the key is absent.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    val header: String,
                    val titles: List<String> = emptyList()
                )
            }
        }
    }
}
