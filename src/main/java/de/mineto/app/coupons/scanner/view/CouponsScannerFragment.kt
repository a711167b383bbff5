/*
 * Hosts a Compose QR-code scanner screen and connects its callbacks to dependencies that are
 * resolved lazily from a scanner component. A recognized code goes to the scanner view model. Its
 * result callback passes the coupons to the activity-scoped coupons view model, may request an
 * in-app review, and reports the matching coupon to the store. Resume loads the coupons and tracks
 * the page, and pause resets them, so they are loaded again on every resume.
 */
package de.mineto.app.coupons.scanner.view

import analytics.AnalyticsTracker
import analyticsconfig.AnalyticsConfig
import analyticspages.couponScannerPage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import couponstore.CouponsStore
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.couponsScannerComponent
import events.RemoveContentInfoEvent
import navigation.FragmentNavigator
import app.promo.InAppReviewProvider
import scanner.CouponsScannerViewModel
import scannerui.CouponsScannerInstruction
import scannerui.QrCodeScannerScreen
import coupons.CouponsViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.viewModelKey

internal class CouponsScannerFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.FitsSystemWindowScreen = ScreenType.FitsSystemWindowScreen()

    private val navigator by lazy { FragmentNavigator(findNavController()) }

    /**
     * Every other lazy dependency here is resolved through this component, so it is built on first
     * access and then reused.
     */
    private val component by lazy { couponsScannerComponent() }

    private val inAppReviewProvider: InAppReviewProvider by lazy {
        component.injectNow<InAppReviewProvider>("IN_APP_REVIEW_PROVIDER")
    }

    // Shared with the hosting activity; the instance comes from the component under a per-class key
    private val couponsViewModel: CouponsViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(CouponsViewModel::class.java, null))
        }).get(CouponsViewModel::class.java)
    }

    /**
     * The owner is this fragment, not the activity, so this view model's state is discarded with
     * the fragment while the coupons view model outlives it.
     */
    private val scannerViewModel: CouponsScannerViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(CouponsScannerViewModel::class.java, null))
        }).get(CouponsScannerViewModel::class.java)
    }

    private val couponsStore: CouponsStore by lazy { component.injectNow<CouponsStore>() }

    private val analyticsTracker: AnalyticsTracker by lazy { component.injectNow<AnalyticsTracker>() }

    private val analyticsConfig: AnalyticsConfig by lazy { component.injectNow<AnalyticsConfig>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).also {
            it.setContent {
                QrCodeScannerScreen(
                    uiState = scannerViewModel.uiState,
                    uiAction = scannerViewModel.uiAction,
                    couponsScannerInstructions = CouponsScannerInstruction(
                        navigator::back,
                        { scanCode ->
                            scannerViewModel.handleCodeRecognized(scanCode) { coupons ->
                                couponsViewModel.addCoupons(coupons)
                                inAppReviewProvider.maybeRequestReview(requireActivity())
                                // Only the coupon whose id equals the scanned code is reported.
                                // For example, scanning "A" with returned ids "B" and "A" reports
                                // the second one. If no id matches, firstOrNull yields null and
                                // the store is not notified.
                                coupons.firstOrNull { it.id == scanCode }
                                    ?.also(couponsStore::onCouponScanned)
                            }
                        },
                        { scannerViewModel.handleNoCouponFound(navigator::back) }
                    )
                )
            }
        }

    override fun onPause() {
        // Clearing coupons here pairs with loadCoupons in onResume, so a returning user gets a
        // reload rather than stale results.
        scannerViewModel.resetCoupons()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The store hears about the resume before the coupons start loading. Page tracking comes
        // last, and its callback forwards page-change handling to the scanner view model.
        couponsStore.onScannerResumed()
        scannerViewModel.loadCoupons()
        RemoveContentInfoEvent.dispatch()
        analyticsTracker.trackPage(couponScannerPage(), analyticsConfig) {
            scannerViewModel.handlePageChange()
        }
    }
}
