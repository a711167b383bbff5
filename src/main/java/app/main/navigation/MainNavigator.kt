package app.main.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

/**
 * The main page: the home tabs. Opening a tab pops back to the start of the main graph first, as the
 * bottom tabs do, so the tabs never stack on each other.
 */
class MainNavigator(private val navController: NavController) {

    fun openOffers() {
        navController.navigate(
            offersTabId,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(navController.graph.startDestinationId, false)
                .build()
        )
    }

    fun navigateUp() = navController.navigateUp()

    /**
     * Hands [arguments] to the destination now on top of the back stack (the main page after a pop):
     * each value goes into that entry's saved state under its key (an entry's own arguments are fixed).
     */
    fun updateArguments(arguments: Bundle?) {
        val savedState = navController.currentBackStackEntry?.savedStateHandle ?: return
        arguments?.keySet()?.forEach { key ->
            @Suppress("DEPRECATION")
            savedState[key] = arguments.get(key)
        }
    }

    companion object {
        private val offersTabId = NavDestinationIds.offers

        fun createGraph(navInflater: NavInflater): NavGraph = navInflater.inflate(NavGraphIds.navGraph)
    }
}
