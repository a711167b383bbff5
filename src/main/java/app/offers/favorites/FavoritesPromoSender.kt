/*
 * Records a favorites addition from the bottom sheet. It maps the place the sheet was opened from
 * to a tracking page and passes the arguments, as a single BasketItemUi, to the inherited
 * addToWishlist.
 */
package app.offers.favorites

import app.favorites.navigation.ListingOrigin
import app.shortcut.Destination.Products.Product.PromoType
import app.shortcut.TrackingPage
import app.wishlist.BasketItemUi
import consent7.BasketTracking

class FavoritesPromoSender : BasketTracking() {

    /**
     * This is an expression `when` with no else branch, so every ListingOrigin constant must be
     * mapped. A new origin will not compile until it gets a page here.
     */
    private fun toFavoritesOrigin(origin: ListingOrigin): TrackingPage =
        when (origin) {
            ListingOrigin.PRODUCT_DETAILS -> TrackingPage.PRODUCT_DETAILS
            ListingOrigin.CATEGORY_RESULTS -> TrackingPage.CATEGORIES_RESULTS
            ListingOrigin.MY_PRODUCTS_PURCHASES_PRODUCTS -> TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS
            ListingOrigin.OFFERS -> TrackingPage.OFFERS
            ListingOrigin.SEARCH_RESULTS -> TrackingPage.SEARCH_RESULTS
            ListingOrigin.MY_PRODUCTS_ALTERNATIVES -> TrackingPage.MY_PRODUCTS_ALTERNATIVES
            ListingOrigin.MY_PRODUCTS_FAVORITES_ALTERNATIVES -> TrackingPage.MY_PRODUCTS_FAVORITE_ALTERNATIVES
            ListingOrigin.BASKET_ALTERNATIVES -> TrackingPage.BASKET_ALTERNATIVES
            ListingOrigin.BONUS_CATEGORY -> TrackingPage.BONUS
        }

    /**
     * Each call sends a list of exactly one item. Name fills the item's price field and withPromo
     * fills isAvailable.
     */
    fun addFavoritePromo(
        productId: String,
        name: String?,
        withPromo: Boolean,
        promoType: PromoType,
        favoritesBottomSheetOpenedFrom: ListingOrigin,
    ) {
        super.addToWishlist(
            adobePage = toFavoritesOrigin(favoritesBottomSheetOpenedFrom),
            updatedProducts = listOf(
                BasketItemUi(
                    id = productId,
                    price = name,
                    isAvailable = withPromo,
                    promoType = promoType
                )
            )
        )
    }
}
