/*
 * Drives the discovery flow's navigation over one NavController, to the product, hazards, home and
 * sheet screens. The navigate methods write arguments into bundles. Destination fragments read
 * them back with the companion's Bundle extensions, which throw when a key is absent. The product
 * id is URL-encoded on the way in and decoded on the way out.
 */
package app.discovery.navigation

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.core.os.bundleOf
import app.click.debounce.urlDecode
import app.click.debounce.urlEncode
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import resources.StringIds
import app.navigation3.AppNavigator
import de.mineto.app.navigation.discovery.model.ParcelableHazard

class DiscoveryNavigator(private val navController: NavController) {

    /**
     * When navigateSafely returns true for the product destination, the stack is first popped
     * through that entry, inclusive. The popUpTo option, with inclusive false, then removes
     * entries above the nearest remaining product entry and keeps that entry before the new screen
     * is pushed.
     */
    fun navigateToProduct(productId: String, res: Resources) {
        if (AppNavigator.navigateSafely(navController, productDestinationId)) {
            navController.popBackStack(productDestinationId, true)
        }
        // getProductId reads this value back through urlDecode, and both sides must use the same
        // string-resource key.
        val encodedId = productId.urlEncode()
        val productIdBundle = bundleOf(res.getString(StringIds.productIdKey) to encodedId)
        navController.navigate(
                resId = productDestinationId,
                args = productIdBundle,
                navOptions = NavOptions.Builder().setPopUpTo(productDestinationId, false).build()
        )
    }

    fun navigateToHazards(hazards: ParcelableHazard) {
        // Stored under KEY_HAZARDS; the destination reads it with getHazards.
        navController.navigate(hazardsDestinationId, bundleOf(KEY_HAZARDS to hazards))
    }

    fun popBackToHome() {
        // Pushes home with no arguments or NavOptions, so this call pops nothing from the back
        // stack.
        navController.navigate(homeDestinationId)
    }

    fun popBackToSheet() {
        navController.navigate(sheetDestinationId)
    }

    companion object Arguments {

        /**
         * Uses PRODUCT_ID_KEY both as the request key and as the bundle key. A result without that
         * string is ignored, and f is not called.
         */
        fun Fragment.registerResultListener(f: (String) -> Unit) {
            setFragmentResultListener(PRODUCT_ID_KEY) { _, bundle ->
                val productId = bundle.getString(PRODUCT_ID_KEY) ?: return@setFragmentResultListener
                f(productId)
            }
        }

        /**
         * Reads the resource-defined key, not PRODUCT_ID_KEY, then URL-decodes it. Throws
         * IllegalStateException if the bundle is null or has no string under that key.
         */
        fun Bundle?.getProductId(res: Resources): String =
                this?.getString(res.getString(StringIds.productIdKey))?.urlDecode()
                        ?: error("Bundle key PRODUCT_ID_KEY must not be empty")

        fun inflateGraph(navInflater: NavInflater): NavGraph = navInflater.inflate(NavGraphIds.navigationDiscovery)
        fun getDestinationId() = productDestinationId

        private const val PRODUCT_ID_KEY = "productVariantOptionListingId"

        /**
         * Counterpart of navigateToHazards; throws IllegalStateException when the bundle is null
         * or holds no ParcelableHazard under KEY_HAZARDS.
         */
        fun Bundle?.getHazards(): ParcelableHazard =
                this?.getParcelable<ParcelableHazard>(KEY_HAZARDS) ?: error("Bundle key $KEY_HAZARDS must not be empty")

        /**
         * These ids stay private to the companion, so only the navigator methods and
         * getDestinationId expose them.
         */
        @IdRes
        private val sheetDestinationId: Int = NavDestinationIds.sheet

        @IdRes
        private val productDestinationId: Int = NavDestinationIds.product

        @IdRes
        private val hazardsDestinationId: Int = NavDestinationIds.hazards

        @IdRes
        private val homeDestinationId: Int = NavDestinationIds.home

        private const val KEY_HAZARDS = "KEY_HAZARDS"
    }
}
