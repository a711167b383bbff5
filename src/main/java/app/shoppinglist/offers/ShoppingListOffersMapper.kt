/*
 * Maps stationary offers into UI categories sorted by their order field and marks each offer whose
 * id is on the shopping list. A category gets a banner only when it has a mood image, and that
 * banner's hero is its first HERO-typed offer. Its offer list holds its DEFAULT-typed offers, so
 * offers of any other cell type are dropped. Both paths build items through toOfferItem, which
 * picks the first image, a badge, a background colour from the category hex and the price data.
 * The results are Compose snapshot state lists.
 */
package app.shoppinglist.offers

import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import de.mineto.app.style.composable.utils.ComposableUtils
import de.mineto.app.style.composable.values.AppColors
import offers.BrateDorCategory
import offers2.CellType
import offers2.Offers.StationaryOffers
import shop.catalog.Promo
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

class ShoppingListOffersMapper {
    /**
     * sortedWith is stable, so categories with equal order keep their input order. Shopping list
     * membership is a linear scan over all items for each offer.
     */
    fun map(
        shoppingList: List<ShoppingListItem>,
        stationaryOffers: StationaryOffers,
    ): SnapshotStateList<BrateDorCategory> =
        stationaryOffers.categories
            .sortedWith(SortOrderComparator())
            .map {
                BrateDorCategory(
                    id = it.id,
                    title = it.title,
                    order = it.order,
                    banner = toHero(
                        list = it.offers,
                        imageUrl = it.moodImageUrl,
                        categoryId = it.id,
                        categoryBackgroundHex = it.backgroundColorHex,
                        shoppingList = shoppingList
                    ),
                    offers = toDefaultOffers(
                        list = it.offers,
                        categoryId = it.id,
                        categoryBackgroundHex = it.backgroundColorHex,
                        shoppingList = shoppingList
                    ),
                )
            }
            .toMutableStateList()

    private fun toHero(
        list: List<StationaryOffers.Category.Offer>,
        imageUrl: String?,
        categoryId: String,
        categoryBackgroundHex: String,
        shoppingList: List<ShoppingListItem>,
    ): BrateDorCategory.Banner? {
        // Without a mood image there is no banner even if a HERO offer exists. With one, the
        // banner is still returned when no HERO offer is found, and its hero is then null.
        if (imageUrl == null) {
            return null
        }
        // find takes the first HERO offer, so any further HERO offers appear neither here nor
        // among the default offers.
        val offer = list
            .find { it.cellType == CellType.HERO }
            ?.let {
                toOfferItem(
                    offer = it,
                    categoryId = categoryId,
                    categoryBackgroundHex = categoryBackgroundHex,
                    isOnShoppingList = shoppingList.any { item -> item.id == it.id },
                )
            }
        return BrateDorCategory.Banner(
            imageUrl = imageUrl,
            hero = offer,
        )
    }

    private fun toDefaultOffers(
        list: List<StationaryOffers.Category.Offer>,
        categoryId: String,
        categoryBackgroundHex: String,
        shoppingList: List<ShoppingListItem>,
    ): SnapshotStateList<BrateDorCategory.Offer> =
        list
            .filter { it.cellType == CellType.DEFAULT }
            .map {
                toOfferItem(
                    offer = it,
                    categoryId = categoryId,
                    categoryBackgroundHex = categoryBackgroundHex,
                    isOnShoppingList = shoppingList.any { item -> item.id == it.id },
                )
            }
            .toMutableStateList()

    /**
     * The background falls back to skeletonMid when transformToColor yields null for the category
     * hex.
     */
    private fun toOfferItem(
        offer: StationaryOffers.Category.Offer,
        categoryId: String,
        categoryBackgroundHex: String,
        isOnShoppingList: Boolean,
    ) = BrateDorCategory.Offer(
        id = offer.id,
        info = BrateDorCategory.Offer.Info(
            title = offer.title,
            subtitle = offer.subtitle,
            overline = offer.overline,
        ),
        imageData = BrateDorCategory.Offer.ImageData(
            url = offer.images.firstOrNull(),
            badge = toBadge(offer),
            backgroundColor = ComposableUtils.transformToColor(categoryBackgroundHex)
                ?: AppColors.skeletonMid,
            isOnShoppingList = isOnShoppingList,

        ),
        priceData = toLink(offer.priceData),
        promo = offer.promo,
        categoryId = categoryId,
        categoryTitle = offer.categoryTitle,
        marketId = offer.marketId,
        nan = offer.rawValue.nan,
    )

    /**
     * Price data is produced only when both the price and the regular price are present, and the
     * regular price is passed first.
     */
    private fun toLink(priceData: StationaryOffers.Category.Offer.PriceData): BrateDorCategory.Offer.PriceData? {
        val price = priceData.price
        val regularPrice = priceData.regularPrice
        return if (price != null && regularPrice != null) {
            BrateDorCategory.Offer.PriceData(regularPrice, price)
        } else {
            null
        }
    }

    private fun toBadge(offer: StationaryOffers.Category.Offer): BrateDorCategory.Offer.ImageData.Badge =
        when {
            // Badges follow a fixed priority: a cent-based promo beats sensational, which beats
            // pitch-in text.
            offer.promo is Promo.CentBased -> BrateDorCategory.Offer.ImageData.Badge.Bonus(offer.promo)
            offer.detail.isSensational -> BrateDorCategory.Offer.ImageData.Badge.Sensational
            // Elvis binds tighter than <, so this compares the length, or 0, with 18. Pitch-in
            // text needs to be non-blank and shorter than 18 characters: 17 characters shows the
            // badge, while 18 falls through to NotVisible.
            offer.detail.pitchIn?.isNotBlank() == true && offer.detail.pitchIn?.length ?: 0 < 18 -> BrateDorCategory.Offer.ImageData.Badge.PitchIn(
                offer.detail.pitchIn ?: ""
            )
            else -> BrateDorCategory.Offer.ImageData.Badge.NotVisible
        }

    /**
     * compareValues orders categories in ascending order.
     */
    class SortOrderComparator : Comparator<StationaryOffers.Category> {
        override fun compare(a: StationaryOffers.Category, b: StationaryOffers.Category): Int =
            compareValues(a.order, b.order)
    }
}
