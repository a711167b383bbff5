/*
 * Immutable data model for one market's stationary offers, holding a current and a next week. Each
 * week carries an optional handout of images plus a list of categories, and each category holds
 * its offers. The types only hold values and have no logic, so any ordering or filtering must be
 * done by the code that uses them.
 */
package offers2

import shop.catalog.Promo

import de.mineto.app.data.shop.product.NutriScore

/**
 * Both weeks are always present, whereas the next-week availability date may be null.
 */
data class Offers(
    val marketId: String,
    val defaultWeek: OfferWeek,
    val nextWeekAvailableFrom: AvailableFromDate?,
    val current: StationaryOffers,
    val next: StationaryOffers,
) {
    enum class OfferWeek {
        CURRENT, NEXT, UNKNOWN
    }
    /**
     * The validity bounds are kept as plain strings, so nothing here parses or compares them.
     */
    data class StationaryOffers(
        val handout: Handout?,
        val categories: List<Category>,
        val validFrom: String,
        val validUntil: String,
        val hasOnlineOffers: Boolean
    ) {
        /**
         * Width and height are nullable and are not checked against the images.
         */
        data class Handout(
            val images: List<Image>,
            val widthPx: Int?,
            val heightPx: Int?
        ) {
            data class Image(
                val originalUrl: String,
                val thumbnailUrl: String,
            )
        }

        data class Category(
            val id: String,
            val title: String,
            val offers: List<Offer>,
            val order: Int,
            val moodImageUrl: String?,
            val backgroundColorHex: String,
            val foregroundColorHex: String,
            val isExpanded: Boolean
        ) {
            /**
             * The empty companion object lets extension functions be declared on Category itself.
             */
            companion object

            /**
             * Category title, background colour and market id are repeated on each offer, so an
             * offer can be used without its enclosing Category.
             */
            data class Offer(
                val marketId: String,
                val id: String,
                val cellType: CellType,
                val overline: String,
                val title: String,
                val subtitle: String,
                val images: List<String>,
                val categoryTitle: String,
                val categoryBackgroundHex: String,
                val isBiocide: Boolean,
                val priceData: PriceData,
                val promo: Promo?,
                val detail: Detail,
                val rawValue: RawValue,
            ) {
                /**
                 * Prices are held as text and either may be null, while the numeric average sits
                 * in RawValue.
                 */
                data class PriceData(
                    val price: String?,
                    val regularPrice: String?
                )

                data class Detail(
                    val isSensational: Boolean,
                    val pitchIn: String?,
                    val tags: List<String>,
                    val contents: List<Content>,
                    val isBiocide: Boolean,
                    val nutriScore: NutriScore?
                ) {
                    data class Content(
                        val header: String,
                        val titles: List<String>
                    )
                }

                /**
                 * Holds unformatted values next to the display fields, such as a numeric average
                 * price and the flyer page number.
                 */
                data class RawValue(
                    val categoryTitle: String,
                    val priceAverage: Double?,
                    val flyerPage: Int,
                    val nan: String
                )
            }
        }
    }
}
