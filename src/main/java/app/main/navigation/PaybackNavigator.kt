package app.main.navigation

import androidx.navigation.NavController
import de.mineto.app.R

/** The way into payback from the main page. */
class PaybackNavigator(private val navController: NavController) {

    /** Opens the payback overview (no graph holds it yet: nothing in the tree shows the payback tile). */
    fun open() = navController.navigate(R.id.paybackOverview)
}
