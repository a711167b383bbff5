/*
 * Navigates a NavController to one of two fixed destinations, adding the standard transitions
 * through NavOptions only when asked. The companion holds both destination ids, inflates the
 * stationary graph, and reads a boolean flag from a destination's arguments. Both navigate methods
 * pass no arguments. They differ only in that withNavOptions has a default of false for the
 * secondary destination and none for the primary one.
 */
package app.navigation.stationary

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import navigation3.withStandardTransitions

/**
 * Used to navigate to primary and secondary stationary flows.
 */
class StationaryNavigator(
    private val navController: NavController
) {

    fun navigateToPrimary(withNavOptions: Boolean) {
        navController.navigate(
            resId = primaryDestinationId,
            args = null,
            navOptions = if (withNavOptions) {
                NavOptions.Builder()
                    .withStandardTransitions()
                    .build()
            } else {
                // A null navOptions means no NavOptions are supplied, so the standard transitions
                // are not applied.
                null
            },
        )
    }

    /**
     * Callers that omit the flag get navigation without the standard transitions.
     */
    fun navigateToSecondary(withNavOptions: Boolean = false) {
        navController.navigate(
            resId = secondaryDestinationId,
            args = null,
            navOptions = if (withNavOptions) {
                NavOptions.Builder()
                    .withStandardTransitions()
                    .build()
            } else {
                null
            },
        )
    }

    companion object {
        /**
         * These two ids are the only destinations this navigator ever targets.
         */
        val primaryDestinationId: Int = NavDestinationIds.e1

        val secondaryDestinationId: Int = NavDestinationIds.x1

        /**
         * Only inflates and returns the graph; it does not attach it to any NavController.
         */
        fun inflateStationaryGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.o)

        /** Check current destination
         * @param bundle Nullable destination argument
         * @return True if destination is stationary
         * @throws IllegalStateException if args are missing
         */
        fun isStationary(bundle: Bundle?): Boolean = bundle?.getBoolean(
            "isStationary",
        ) ?: throw IllegalStateException(
            "IS_STATIONARY_BUNDLE_KEY must not be empty",
        )
    }
}
