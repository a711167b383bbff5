package navhost

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation3.AppNavigator

/** The navigator of a fragment's navigation host (the time slot info dialogs). */
object FragmentNavigation {

    fun navigatorOf(fragment: Fragment): AppNavigator = AppNavigator(fragment.findNavController())
}
