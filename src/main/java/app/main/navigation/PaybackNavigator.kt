package app.main.navigation

import androidx.navigation.NavController
import de.mineto.app.R

/** The way into payback from the main page. */
class PaybackNavigator(private val navController: NavController) {

    /** Opens the payback overview (no graph holds it yet: nothing in the tree shows the payback tile). */
    fun open() = navController.navigate(R.id.paybackOverview)

    /** The payback services' unbinding page (no graph holds it yet). */
    fun servicesUnbind() = navController.navigate(R.id.paybackServicesUnbind)

    /** The payback marketing agreement page (no graph holds it yet). */
    fun marketingAgreement() = navController.navigate(R.id.paybackMarketingAgreement)

    /** Back to the payback overview, popping what lies above it. */
    fun backToOverview() = navController.popBackStack(R.id.paybackOverview, false)
}
