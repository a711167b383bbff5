/*
 * Holds everything an offer detail screen shows: display strings, the underlying offer, image
 * list, pricing, nutrition and hazard flags, promo and background colour. Nested classes group the
 * image URLs with a selected position, and the detail text with its tags and titled content
 * sections.
 */
package offerdetail

import androidx.compose.ui.graphics.Color
import shop.catalog.Promo
import de.mineto.app.data.shop.product.NutriScore
import offers2.Offers
import kotlinx.collections.immutable.ImmutableList
import app.shop.pricing.PriceReduction

/**
 * UI result for Offer Detail.
 */
data class OfferDetailInfo(
    val id: String,
    val overline: String,
    val title: String,
    val subtitle: String,
    val image: String,
    val offer: Offers.StationaryOffers.Category.Offer,
    val isOnShoppingList: Boolean,
    val additionalImages: ImageInfo,
    val priceReduction: PriceReduction,
    val categoryTitle: String,
    val price: String?,
    val detail: DetailInfo,
    val nutriScore: NutriScore?,
    val biocideHazard: Boolean,
    val promo: Promo?,
    val backgroundColor: Color,
) {
    /**
     * Computed once at construction from the URL count, so it is true only for two or more images.
     * Being declared in the body, it stays out of equals and copy.
     */
    val hasMultipleImages =
        additionalImages.urls.size > 1

    /**
     * selectedIndex is mutable while urls is fixed.
     */
    data class ImageInfo(
        val urls: List<String>,
        var selectedIndex: Int
    )

    data class DetailInfo(
        val pitchIn: String,
        val tags: ImmutableList<String>,
        val contents: ImmutableList<ContentInfo>,
    )

    data class ContentInfo(
        val header: String,
        val titles: String,
    )

    companion object
}
