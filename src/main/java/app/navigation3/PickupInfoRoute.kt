package app.navigation3

import androidx.navigation.NavController

/**
 * The pickup market info's confirmation: leaves the info (the code does not tell more of it).
 */
class PickupInfoRoute(private val navController: NavController) {
    fun confirm() = navController.popBackStack()
}
