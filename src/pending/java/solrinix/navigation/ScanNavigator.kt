package solrinix.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.l_2
import navigation3.withStandardTransitions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class ScanNavigator(private val navController: NavController) {

  /**
   * The destination ids are read once per navigator from NavDestinationIds.
   */
  private val popBackDestinationId = NavDestinationIds.popBackDestination
  private val scanDestinationId = NavDestinationIds.scannerDestination
  private val cartDestinationId = NavDestinationIds.cartDestination
  private val closeDestinationId = NavDestinationIds.closeDestination

  companion object {
    fun createNavGraph(navInflater: NavInflater): NavGraph {
      return navInflater.b(NavGraphIds.scanGraph)
    }
  }

  fun navigateToCart() = navController.V(
    cartDestinationId,
    null,
    l_2.a_2()
      .d(true)
      .a()
  )

  /**
   * Built like navigateToCart with the added withStandardTransitions step. The cart route is built
   * without it.
   */
  fun navigateToScanner() = navController.V(
    scanDestinationId,
    null,
    l_2.a_2()
      .d(true)
      .withStandardTransitions()
      .a()
  )

  /**
   * popToHome and popBack differ only in the destination id passed to T.
   */
  fun popToHome() {
    navController.T(closeDestinationId)
  }

  fun popBack() {
    navController.T(popBackDestinationId)
  }
}
