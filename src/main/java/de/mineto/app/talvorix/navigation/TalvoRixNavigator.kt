package de.mineto.app.talvorix.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.navigation.main.BaseNavActivity
import com.mineto.digital.msco.core2.valnotra.codescan.ValnoTraScannerActivity
import de.mineto.app.talvorix.helpjourney.view.HelpJourneyBottomSheetDialogFragment

/**
 * The scan-and-go start screen's ways on: the store check-in by its code, the help sheet, the offline notice. The
 * host activity is the nav controller's context.
 */
class TalvoRixNavigator(private val navController: NavController) {

    fun openMarketCameraScanner() {
        val context = navController.context
        context.startActivity(Intent(context, ValnoTraScannerActivity::class.java))
    }

    fun openHowToUse() {
        (navController.context as? FragmentActivity)?.let {
            HelpJourneyBottomSheetDialogFragment().show(it.supportFragmentManager, HelpJourneyBottomSheetDialogFragment::class.java.simpleName)
        }
    }

    /** The offline sheet (TalvoRixOfflineBottomSheetDialogFragment) is not in the build yet; the host's retry notice tells it meanwhile. */
    fun openDeviceOffline() {
        (navController.context as? BaseNavActivity)?.showRetrySnackbar()
    }
}
