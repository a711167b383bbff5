package navigation

import androidx.navigation.NavController
import routing.CouponsRouter

/**
 * A screen's navigation over its NavController: back and up, and the coupon sheet's router.
 */
class FragmentNavigator(val navController: NavController) {

    fun back(): Boolean = navController.popBackStack()

    fun navigateUp(): Boolean = navController.navigateUp()

    fun couponsRouter(): CouponsRouter = CouponsRouter(navController)
}
