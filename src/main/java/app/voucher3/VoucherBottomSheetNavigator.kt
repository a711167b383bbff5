/*
 * Wraps a NavController to move between the voucher root, dialog and voucher destinations. The ids
 * of those destinations are kept in the companion object. The companion also inflates the voucher
 * graph and provides a pair of Fragment extensions. One extension posts a Boolean saying whether
 * voucher data changed, and the other delivers that Boolean to a callback.
 */
package app.voucher3

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import navigation3.withStandardTransitions
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import androidx.core.os.bundleOf

class VoucherBottomSheetNavigator (
    private val navController: NavController
) {

    /**
     * launchSingleTop stops a second copy of the voucher destination from being pushed when it is
     * already on top of the back stack.
     */
    fun navigateToVoucher() {

        val navOptions = withStandardTransitions(NavOptions.Builder())
            .setLaunchSingleTop(true)
            .build()

        navController.navigate(voucherDestinationId, null, navOptions)
    }

    fun popToDialog() {
        navController.navigate(dialogDestinationId)
    }

    fun popToRoot() {
        navController.navigate(rootDestinationId)
    }

    companion object {

        private val rootDestinationId = NavDestinationIds.voucherRootDestination
        private val dialogDestinationId = NavDestinationIds.voucherDialogDestination

        fun getVoucherDestinationId() = voucherDestinationId
        fun getDialogDestinationId() = dialogDestinationId

        /**
         * This is declared after its getter, but the getter is a function that reads the value at
         * call time, so the order is harmless.
         */
        private val voucherDestinationId = NavDestinationIds.voucherDestination

        fun inflateVoucherGraph(navInflater: NavInflater) = navInflater.inflate(NavGraphIds.voucherGraph)

        // Envía al diálogo si los datos de los vales han cambiado
        fun Fragment.sendDataChangedResult(dataChanged: Boolean) {
            // Fragment.setFragmentResult posts to the parent FragmentManager. The listener must
            // therefore be registered on a fragment that shares that manager and uses the same
            // request key.
            setFragmentResult(
                "VOUCHER_BOTTOM_SHEET_DIALOG_RESULT_KEY",
                bundleOf("VOUCHERS_DATA_CHANGED_KEY" to dataChanged)
            )
        }

        // Escucha si los datos de los vales han cambiado
        fun Fragment.listenForResult(resultAction: (Boolean) -> Unit) {
            // getBoolean returns false when the bundle lacks VOUCHERS_DATA_CHANGED_KEY, so a
            // result posted without it reads as "not changed".
            setFragmentResultListener("VOUCHER_BOTTOM_SHEET_DIALOG_RESULT_KEY") { _, bundle ->
                resultAction(bundle.getBoolean("VOUCHERS_DATA_CHANGED_KEY"))
            }
        }
    }
}
