/*
 * Wraps a NavController for handout navigation: returning to the handout home destination or
 * opening the handout view graph. The companion exposes the destination ids and inflates the
 * handout navigation graph without needing an instance.
 */
package app.navigation.handout

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import navigation3.withStandardTransitions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class HandoutNavigator(
    private val navController: NavController
) {
    companion object {
        val homeDestinationId: Int = NavDestinationIds.HANDOUT_DESTINATION_ID

        private val handoutGraphId: Int =
            NavDestinationIds.HANDOUT_VIEW_GRAPH_ID

        fun inflateGraph(navInflater: NavInflater): NavGraph {
            return navInflater.inflate(NavGraphIds.HANDOUT_GRAPH_ID)
        }
    }

    fun popToHome() {
        // Navigates to the destination id with no options, so no transitions or single-top
        // behaviour are applied, unlike navigateToHandout.
        navController.navigate(homeDestinationId)
    }

    fun navigateToHandout() {
        // Single-top stops a second copy of the handout graph from being stacked when it is
        // already at the top of the back stack.
        navController.navigate(handoutGraphId, null, NavOptions.Builder().withStandardTransitions()
            .setLaunchSingleTop(true).build())
    }
}
