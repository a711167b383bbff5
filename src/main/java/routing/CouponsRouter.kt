package routing

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavController
import de.mineto.app.R

/** The coupon sheet's ways on: the code dialog and the scanner; its result (the coupons changed) for its caller. */
class CouponsRouter(private val navController: NavController) {

    fun showCouponInputDialog() {
        navController.navigate(inputDialogDestination())
    }

    fun scanner() {
        navController.navigate(scannerDestination())
    }

    companion object {
        const val RESULT_KEY = "COUPONS_BOTTOM_SHEET_RESULT_KEY"
        const val DATA_CHANGED_KEY = "COUPONS_DATA_CHANGED_KEY"

        fun inputDialogDestination(): Int = R.id.coupons_input_dialog

        fun scannerDestination(): Int = R.id.coupons_scanner

        fun setResult(fragment: Fragment, dataChanged: Boolean) {
            fragment.setFragmentResult(RESULT_KEY, bundleOf(DATA_CHANGED_KEY to dataChanged))
        }
    }
}
