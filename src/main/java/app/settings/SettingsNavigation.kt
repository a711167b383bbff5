/*
 * Wraps a NavController to open the settings and privacy destinations as single-top, and exposes
 * inflation of the settings navigation graph. It also opens the Usercentrics consent banner. This
 * first waits for the SDK to become ready, then shows the first or second layer in a sheet layout.
 * The caller's update action runs when the banner reports back, and a readiness failure is only
 * logged.
 */
package app.settings

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.logging2.Logger2
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsError
import com.usercentrics.sdk.UsercentricsLayout
import com.usercentrics.sdk.UsercentricsReadyStatus

/**
 * Class responsible for handling navigation to settings.
 *
 */
class SettingsNavigation(
    private val navController: NavController
) {
    /**
     * Navigate to settings screen.
     *
     */
    fun navigateToSettings() {
        // launchSingleTop prevents a second settings entry when settings is already on top of the
        // back stack.
        navController.navigate(
            NavDestinationIds.settingsFragmentDestinationId, null, NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /**
     * Opens Consent Manager.
     *
     * @param [isDefaultLayer] `true` if the screen should be at 1st layer, `false` if at 2nd
     * @param [onConsentUpdateAction] action when consents are updated
     */
    fun showConsentManager(context: Context, isDefaultLayer: Boolean, onConsentUpdateAction: () -> Unit) {
        // The banner is shown only from the success callback; on failure onConsentUpdateAction is
        // never called.
        Usercentrics.isReady(
            onSuccess = { onConsentReady(context, isDefaultLayer, onConsentUpdateAction, it) },
            onFailure = { onReadyFailed(it) }
        )
    }

    /**
     * Navigate to privacy screen.
     *
     */
    fun navigateToPrivacy() {
        // Uses the same single-top option as settings, so repeated taps do not stack privacy
        // screens.
        navController.navigate(
            NavDestinationIds.privacyActivityDestinationId,
            null,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    companion object {

        /**
         * Inflates the graph resource referenced by NavGraphIds.settingsGraphId with the supplied
         * inflater.
         */
        fun createSettingsGraph(navInflater: NavInflater): NavGraph {
            return navInflater.inflate(NavGraphIds.settingsGraphId)
        }

        private fun onConsentReady(
            context: Context,
            isDefaultLayer: Boolean,
            onConsentUpdateAction: () -> Unit,
            status: UsercentricsReadyStatus
        ) {
            // The sheet layout applies to the first layer only.
            val bannerSettings = BannerSettings(
                firstLayerStyleSettings = FirstLayerStyleSettings(layout = UsercentricsLayout.Sheet)
            )
            // A new banner controller is created on every call, bound to the passed context.
            val controller = UsercentricsBanner(context = context, bannerSettings = bannerSettings)
            // true shows the first layer and false the second; both run onConsentUpdateAction when
            // the banner callback fires.
            if (isDefaultLayer) {
                controller.showFirstLayer { onConsentUpdateAction() }
            } else {
                controller.showSecondLayer { onConsentUpdateAction() }
            }
        }

        private fun onReadyFailed(error: UsercentricsError) {
            // Logs the failure with a message and tag naming the failed readiness check.
            Logger2.logSafely("Usercentrics.isReady failed", error, "SettingsNavigation")
        }
    }
}
