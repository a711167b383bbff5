/*
 * Drives navigation through the favorites and my-products screens with a NavController and defines
 * the bundle contract for each destination. Each navigateTo method packs its arguments under
 * private keys. The companion's getters unpack those same keys on the receiving screen, so a key
 * must stay the same on both sides. Filter and sorting choices travel back as fragment results,
 * keyed by constants that act as both request key and bundle key.
 */
package app.favorites.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import app.click.debounce.putEnum
import app.logging2.Logger2
import app.promo2.PromoType
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import bundles.BundleBuilder
import de.mineto.app.navigation.discovery.model.ParcelableMyProductsFilter
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import shop.catalog.Product

private const val MY_PRODUCTS_FAVORITE_TITLE = "MY_PRODUCTS_FAVORITE_TITLE"
private const val MY_PRODUCTS_FAVORITE_ID = "MY_PRODUCTS_FAVORITE_ID"
private const val KEY_FAVORITES_BOTTOM_SHEET_PRODUCT_ID = "KEY_FAVORITES_BOTTOM_SHEET_PRODUCT_ID"
private const val KEY_FAVORITES_BOTTOM_SHEET_LISTING_ID = "KEY_FAVORITES_BOTTOM_SHEET_LISTING_ID"
private const val KEY_FAVORITES_BOTTOM_SHEET_SINGLE_PRICE = "KEY_FAVORITES_BOTTOM_SHEET_SINGLE_PRICE"
private const val KEY_FAVORITES_BOTTOM_HAS_BULK_DISCOUNT = "KEY_FAVORITES_BOTTOM_HAS_BULK_DISCOUNT"
private const val KEY_FAVORITES_BOTTOM_SHEET_NUMBER_OF_LISTS = "KEY_FAVORITES_BOTTOM_SHEET_NUMBER_OF_LISTS"
private const val KEY_FAVORITES_BOTTOM_SHEET_PROMO_TYPE = "KEY_FAVORITES_BOTTOM_SHEET_PROMO_TYPE"
private const val KEY_FAVORITES_BOTTOM_SHEET_TRACKING_PAGE = "KEY_FAVORITES_BOTTOM_SHEET_TRACKING_PAGE"
private const val KEY_MY_PRODUCTS_FILTER = "KEY_MY_PRODUCTS_FILTER"
private const val KEY_MY_PRODUCT_SORTING = "KEY_MY_PRODUCT_SORTING"
private const val MY_PRODUCTS_FILTER_RESULT_KEY = "MY_PRODUCTS_FILTER_RESULT_KEY"
private const val MY_PRODUCT_SORTING_RESULT_KEY = "MY_PRODUCT_SORTING_RESULT_KEY"

/**
 * Holds only the NavController, and each method issues a single navigate call with a destination
 * id from NavDestinationIds.
 */
internal class FavoritesNavigator(private val navController: NavController) {

    /**
     * These helpers need no NavController, so destination screens and graph setup can use them
     * without an instance.
     */
    companion object FavoritesNavHelpers {
        private val myProductsDestinationId = NavDestinationIds.myProducts
        private val favoritesDestinationId = NavDestinationIds.favorites
        private val favoriteListDestinationId = NavDestinationIds.favoriteList
        private val sortingDestinationId = NavDestinationIds.sorting
        private val filterDestinationId = NavDestinationIds.filter
        private val favoritesBottomSheetDestinationId = NavDestinationIds.favoritesBottomSheet

        fun getMyProductsDestinationId() = myProductsDestinationId
        fun getFavoritesDestinationId() = favoritesDestinationId

        /**
         * Inflates the favorites navigation graph so a host can set it on its NavController.
         */
        fun inflateFavoritesGraph(navInflater: NavInflater) = navInflater.inflate(NavGraphIds.favorites)

        fun Fragment.setMyProductsFilterResult(filters: ParcelableMyProductsFilter) {
            setFragmentResult(
                /* requestKey = */ MY_PRODUCTS_FILTER_RESULT_KEY,
                /* result = */ BundleBuilder.build(MY_PRODUCTS_FILTER_RESULT_KEY to filters),
            )
        }

        fun Fragment.setFilterResultListener(variables: (ParcelableMyProductsFilter) -> Unit) {
            setFragmentResultListener(
                /* requestKey = */ MY_PRODUCTS_FILTER_RESULT_KEY,
                /* listener = */ { requestKey, bundle -> onFilterResult(variables, requestKey, bundle) },
            )
        }

        private fun onFilterResult(
            listener: (ParcelableMyProductsFilter) -> Unit,
            requestKey: String,
            bundle: Bundle,
        ) {
            // A bundle with no filter under the key skips the listener instead of failing.
            bundle.getParcelable<ParcelableMyProductsFilter>(MY_PRODUCTS_FILTER_RESULT_KEY)?.let(listener)
        }

        fun Fragment.setMyProductSortingResult(sorting: String) {
            setFragmentResult(
                /* requestKey = */ MY_PRODUCT_SORTING_RESULT_KEY,
                /* result = */ BundleBuilder.build(MY_PRODUCT_SORTING_RESULT_KEY to sorting),
            )
        }

        fun Fragment.setSortingResultListener(f: (String) -> Unit) {
            setFragmentResultListener(
                /* requestKey = */ MY_PRODUCT_SORTING_RESULT_KEY,
                /* listener = */ { requestKey, bundle -> onSortingResult(f, requestKey, bundle) },
            )
        }

        private fun onSortingResult(
            listener: (String) -> Unit,
            requestKey: String,
            bundle: Bundle,
        ) {
            // The listener runs only when a sorting string is present.
            bundle.getString(MY_PRODUCT_SORTING_RESULT_KEY)?.let(listener)
        }

        /**
         * Both a null bundle and an absent key end in error(), which throws IllegalStateException,
         * so the destination must be reached through navigateToFavoriteList.
         */
        fun getFavoriteListId(bundle: Bundle?) = bundle?.getString(MY_PRODUCTS_FAVORITE_ID) ?: error(
            "Bundle key $MY_PRODUCTS_FAVORITE_ID must not be empty",
        )

        fun getFavoriteListTitle(bundle: Bundle?) = bundle?.getString(MY_PRODUCTS_FAVORITE_TITLE) ?: error(
            "Bundle key $MY_PRODUCTS_FAVORITE_TITLE must not be empty",
        )

        /**
         * Required, like the list id and title, and filled from product.id by
         * navigateToFavoritesBottomSheet.
         */
        fun getProductId(bundle: Bundle?) = bundle?.getString(KEY_FAVORITES_BOTTOM_SHEET_PRODUCT_ID) ?: error(
            "$KEY_FAVORITES_BOTTOM_SHEET_PRODUCT_ID should not be empty",
        )

        /**
         * Optional, so a missing listing id yields null rather than an exception.
         */
        fun getListingId(bundle: Bundle?): String? = bundle?.getString(KEY_FAVORITES_BOTTOM_SHEET_LISTING_ID)

        /**
         * A stored name that matches no PromoType constant is logged and becomes null, so a stale
         * or unknown value never crashes the bottom sheet.
         */
        fun getPromoType(bundle: Bundle?): PromoType? = bundle
            ?.getString(KEY_FAVORITES_BOTTOM_SHEET_PROMO_TYPE)
            ?.let { type ->
                try {
                    PromoType.valueOf(type)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("Could not retrieve $type from Enum ${PromoType::class.simpleName} transfered via a Bundle.", e)
                    null
                }
            }

        fun getSinglePrice(bundle: Bundle?): String? = bundle?.getString(KEY_FAVORITES_BOTTOM_SHEET_SINGLE_PRICE)
        /**
         * A missing bundle or key counts as having no bulk discount.
         */
        fun hasBulkDiscount(bundle: Bundle?): Boolean = bundle?.getBoolean(KEY_FAVORITES_BOTTOM_HAS_BULK_DISCOUNT, false) ?: false
        /**
         * Only a null bundle throws. Bundle.getInt returns 0 for an absent key, so a bundle
         * without the count reports zero lists.
         */
        fun getNumberOfLists(bundle: Bundle?) = if (bundle != null) {
            bundle.getInt(KEY_FAVORITES_BOTTOM_SHEET_NUMBER_OF_LISTS)
        } else {
            error("$KEY_FAVORITES_BOTTOM_SHEET_NUMBER_OF_LISTS should not be empty")
        }

        /**
         * requireArguments throws IllegalStateException when the fragment has no arguments, and an
         * absent filter throws IllegalArgumentException.
         */
        fun Fragment.getMyProductsFilter(): ParcelableMyProductsFilter =
            requireArguments().getParcelable(KEY_MY_PRODUCTS_FILTER) ?: throw IllegalArgumentException(
                "Missing my products filters",
            )

        /**
         * Sorting is optional, because navigateToMyProductsSorting accepts null.
         */
        fun Fragment.getMyProductSorting(): String? = requireArguments().getString(KEY_MY_PRODUCT_SORTING)

        /**
         * Unlike the other getters, this one takes a non-null bundle. An absent key or an unknown
         * name both yield null, and the unknown name is also logged.
         */
        fun getTrackingPage(bundle: Bundle): ListingOrigin? = bundle.getString(KEY_FAVORITES_BOTTOM_SHEET_TRACKING_PAGE)?.let { name ->
            try {
                ListingOrigin.valueOf(name)
            } catch (e: IllegalArgumentException) {
                Logger2.logError("Could not retrieve $name from Enum ${ListingOrigin::class.simpleName} transfered via a Bundle.", e)
                null
            }
        }
    }

    // region product list

    fun navigateToFavoriteList(title: String, listId: String) {
        // The title and list id are read back by getFavoriteListTitle and getFavoriteListId, which
        // throw when either is absent.
        navController.navigate(
            favoriteListDestinationId,
            BundleBuilder.build(
                MY_PRODUCTS_FAVORITE_TITLE to title,
                MY_PRODUCTS_FAVORITE_ID to listId,
            ),
        )
    }

    // endregion

    // region product bottom-sheet

    fun navigateToFavoritesBottomSheet(
        product: Product,
        numberOfLists: Int,
        trackingPage: ListingOrigin?,
    ) {
        // Each value here is read back by the matching companion getter on the bottom sheet, and
        // only the product id and list count are required there.
        val bundle =
            BundleBuilder.build(
                KEY_FAVORITES_BOTTOM_SHEET_PRODUCT_ID to product.id,
                KEY_FAVORITES_BOTTOM_SHEET_LISTING_ID to product.listingId,
                KEY_FAVORITES_BOTTOM_SHEET_SINGLE_PRICE to product.currentPrice,
                KEY_FAVORITES_BOTTOM_HAS_BULK_DISCOUNT to product.hasTiers(),
                KEY_FAVORITES_BOTTOM_SHEET_NUMBER_OF_LISTS to numberOfLists,
            )
        // getPromoType reads this key with getString and PromoType.valueOf, so it relies on
        // putEnum storing the constant's name.
        bundle.putEnum(KEY_FAVORITES_BOTTOM_SHEET_PROMO_TYPE, PromoType.fromProduct(product))

        // When trackingPage is null the key is not written, and getTrackingPage then returns null.
        trackingPage?.let {
            bundle.putEnum(KEY_FAVORITES_BOTTOM_SHEET_TRACKING_PAGE, it)
        }
        navController.navigate(
            favoritesBottomSheetDestinationId,
            bundle,
        )
    }

    // endregion

    fun navigateToMyProductsFilter(filter: ParcelableMyProductsFilter?) {
        // getMyProductsFilter on the filter screen throws if no filter is found under this key.
        navController.navigate(
            filterDestinationId,
            BundleBuilder.build(
                KEY_MY_PRODUCTS_FILTER to filter,
            ),
        )
    }

    fun navigateBackToMyProducts() {
        // This navigates to the my-products destination by id rather than popping the back stack,
        // so the result follows the graph's rules for that destination.
        navController.navigate(myProductsDestinationId)
    }

    fun navigateToMyProductsSorting(sorting: String?) {
        // A null sorting reaches the sorting screen as null through getMyProductSorting.
        navController.navigate(
            sortingDestinationId,
            BundleBuilder.build(
                KEY_MY_PRODUCT_SORTING to sorting,
            ),
        )
    }

    /** The purchased products' row on my products was selected. */
    fun trackProductSelection() {
        // This records a tracking event only and performs no navigation.
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS)
    }

    fun navigateBackToFavorites() {
        // Like navigateBackToMyProducts, this navigates to the destination id instead of calling
        // popBackStack.
        navController.navigate(favoritesDestinationId)
    }
}
