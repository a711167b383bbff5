/*
 * Wraps a NavController to open the offers destination. The companion inflates the offers
 * navigation graph, which needs no navigator instance.
 */
package app.offers.nav

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class OffersNavigator(private val navController: NavController) {

    /**
     * A null bundle navigates without arguments.
     */
    fun navigate(bundle: Bundle? = null) = navController.navigate(destinationId, bundle)

    companion object {
        private val destinationId = NavDestinationIds.offersDestination

        fun createGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.offersGraph)
    }
}
