/*
 * Navigates within the offers graph and reads the arguments passed between its screens. Bundle
 * keys are string resource ids; callers pass Resources so each key is resolved to its string
 * before it is written or read. The companion reads arguments back on the receiving side, while
 * instance methods build NavOptions and navigate. Category and offers share one destination.
 */
package app.offers.navigation

import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import resources.StringIds

/**
 * Offers module navigator, required objects and methods for navigation.
 */
class OffersNavigator(
    private val navController: NavController
) {

    companion object {
        /**
         * Only this class writes or reads the offer key, through openOfferNan and requireOfferNan.
         */
        private val offerNanKey: Int = StringIds.offerNanKey
        val categoryKey: Int = StringIds.categoryKey
        val shouldShowErrorSnackbarKey: Int = StringIds.shouldShowErrorSnackbarKey

        val categoryDestination = NavDestinationIds.category
        val offerNanDestination = NavDestinationIds.offerNan
        val offersDestination = categoryDestination

        private val popTarget = NavDestinationIds.popTarget

        fun getCategory(resources: Resources, bundle: Bundle?): String? = bundle?.getString(resources.getString(categoryKey))

        /**
         * Throws both when the bundle is null and when the key is absent.
         */
        fun requireOfferNan(res: Resources, bundle: Bundle?): String =
            bundle?.getString(res.getString(offerNanKey))
                ?: throw IllegalStateException("Bundle key BUNDLE_KEY_OFFER_NAN must not be empty")

        /**
         * Only a null bundle throws. A bundle without the key yields false, the Bundle.getBoolean
         * default.
         */
        fun shouldShowErrorSnackbar(res: Resources, bundle: Bundle?): Boolean {
            if (bundle == null) {
                throw IllegalStateException("Bundle key BUNDLE_KEY_SHOULD_SHOW_ERROR_SNACKBAR must not be empty")
            }
            return bundle.getBoolean(res.getString(shouldShowErrorSnackbarKey))
        }

        fun inflateGraph(navInflater: NavInflater): NavGraph {
            return navInflater.inflate(NavGraphIds.offers)
        }
    }

    /**
     * popUpTo the graph start destination with inclusive false clears the stack above the start
     * screen but keeps it, so back returns there.
     */
    fun openCategory(res: Resources, categoryId: String) {
        navController.navigate(
            offersDestination,
            bundleOf(res.getString(categoryKey) to categoryId),
            NavOptions.Builder().setPopUpTo(navController.graph.startDestinationId, false).build()
        )
    }

    /**
     * Single top stops a second copy of the offer screen from stacking when it is already on top.
     */
    fun openOfferNan(res: Resources, offerNan: String) {
        navController.navigate(
            offerNanDestination,
            bundleOf(res.getString(offerNanKey) to offerNan),
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /**
     * Opens the category screen with a fixed category id.
     */
    fun openBonusProducts(res: Resources) {
        openCategory(res, categoryId = "rewe-bonus-produkte")
    }

    /**
     * Navigates forward to the popTarget destination instead of popping the back stack.
     */
    fun goBack() {
        navController.navigate(popTarget)
    }

    /**
     * A null bundle navigates with no arguments, so getCategory on the receiving side returns
     * null.
     */
    fun openOffers(
        bundle: Bundle? = null
    ) {
        val arguments = bundle

        navController.navigate(
            offersDestination,
            arguments,
            NavOptions.Builder().setPopUpTo(navController.graph.startDestinationId, false).build()
        )
    }
}
