/*
 * Moves through the app's navigation graph on the NavController it is given. Generic screens and
 * web views share one destination and differ only in their arguments bundle. The companion's
 * Bundle extensions read those arguments back on the receiving side, with fallbacks when values
 * are missing. Other calls navigate to fixed ids, pop the back stack or inflate graphs. The lock
 * flag lives in the companion, so every instance shares it.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import bundles.BundleBuilder
import de.mineto.app.R
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import app.main.navigation.PaybackNavigator

class AppNavigator(private val navController: NavController) {

    /**
     * These keys must match the companion readers: getNavDestination reads navDestination and
     * getPopInclusive reads popInclusive.
     */
    fun navigateToDestination(
        destination: Int? = null,
        popInclusive: Boolean = true,
        navArguments: Bundle? = null,
        showToolbar: Boolean = true
    ) {
        navController.navigate(
            navDestinationId,
            BundleBuilder.bundleOf(
                "navDestination" to destination,
                "navArguments" to navArguments,
                "showToolbar" to showToolbar,
                "popInclusive" to popInclusive
            )
        )
    }

    /**
     * showToolbar defaults to false here, while getShowToolbar falls back to true only when the
     * key is missing from the bundle.
     */
    fun navigateToWebView(
        webViewUrl: String,
        webViewTitle: String,
        navArguments: Bundle? = null,
        showToolbar: Boolean = false
    ) {
        navController.navigate(
            navDestinationId,
            BundleBuilder.bundleOf(
                "webViewUrl" to webViewUrl,
                "webViewTitle" to webViewTitle,
                "navArguments" to navArguments,
                "showToolbar" to showToolbar
            )
        )
    }

    /** The payback pages. */
    val payback: PaybackNavigator
        get() = PaybackNavigator(navController)

    /**
     * Pops the back stack, whereas navigateBack navigates forward to a fixed back destination.
     */
    fun back() = navController.popBackStack()

    fun loyaltyCenter() = LoyaltyCenter()

    /**
     * An inner class, so both calls use the outer class's navController.
     */
    inner class LoyaltyCenter {
        /** The loyalty card's code (SolriNixFragment), in the loyalty center's graph. */
        fun open() = navController.navigate(R.id.solrinix)

        /** The loyalty card's fallback, its legacy view (LegacySolriNixFragment), in the loyalty center's graph. */
        fun openFallback() = navController.navigate(R.id.solrinix_legacy)
    }

    /** Opens the info that the user was logged out automatically. */
    fun showLogoutInfo() = navController.navigate(logoutInfoDestinationId)

    fun navigateBack() = navController.navigate(backNavDestinationId)

    companion object {
        private val navDestinationId = NavDestinationIds.destination
        private val backNavDestinationId = NavDestinationIds.backDestination
        private val logoutInfoDestinationId = NavDestinationIds.logoutInfo

        fun getNavGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.navGraph)

        /** The loyalty center's graph: the loyalty card's code and its fallback. */
        fun getLoyaltyCenterGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.loyaltyCenterGraph)

        @Suppress("VariableNaming")
        private var navigationLocked = false

        fun Bundle?.getWebViewUrl(): String? = this?.getString("webViewUrl", null)

        fun Bundle?.getWebViewTitle(): String? = this?.getString("webViewTitle", null)

        // A null bundle and a missing key both give true; getPopInclusive below follows the same
        // rule.
        fun Bundle?.getShowToolbar(): Boolean = this?.getBoolean("showToolbar", true) ?: true

        fun Bundle?.getPopInclusive(): Boolean = this?.getBoolean("popInclusive", true) ?: true

        // Bundle.getInt returns 0 for a missing key, so 0 is turned into null. A destination id
        // that really is 0 therefore also reads back as null.
        fun Bundle?.getNavDestination(): Int? = this?.getInt("navDestination").takeIf { it != 0 }

        fun getDestinationId() = navDestinationId

        fun setNavigationLocked(isLocked: Boolean) {
            navigationLocked = isLocked
        }
    }
}
