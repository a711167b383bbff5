package app.navigation.handout

import androidx.navigation.d_2
import androidx.navigation.i_2
import androidx.navigation.k_2
import androidx.navigation.l_2
import navigation3.withStandardTransitions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class HandoutNavigator(
    private val navController: d_2
) {
    companion object {
        val homeDestinationId: Int = NavDestinationIds.HANDOUT_DESTINATION_ID

        /**
         * Navigation targets the view graph id, while inflateGraph uses the separate handout graph
         * id.
         */
        private val handoutGraphId: Int =
            NavDestinationIds.HANDOUT_VIEW_GRAPH_ID

        fun inflateGraph(navInflater: k_2): i_2 {
            return navInflater.b(NavGraphIds.HANDOUT_GRAPH_ID)
        }
    }

    fun popToHome() {
        navController.T(homeDestinationId)
    }

    fun navigateToHandout() {
        navController.V(handoutGraphId, null, withStandardTransitions(
            l_2.a_2()
        ).d(true).a())
    }
}
