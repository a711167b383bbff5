/*
 * Shows a coupon bottom sheet in Compose, feeding the screen state and coupons from a view model
 * shared with the hosting activity. Dependencies come lazily from one component. A second view
 * model, scoped to this fragment, sends users to the input dialog or the scanner. When the sheet
 * is dismissed, the shared model's result is handed back through the router, and each resume
 * records a screen view.
 */
package de.mineto.app.coupons.bottomsheet.view.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import bottomsheet.CouponsSheetViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import coupons.CouponsViewModel
import de.mineto.app.style.R
import di.couponsBottomSheetComponent
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.viewModelKey
import navigation.FragmentNavigator
import notifications.trackNotificationInformation
import routing.CouponsRouter
import tracking.CouponsTracking
import ui.CouponsBottomSheetActions
import ui.CouponsBottomSheetScreen

class CouponsBottomSheetFragment : BottomSheetDialogFragment() {
    private val scope by lazy { couponsBottomSheetComponent() }
    /**
     * Lazy, so findNavController runs only on first use, once the fragment is attached to its
     * navigation host.
     */
    private val navController by lazy { FragmentNavigator(findNavController()) }

    // Shared with the hosting activity
    private val couponViewModel by lazy {
        val component = scope
        val activity = requireActivity()
        // With the activity as owner, the provider returns the same instance to the activity and
        // to every fragment that asks for it, and the factory lambda runs only if none exists yet.
        ViewModelProvider(activity, ViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(CouponsViewModel::class.java, null))
        }).get(CouponsViewModel::class.java)
    }

    // Scoped to this fragment
    private val sheetViewModel by lazy {
        val component = scope
        ViewModelProvider(this, ViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(CouponsSheetViewModel::class.java, null))
        }).get(CouponsSheetViewModel::class.java)
    }
    private val tracker by lazy { scope.injectNow<CouponsTracking>() }

    override fun getTheme(): Int =
        R.style.App_Widget_BottomSheetDialog_TopCornersRadius_L2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            CouponsBottomSheetScreen(
                couponViewModel.viewState(),
                couponViewModel.shopCoupons(),
                CouponsBottomSheetActions(
                    ::navigateToInputDialog,
                    ::navigateToScanner,
                    navController::back,
                    { shopCoupon -> couponViewModel.onShopCouponClicked(shopCoupon) }
                )
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result is read from the shared model, so coupon clicks made in the sheet are part of
        // it.
        CouponsRouter.setResult(this, couponViewModel.result())
    }

    override fun onResume() {
        super.onResume()
        tracker.trackScreenView()
        trackNotificationInformation(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view loads coupons again.
        couponViewModel.loadCoupons()
    }

    private fun navigateToInputDialog() {
        // Passes this fragment's own arguments on, together with the destination and the router
        // call for the sheet model to use.
        sheetViewModel.navigate(
            navController,
            CouponsRouter.inputDialogDestination(),
            arguments,
            navController.couponsRouter()::showCouponInputDialog
        )
    }

    private fun navigateToScanner() {
        sheetViewModel.navigate(
            navController,
            CouponsRouter.scannerDestination(),
            arguments,
            navController.couponsRouter()::scanner
        )
    }
}
