/*
 * Wraps a NavController to move between shop screens, packing each screen's arguments into a
 * Bundle, and its companion offers readers that unpack those Bundles on the receiving screen.
 * Writers and readers must agree on keys: some keys come from string resources through Resources,
 * others are literal strings. Product ids, names, image URLs and category names and slugs are
 * URL-encoded on write and decoded by the matching readers. A remote flag chooses between two
 * destinations for the feature entry, and alternative-product arguments are read into a value
 * object.
 */
package app.shop.navigation

import android.content.res.Resources
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.click.debounce.putEnum
import app.click.debounce.urlDecode
import app.click.debounce.urlEncode
import app.logging2.Logger2
import app.navigation2.ShoppingTab
import bundles.BundleBuilder
import de.mineto.app.navigation.discovery.model.ParcelableCategory
import flags.RemoteFlags
import shop.R

/**
 * The flag provider is read at each navigateToFeatureDestination call, so a flag change affects
 * the next navigation without rebuilding this object.
 */
class ShopNavigator(private val navController: NavController, private val featureToggleProvider: RemoteFlags) {

    fun navigateToAlternativeProducts(productId: String, productName: String, imageUrl: String, res: Resources, shopAlternativeProductsOpenedFrom: ShoppingTab) {
        navController.navigate(alternativeProductsDestinationId, Bundle().apply {
            // The three string values are read back by parseArguments through the require helpers,
            // which URL-decode them, so writer and reader must use the same resource keys.
            putString(res.getString(R.string.product_id_key), urlEncode(productId))
            putString(res.getString(R.string.product_name_key), urlEncode(productName))
            putString(res.getString(R.string.product_image_key), urlEncode(imageUrl))
            // requireOpenedFrom reads this key as a string and resolves it with
            // ShoppingTab.valueOf, so the stored value must be one of the constant names.
            putEnum("KEY_SHOP_ALTERNATIVES_OPENED_FROM", shopAlternativeProductsOpenedFrom)
        })
    }

    fun navigateToCategory(category: ParcelableCategory, showIcons: Boolean) {
        navController.navigate(categoryDestinationId, Bundle().apply {
            // Read back by getCategory and getShowIcons under the same literal keys.
            putParcelable("CATEGORY_KEY", category)
            putBoolean("ICONS_KEY", showIcons)
        })
    }

    fun navigateToCategoryProducts(categoryName: String, categorySlug: String, res: Resources) {
        navController.navigate(categoryListDestinationId, Bundle().apply {
            // getCategoryName and getCategorySlug decode these and return null when the key is
            // absent.
            putString(res.getString(R.string.category_name_key), urlEncode(categoryName))
            putString(res.getString(R.string.category_slug_key), urlEncode(categorySlug))
        })
    }

    /**
     * Passes slug and term even when null, alongside the origin id, facet name and category-filter
     * flag, all under literal keys.
     */
    fun navigateToFacetFilter(
        facet: String,
        slug: String?,
        term: String?,
        originId: Int,
        shouldFilterCategory: Boolean
    ) = navController.navigate(
        facetDestinationId,
        BundleBuilder.build(
        "KEY_SLUG" to slug,
        "KEY_TERM" to term,
        "KEY_FILTER_ORIGIN_ID" to originId,
        "KEY_FACET" to facet,
        "KEY_SHOULD_FILTER_CATEGORY" to shouldFilterCategory
    ))

    /**
     * Uses the same keys as navigateToFacetFilter but never sets a facet, and filters by category
     * unless told otherwise.
     */
    fun navigateToSearch(
        slug: String? = null,
        term: String? = null,
        originId: Int,
        shouldFilterCategory: Boolean = true
    ) = navController.navigate(
        searchDestinationId,
        BundleBuilder.build(
        "KEY_SLUG" to slug,
        "KEY_TERM" to term,
        "KEY_FILTER_ORIGIN_ID" to originId,
        "KEY_SHOULD_FILTER_CATEGORY" to shouldFilterCategory
    ))

    fun dismiss() = navController.navigate(dismissActionId)

    /**
     * Keys come from resources here, so getShouldFilterCategory and getFacet are the readers for
     * this screen; a null facet is stored as null.
     */
    fun navigateToFilter(shouldFilterCategory: Boolean = false, facet: String? = null, res: Resources) {
        navController.navigate(
            filterDestinationId,
            BundleBuilder.build(
                res.getString(R.string.should_filter_category_key) to shouldFilterCategory,
                res.getString(R.string.facet_key) to facet
            )
        )
    }

    // Both variants pop back to the graph's start destination before navigating.
    fun navigateToFeatureDestination() {
        if (featureToggleProvider.isEnabled()) {
            navController.navigate(
                newDestinationId,
                null,
                NavOptions.Builder().setPopUpTo(navController.graph.startDestinationId, false).build()
            )
        } else {
            // Inclusive is false, so the start destination stays on the back stack and only the
            // screens above it are removed; neither branch passes arguments.
            navController.navigate(
                legacyDestinationId,
                null,
                NavOptions.Builder().setPopUpTo(navController.graph.startDestinationId, false).build()
            )
        }
    }

    fun close() = navController.navigate(closeActionId)

    /**
     * Same behaviour as navigateToFeatureDestination, including the flag check and the pop to the
     * start destination.
     */
    fun openFeatureDestination() = navigateToFeatureDestination()

    companion object {

        fun getShouldFilterCategory(bundle: Bundle?, res: Resources): Boolean {
            // Returns false when the bundle is null or the key is missing.
            return bundle?.getBoolean(res.getString(R.string.should_filter_category_key), false) ?: false
        }

        // A null bundle or missing key gives false.
        fun getShowIcons(bundle: Bundle?): Boolean =
            bundle?.getBoolean("ICONS_KEY") ?: false

        // Throws IllegalStateException if any of the four values is missing, so call it only on a
        // bundle built by navigateToAlternativeProducts.
        fun parseArguments(bundle: Bundle?, res: Resources): AlternativeProductsArguments =
            AlternativeProductsArguments(
                productId = bundle.requireProductId(res),
                productName = bundle.requireProductName(res),
                imageUrl = bundle.requireProductImage(res),
                shopAlternativeProductsOpenedFrom = bundle.requireOpenedFrom()
            )

        fun getCategory(bundle: Bundle?) = bundle?.getParcelable<ParcelableCategory>("CATEGORY_KEY")

        fun getCategoryName(bundle: Bundle?, res: Resources) =
            bundle?.getString(res.getString(R.string.category_name_key))?.let {
                urlDecode(it)
            }

        fun getCategorySlug(bundle: Bundle?, res: Resources) =
            bundle?.getString(res.getString(R.string.category_slug_key))?.let {
                urlDecode(it)
            }

        fun getSearchTerm(res: Resources, bundle: Bundle?) = bundle?.getString(res.getString(R.string.search_term_key))
        // Bundle.getString with a default returns "" both for a missing key and for a stored null
        // facet, so callers never see null.
        fun getFacet(bundle: Bundle?, res: Resources): String = bundle?.getString(res.getString(R.string.facet_key), "") ?: ""

        fun inflateGraph(navInflater: NavInflater): NavGraph = navInflater.inflate(R.xml.shop_navigation)

        // Only navigateToFeatureDestination uses the legacy id, so it is kept private while the
        // other ids are public.
        private val legacyDestinationId = R.id.legacy_destination
        val newDestinationId: Int = R.id.new_destination
        val categoryDestinationId: Int = R.id.category_destination
        val categoryListDestinationId: Int = R.id.category_list_destination
        val filterDestinationId: Int = R.id.filter_destination
        val closeActionId: Int = R.id.close_action
        val searchDestinationId: Int = R.id.search_destination
        val facetDestinationId: Int = R.id.facet_destination
        val alternativeProductsDestinationId: Int = R.id.alternative_products_destination
        val dismissActionId: Int = R.id.dismiss_action
        // Missing bundle or key throws; the stored value is URL-decoded before being returned.
        private fun Bundle?.requireProductId(res: Resources): String = this
            ?.getString(res.getString(R.string.product_id_key))
            ?.let(::urlDecode)
            ?: throw IllegalStateException("Bundle key KEY_PRODUCT_ID must not be empty")
        private fun Bundle?.requireProductImage(res: Resources): String = this
            ?.getString(res.getString(R.string.product_image_key))
            ?.let(::urlDecode)
            ?: throw IllegalStateException("Bundle key KEY_PRODUCT_IMAGE must not be empty")
        private fun Bundle?.requireProductName(res: Resources): String = this
            ?.getString(res.getString(R.string.product_name_key))
            ?.let(::urlDecode)
            ?: throw IllegalStateException("Bundle key KEY_PRODUCT_NAME must not be empty")
        private fun Bundle?.requireOpenedFrom(): ShoppingTab = this
            ?.getString("KEY_SHOP_ALTERNATIVES_OPENED_FROM")
            ?.let { bundleValue ->
                val openedFrom = try { ShoppingTab.valueOf(bundleValue) } catch (exception: IllegalArgumentException) {
                    Logger2.logError("Could not retrieve $bundleValue from Enum ${ShoppingTab::class.simpleName} transfered via a Bundle.", exception)
                    null
                }
                openedFrom
            }
            ?: throw IllegalStateException("Bundle key KEY_SHOP_ALTERNATIVES_OPENED_FROM must not be empty")
    }

    /**
     * Holds the decoded alternative-product arguments and compares by value across all four
     * fields.
     */
    class AlternativeProductsArguments(
        val productId: String,
        val productName: String,
        val imageUrl: String,
        val shopAlternativeProductsOpenedFrom: ShoppingTab
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another AlternativeProductsArguments can be equal; subclasses are accepted
            // through the is check.
            if (other !is AlternativeProductsArguments) return false

            if (productId != other.productId) return false
            if (productName != other.productName) return false
            if (imageUrl != other.imageUrl) return false
            return shopAlternativeProductsOpenedFrom == other.shopAlternativeProductsOpenedFrom
        }

        /**
         * Folds the four field hashes with multiplier 31, so equal objects by equals always hash
         * alike; for field hashes a, b, c, d the result is ((a*31+b)*31+c)*31+d, wrapping on Int
         * overflow.
         */
        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + productName.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + shopAlternativeProductsOpenedFrom.hashCode()
            return result
        }

        /**
         * Lists every field, including the decoded image URL.
         */
        override fun toString(): String =
            "AlternativeProductsArguments(" +
                "productId=$productId, " +
                "productName=$productName, " +
                "imageUrl=$imageUrl, " +
                "shopAlternativeProductsOpenedFrom=$shopAlternativeProductsOpenedFrom" +
                ")"
    }
}
