/*
 * Shows a Compose coupon-entry screen inside a dialog and connects its actions to two view models.
 * A typed code is trimmed and passed to the input view model. When that model calls back with
 * coupons, they are handed to the activity-scoped coupons view model, a review prompt may be
 * requested, the matching coupon is tracked, and the dialog navigates back after a short pause.
 * All dependencies come from one component and are created lazily on first use.
 */
package de.mineto.app.coupons.input.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import couponinput.CouponInputViewModel
import couponinputui.CouponInputActions
import couponinputui.CouponInputScreen
import coupons.CouponsViewModel
import couponsdi.couponsComponent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.FragmentNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.androidx.viewmodel.activityViewModelNow
import org.rewedigital.katana.androidx.viewmodel.viewModelNow
import org.rewedigital.katana.injectNow
import app.promo.InAppReviewProvider
import tracking.CouponInputTracker

class CouponInputDialogFragment : DialogFragment() {

    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(findNavController())
    }
    private val module: Component by lazy { couponsComponent() }
    private val screenTracker: CouponInputTracker by lazy { module.injectNow<CouponInputTracker>() }
    private val inAppReviewProvider: InAppReviewProvider by lazy {
        module.injectNow<InAppReviewProvider>("IN_APP_REVIEW_PROVIDER")
    }
    /**
     * Activity-scoped, so the coupons added here reach the same view model instance that other
     * screens in the activity use.
     */
    private val couponViewModel: CouponsViewModel by lazy {
        module.activityViewModelNow<CouponsViewModel>(this)
    }
    private val inputViewModel: CouponInputViewModel by lazy {
        // Scoped to this fragment, so the input state lasts only as long as the dialog.
        module.viewModelNow<CouponInputViewModel>(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext())
            .apply {
                setContent {
                    CouponInputScreen(
                        inputViewModel.state(),
                        CouponInputActions(
                            { input ->
                                val code = input.trim().toString()
                                // The code is trimmed before submitting, so "  ABC " is sent as
                                // "ABC", and that trimmed value is also used below to find the
                                // matching coupon.
                                inputViewModel.submitCode(code) { coupons ->
                                    couponViewModel.addCoupons(coupons)
                                    inAppReviewProvider.maybeRequestReview(requireActivity())
                                    // Only a coupon whose code equals the submitted text exactly
                                    // is tracked, and nothing is tracked when no coupon matches.
                                    coupons.firstOrNull { code == it.code }?.let {
                                        screenTracker.trackCouponAdded(it)
                                    }
                                    // Close the dialog shortly after the coupons were added.
                                    lifecycleScope.launch {
                                        // Runs in the fragment's lifecycle scope, so the back
                                        // navigation is cancelled if the fragment is destroyed
                                        // during the 400 ms wait.
                                        delay(400L)
                                        navigator.back()
                                    }
                                }
                            },
                            navigator::back,
                            inputViewModel::reset,
                        ),
                    )
                }
            }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to the dialog counts as another screen view.
        screenTracker.trackScreenView()
    }
}
