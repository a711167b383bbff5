package navigation

import androidx.navigation.NavController

/**
 * A screen's navigation over its NavController: back and up.
 */
class FragmentNavigator(private val navController: NavController) {

    fun back(): Boolean = navController.popBackStack()

    fun navigateUp(): Boolean = navController.navigateUp()
}
