/*
 * Wraps a NavController with fixed destination ids for the scan flow, and inflates the scan graph
 * from its resource id. Cart and scanner use single-top launches, so a repeat call while that
 * destination is on top reuses it instead of stacking a copy.
 */
package solrinix.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import navigation3.withStandardTransitions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class ScanNavigator(private val navController: NavController) {

  private val popBackDestinationId = NavDestinationIds.popBackDestination
  private val scanDestinationId = NavDestinationIds.scannerDestination
  private val cartDestinationId = NavDestinationIds.cartDestination
  private val closeDestinationId = NavDestinationIds.closeDestination

  companion object {
    fun createNavGraph(navInflater: NavInflater): NavGraph {
      return navInflater.inflate(NavGraphIds.scanGraph)
    }
  }

  fun navigateToCart() = navController.navigate(
    cartDestinationId,
    null,
    NavOptions.Builder()
      .setLaunchSingleTop(true)
      .build()
  )

  /**
   * Unlike the cart route, this one also applies withStandardTransitions.
   */
  fun navigateToScanner() = navController.navigate(
    scanDestinationId,
    null,
    NavOptions.Builder()
      .setLaunchSingleTop(true)
      .withStandardTransitions()
      .build()
  )

  /**
   * Closes by navigating to a dedicated destination id, not by popping the back stack.
   */
  fun popToHome() {
    navController.navigate(closeDestinationId)
  }

  fun popBack() {
    navController.navigate(popBackDestinationId)
  }
}
