/*
 * Opens the consent destination with its options packed into a Bundle, and the companion getters
 * read those options back on the receiving side using the same literal keys. Both public navigate
 * methods go through one private method, so every navigation writes all six entries. The companion
 * also inflates NavGraphIds.consentGraph.
 */
package consent8

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class ConsentNavigator(private val navController: NavController) {

    /**
     * Null navDestination, webViewUrl or webViewTitle values are still written into the bundle as
     * null entries. The target is navGraphId, not the graph id used for inflation.
     */
    private fun navigateWithArgs(
        showOnlyPersonalization: Boolean,
        checkOnlyForNotAnswered: Boolean,
        quadeTia: Boolean,
        navDestination: Int?,
        webViewUrl: String?,
        webViewTitle: String?
    ) {
        navController.navigate(
            navGraphId,
            bundleOf(
                "BUNDLE_KEY_SHOW_ONLY_PERSONALIZATION_CONSENT" to showOnlyPersonalization,
                "BUNDLE_KEY_CHECK_ONLY_FOR_NOT_ANSWERED_CONSENT" to checkOnlyForNotAnswered,
                "BUNDLE_KEY_IS_BONUS_OPT_IN" to quadeTia,
                "navDestination" to navDestination,
                "webViewUrl" to webViewUrl,
                "webViewTitle" to webViewTitle
            )
        )
    }

    /**
     * This is personalization-only mode, so the other two flags are always false here.
     */
    fun navigateToPersonalizationConsent(navDestination: Int? = null, webViewUrl: String? = null, webViewTitle: String? = null) {
        navigateWithArgs(true, false, false, navDestination, webViewUrl, webViewTitle)
    }

    /**
     * This always passes false for showOnlyPersonalization.
     */
    fun navigateToConsent(
        checkOnlyForNotAnswered: Boolean,
        quadeTia: Boolean,
        navDestination: Int? = null,
        webViewUrl: String? = null,
        webViewTitle: String? = null
    ) {
        navigateWithArgs(false, checkOnlyForNotAnswered, quadeTia, navDestination, webViewUrl, webViewTitle)
    }

    companion object {
        private val navGraphId = NavDestinationIds.consent

        /**
         * Each getter returns false when arguments is null or the key is absent. If a key here is
         * renamed without the matching change in navigateWithArgs, the getter silently yields
         * false.
         */
        fun getCheckOnlyForNotAnswered(arguments: Bundle?) = arguments?.getBoolean("BUNDLE_KEY_CHECK_ONLY_FOR_NOT_ANSWERED_CONSENT") ?: false

        fun getQuadeTia(arguments: Bundle?) = arguments?.getBoolean("BUNDLE_KEY_IS_BONUS_OPT_IN") ?: false

        fun getShowOnlyPersonalization(arguments: Bundle?) = arguments?.getBoolean("BUNDLE_KEY_SHOW_ONLY_PERSONALIZATION_CONSENT") ?: false

        fun inflateConsentGraph(navInflater: NavInflater): NavGraph {
            return navInflater.inflate(NavGraphIds.consentGraph)
        }
    }
}
