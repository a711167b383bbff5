package navigation

import androidx.navigation.NavController
import de.mineto.app.R

/**
 * The coupon actions sheet's navigation: back, and its actions (the coupon scanner).
 */
class CouponsNavigation(private val navController: NavController) {

    fun back(): Boolean = navController.popBackStack()

    fun actions() = Actions()

    inner class Actions {
        fun scanner() = navController.navigate(R.id.coupons_scanner)
    }
}
