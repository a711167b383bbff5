package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation3.AppNavigator

/**
 * Makes the app's navigator over a fragment's NavController.
 */
object NavigationFactory {

    fun create(fragment: Fragment): AppNavigator = AppNavigator(fragment.findNavController())
}
