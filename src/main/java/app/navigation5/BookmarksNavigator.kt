/*
 * Wraps a NavController for the bookmarks flow. It reads three fixed destination ids once and
 * exposes the bookmarks graph inflation plus one navigation method per destination.
 * navigateToTarget avoids stacking duplicates, while the other two methods push a plain new entry.
 */
package app.navigation5

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.navigation3.AppNavigator
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

internal class BookmarksNavigator(private val navController: NavController) {
    companion object {
        private val targetDestinationId = NavDestinationIds.targetDestination
        private val firstDestinationId = NavDestinationIds.firstDestination
        private val secondDestinationId = NavDestinationIds.secondDestination

        /**
         * JvmStatic exposes this to Java callers as a real static method on BookmarksNavigator.
         */
        @JvmStatic
        fun getTargetDestinationId(): Int {
            return targetDestinationId
        }

        fun createBookmarksGraph(navInflater: NavInflater): NavGraph {
            return navInflater.inflate(NavGraphIds.bookmarksGraph)
        }
    }

    fun navigateToTarget() {
        val targetId = targetDestinationId
        // Pops back to the target if possible, otherwise navigates to it.
        if (AppNavigator.navigateSafely(navController, targetId)) {
            // Passing false keeps the target itself on the back stack and removes only the entries
            // above it.
            navController.popBackStack(targetId, false)
        } else {
            // Single-top launching reuses the target if it is already on top instead of adding a
            // second copy.
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
            navController.navigate(targetId, null, options)
        }
    }

    /**
     * A plain navigate pushes a new back-stack entry on every call.
     */
    fun navigateToFirstDestination() {
        navController.navigate(firstDestinationId)
    }

    fun navigateToSecondDestination() {
        navController.navigate(secondDestinationId)
    }
}
