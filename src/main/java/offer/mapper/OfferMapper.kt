/*
 * Builds the OfferDetailInfo for one offer from the offer model and the user's shopping list
 * items. The images go to ImageInfoMapper, the detail section to DetailInfoMapper, and the regular
 * price to PriceParser. The remaining fields are copied straight across.
 */
package offer.mapper

import app.pricing.PriceParser
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import de.mineto.app.style.composable.utils.ComposableUtils
import de.mineto.app.style.composable.values.AppColors
import offerdetail.OfferDetailInfo
import offers2.Offers.StationaryOffers.Category.Offer

class OfferMapper(
    private val imageInfoMapper: ImageInfoMapper,
    private val detailInfoMapper: DetailInfoMapper,
    private val priceReductionMapper: PriceParser,
) {
    fun map(
        offer: Offer,
        items: List<ShoppingListItem>,
    ): OfferDetailInfo {
        val id = offer.id
        val overline = offer.overline
        val title = offer.title
        val subtitle = offer.subtitle
        val images = offer.images
        // The first image becomes the main image, and an offer without images gets an empty
        // string. The whole list, including that first entry, still goes to additionalImages.
        val image = images.firstOrNull() ?: ""
        // This is true only when some item has the offer's id and is also flagged
        // isOnShoppingList. An empty item list yields false.
        val isOnShoppingList =
            if (items.isEmpty()) {
                false
            } else {
                items.any { item ->
                    item.isOnShoppingList && item.id == offer.id
                }
            }
        val imageInfo = imageInfoMapper.map(images)
        // A null regularPrice is still handed to parsePrice, as an empty string.
        val priceFrom = priceReductionMapper.parsePrice(offer.priceData.regularPrice ?: "")
        val price = offer.priceData.price
        val detailInfo = detailInfoMapper.map(offer.detail)
        val categoryTitle = offer.categoryTitle
        val nutriScore = offer.detail.nutriScore
        val isBiocide = offer.detail.isBiocide
        val promo = offer.promo
        // When transformToColor returns null for the category hex value, the background falls back
        // to AppColors.bonusBackground.
        val backgroundColor =
            ComposableUtils.transformToColor(offer.categoryBackgroundHex) ?: AppColors.bonusBackground

        return OfferDetailInfo(
            id = id,
            overline = overline,
            title = title,
            subtitle = subtitle,
            image = image,
            offer = offer,
            isOnShoppingList = isOnShoppingList,
            additionalImages = imageInfo,
            priceReduction = priceFrom,
            categoryTitle = categoryTitle,
            price = price,
            detail = detailInfo,
            nutriScore = nutriScore,
            biocideHazard = isBiocide,
            promo = promo,
            backgroundColor = backgroundColor,
        )
    }
}
