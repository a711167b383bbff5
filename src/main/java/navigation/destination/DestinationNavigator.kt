/*
 * Sends the given NavController to one fixed destination. It also exposes that id and a helper
 * that inflates the matching graph.
 */
package navigation.destination

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class DestinationNavigator(
        private val navController: NavController
) {

    fun navigate() {
        // Single-top skips a duplicate when the destination is already on top. Popping up to the
        // graph id, non-inclusive, first clears every entry above the graph root.
        navController.navigate(destinationId, null, NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(navController.graph.id, false)
                .build())
    }

    companion object {

        @JvmStatic
        val destinationId: Int = NavDestinationIds.destination

        fun inflateNavGraph(navInflater: NavInflater): NavGraph =
                navInflater.inflate(NavGraphIds.destinationGraph)
    }
}
