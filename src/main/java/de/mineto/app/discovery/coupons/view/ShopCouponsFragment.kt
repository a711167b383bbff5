/*
 * Shows the shop coupons Compose screen and connects its callbacks to view models, a coupon
 * tracker and navigation. Every dependency is resolved lazily from the Katana scope. Two view
 * models are kept in the activity's store, and the teaser view model is kept in this fragment's
 * store. State flows from the view models into ShopCouponsScreen, and user actions flow back as
 * tracking calls, coupon activation, coupon selection and navigation. Each time the fragment
 * resumes it reloads payback data and the teaser, so the screen is refreshed whenever the user
 * returns to it.
 */
package de.mineto.app.discovery.coupons.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import couponlist.CouponListActions
import couponscreen.ShopCouponsScreen
import couponscreen.ShopCouponsScreenActions
import couponviewmodels.CouponDetailsViewModel
import couponviewmodels.PaybackTeaserViewModel
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.ScopeProvider
import navigation.FragmentNavigator
import org.rewedigital.katana.Key
import personaldata.PersonalDataViewModel
import app.dispatchers.TransferResult as Outcome
import app.concurrent2.failure
import resultext.handleOutcome
import app.concurrent2.success
import app.promo.InAppReviewProvider
import screenhooks.ScreenHooks
import shopcoupons.ShopCouponsViewModel
import resources.StringIds
import tracking.CouponDetailsDataViewModel
import tracking.CouponOrigin
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

class ShopCouponsFragment : FullScreenFragment() {

    /**
     * Lays the screen out within the system window insets and keeps the bottom navigation bar
     * visible.
     */
    override fun getScreenType() = ScreenType.FitsSystemWindowScreen(hasBottomNavBar = true)

    /**
     * Kept lazy because findNavController needs the fragment attached to a navigation host, which
     * is not yet the case while the fragment is being constructed.
     */
    private val navigator by lazy { FragmentNavigator(findNavController()) }
    private val scope by lazy { ScopeProvider.scope }

    // View models are resolved from the Katana component through a factory keyed by the view model class.
    private val viewModel by lazy {
        val component = scope
        // Because the store is the activity's, other fragments of the same activity get this same
        // instance, and the factory lambda runs only when the store holds no instance of the class
        // yet.
        ViewModelProvider(requireActivity(), ViewModelFactory {
            val key = ViewModelKeys.create(ShopCouponsViewModel::class.java, null)
            component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
        })[ShopCouponsViewModel::class.java]
    }
    private val paybackViewModel by lazy {
        val component = scope
        // Kept at activity scope as well, so state set through selectCoupon in onCouponClick is
        // held by an instance that outlives this fragment.
        ViewModelProvider(requireActivity(), ViewModelFactory {
            val key = ViewModelKeys.create(CouponDetailsViewModel::class.java, null)
            component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
        })[CouponDetailsViewModel::class.java]
    }
    private val paybackTeaserViewModel by lazy {
        val component = scope
        // Scoped to the fragment itself, so teaser state is discarded once this fragment is
        // destroyed for good rather than kept for the whole activity.
        ViewModelProvider(this, ViewModelFactory {
            val key = ViewModelKeys.create(PaybackTeaserViewModel::class.java, null)
            component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
        })[PaybackTeaserViewModel::class.java]
    }
    private val inAppReviewProvider: InAppReviewProvider by lazy {
        // Unlike the other lookups, this binding is found by a string name instead of a null
        // qualifier.
        scope.context().resolve(Key.of(InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER"), false).value as InAppReviewProvider
    }

    // The component context is taken right away, the instance itself only on first use.
    private val couponsDataSource: PersonalDataViewModel by scope.context().let { context ->
        lazy { context.resolve(Key.of(PersonalDataViewModel::class.java, null), false).value as PersonalDataViewModel }
    }
    /**
     * Records coupon events; every call here passes defaultType as the origin.
     */
    private val couponTracker: CouponDetailsDataViewModel by lazy {
        scope.context().resolve(Key.of(CouponDetailsDataViewModel::class.java, null), false).value as CouponDetailsDataViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val paybackState = paybackViewModel.state
            val paybackTeaserState = paybackTeaserViewModel.state
            // Only the coupons state is collected into Compose state here, while the payback and
            // teaser states are handed to the screen unchanged.
            val couponsState = viewModel.state.collectAsState()

            // Built again on every recomposition, and each callback simply forwards to the
            // navigator.
            val topBarActions = ShopCouponsScreenActions.TopBarActions(
                onClose = navigator::back,
                onMyProductsClick = navigator.myProducts::myProductsOverview,
                onOverviewClick = navigator.shop::overview,
                onOpenSettings = {
                    navigator.settings.open(resources = resources)
                },
            )

            // On activation, the event is tracked before activateCoupon runs. A failed outcome is
            // rebuilt as a new Failure with the same status and error, and either way
            // handleOutcome receives exactly one outcome.
            ShopCouponsScreen(
                paybackState,
                paybackTeaserState,
                couponsState,
                ShopCouponsScreenActions(
                    CouponListActions(
                        onActivateCoupon = { coupon ->
                            couponTracker.trackCouponActivation(defaultType, coupon)
                            val outcome = paybackViewModel.activateCoupon(coupon)
                            handleOutcome(
                                when (outcome) {
                                    is Outcome.Success -> try {
                                        // A review is requested only after a successful
                                        // activation. Any exception it throws becomes a failure
                                        // outcome, so it reaches handleOutcome instead of escaping
                                        // the click handler.
                                        inAppReviewProvider.maybeRequestReview(requireActivity())
                                        Outcome.success(Unit)
                                    } catch (e: Exception) {
                                        Outcome.failure(e)
                                    }
                                    is Outcome.Failure -> Outcome.Failure(outcome.status, outcome.error)
                                }
                            )
                        },
                        onCouponClick = { coupon ->
                            paybackViewModel.selectCoupon(CouponOrigin.Source.Selected, coupon)
                            navigator.couponDetail.open()
                        },
                        onRejectPaybackTeaser = paybackTeaserViewModel::onRejectPaybackTeaser,
                        onNavigateToPaybackCard = {
                            couponTracker.trackPaybackTeaserClick(defaultType)
                            navigator.payback.open()
                        },
                        onRetry = paybackViewModel::loadData,
                        onOpenInfoPage = {
                            navigator.openWebPage(
                                resources,
                                resources.getString(StringIds.couponInfoTitle),
                                couponsDataSource.infoUrl,
                                true
                            )
                        },
                        trackers = CouponListActions.Trackers(
                            onError = {
                                couponTracker.trackError(defaultType)
                            },
                            onStartUp = {
                                couponTracker.trackStartUp(defaultType)
                            },
                            onSheetDismiss = {
                                couponTracker.trackSheetDismiss(defaultType)
                            }
                        )
                    ),
                    topBarActions
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen hooks are told about the resume before any data reloading starts.
        ScreenHooks.onScreenResumed()
        // Reloading on every resume, not only on first creation, refreshes coupons after returning
        // from the detail or payback screens opened from here.
        paybackViewModel.loadData()
        paybackTeaserViewModel.load()
    }

    private companion object {

        /**
         * Origin passed to all tracker calls, while onCouponClick passes Selected to selectCoupon
         * instead.
         */
        val defaultType = CouponOrigin.Source.Default
    }
}
