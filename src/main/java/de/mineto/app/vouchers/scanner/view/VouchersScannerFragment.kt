/*
 * Hosts a full-screen Compose voucher scanner and wires its callbacks to view models and
 * navigation. A scanned code goes to scannerViewModel.redeemVoucher, whose result callback updates
 * the activity-scoped shared vouchers, may request an in-app review, and hands the matching
 * voucher to lookupViewModel. Every dependency is created lazily on first use from a single Katana
 * component. On each resume, checkout data is loaded and camera permissions are requested before
 * scanning starts.
 */
package de.mineto.app.vouchers.scanner.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.coupon2.BasketVoucherViewModel
import injection.vouchersComponent
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import qualifier.QualifierFactory
import app.ui.launchers.BluetoothPermissions
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import app.permission.PermissionProvider
import app.promo.InAppReviewProvider
import app.voucher.scanner.VoucherScannerViewModel
import app.vouchers.VouchersSharedViewModel
import app.strings.resources.CheckoutStringsProvider
import vouchers.scanner.view.VoucherScannerActions
import vouchers.scanner.view.VouchersScannerScreen
import viewmodel.ViewModelProviderFactory

class VouchersScannerFragment : FullScreenFragment() {

    override fun getScreenType(): FullScreenFragment.ScreenType.Fullscreen =
        FullScreenFragment.ScreenType.Fullscreen()

    /**
     * Built once and reused by every inject call below, so all dependencies come from the same
     * component instance.
     */
    private val katanaScope by lazy { createKatanaScope() }
    private val inAppReviewProvider by lazy { createInAppReviewProvider() }
    /**
     * findNavController needs the fragment to sit inside a navigation host, and it is first
     * resolved when a navigation callback runs.
     */
    private val navigator by lazy { createNavigator() }

    private val vouchersViewModel by lazy { createVouchersViewModel() }
    /**
     * ViewModelProvider hands back the existing instance after a configuration change, so the lazy
     * holder only caches the lookup.
     */
    private val scannerViewModel by lazy { createScannerViewModel() }
    private val lookupViewModel by lazy { createLookupViewModel() }

    private val scannerTracker by lazy { createScannerTracker() }
    private val analytics by lazy { createAnalytics() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContentWithAppTheme {
            VouchersScannerScreen(
                scannerState = scannerViewModel.scannerState,
                resultInfo = scannerViewModel.resultInfoState,
                actions = VoucherScannerActions(
                    onNavigationClick = navigator::navigateBack,
                    onCodeScannedAction = { scannedCode ->
                        scannerViewModel.redeemVoucher(scannedCode) { vouchers ->
                            vouchersViewModel.updateVouchers(vouchers)
                            // requireActivity throws if the redeem callback arrives after the
                            // fragment has detached.
                            inAppReviewProvider.maybeRequestReview(requireActivity())
                            // Only a returned voucher whose code equals the scanned string is
                            // passed on; if no voucher matches, scanCoupon is not called.
                            vouchers.firstOrNull { it.code == scannedCode }?.let { scannedVoucher ->
                                lookupViewModel.scanCoupon(scannedVoucher)
                            }
                        }
                    },
                    onResultShownAction = {
                        scannerViewModel.closeScanner(navigator::navigateBack)
                    }
                )
            )
        }
    }

    override fun onPause() {
        // Called before super.onPause, while the fragment is still in the resumed state.
        scannerViewModel.showEnergySaving()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lookupViewModel.loadCheckoutData()
        // Runs on every resume, so returning from a settings or permission screen triggers the
        // checks again.
        scannerViewModel.requestPermissions()
        BaseNavActivity.dismissAction()
        // startScanning is passed as a callback, so scanning starts only when scannerTracker
        // invokes it for the camera permission set.
        scannerTracker.requestWithRationale(
            BluetoothPermissions.cameraPermissions(),
            analytics
        ) { scannerViewModel.startScanning() }
    }

    private fun createKatanaScope(): Component = vouchersComponent()

    /**
     * The string qualifier selects a named binding rather than the default binding for this type.
     */
    private fun createInAppReviewProvider(): InAppReviewProvider =
        katanaScope.injectNow("IN_APP_REVIEW_PROVIDER")

    private fun createNavigator(): AppNavigator = AppNavigator(findNavController())

    private fun createAnalytics(): CheckoutStringsProvider = katanaScope.injectNow()

    private fun createScannerTracker(): PermissionProvider = katanaScope.injectNow()

    private fun createLookupViewModel(): BasketVoucherViewModel = katanaScope.injectNow()

    private fun createScannerViewModel(): VoucherScannerViewModel {
        val component = katanaScope
        // The factory lambda runs only when the fragment's ViewModelStore has no
        // VoucherScannerViewModel yet; otherwise the stored instance is returned.
        return ViewModelProvider(this, ViewModelProviderFactory {
            component.injectNow<ViewModel>(
                QualifierFactory.create(VoucherScannerViewModel::class.java, null)
            )
        }).get(VoucherScannerViewModel::class.java)
    }

    // Scoped to the hosting activity so the vouchers are shared with other screens.
    private fun createVouchersViewModel(): VouchersSharedViewModel {
        val component = katanaScope
        val activity = requireActivity()
        // Because the store belongs to the activity, whichever screen requests this view model
        // first creates the instance that later screens receive.
        return ViewModelProvider(activity, ViewModelProviderFactory {
            component.injectNow<ViewModel>(
                QualifierFactory.create(VouchersSharedViewModel::class.java, null)
            )
        }).get(VouchersSharedViewModel::class.java)
    }
}
