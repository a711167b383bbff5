/*
 * Shows the loyalty screen: the loyalty card, status tiles, coupons, the payback area and a
 * collapsible image header. View models and helpers come lazily from a Katana component.
 * onViewCreated binds the layout, starts observing loyalty data and auth state, sets up the
 * toolbar and attaches the adapters. Each loyalty emission goes to renderLoyaltyData, which hands
 * the views and click callbacks to CouponsHelper. Header state changes move the coupon activation
 * animation's endpoints between the large card and the collapsed card, and turn swipe-to-refresh
 * on or off.
 */
package de.mineto.app.loyaltycentre.overview.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import authentication.AuthStateViewModel
import authentication.AuthStateViewModel.AuthState
import autoclear.autoCleared
import coupondetails.CouponDetailsMapper
import couponrendering.CouponsHelper
import coupons.CouponsViewModel
import de.mineto.app.loyaltycentre.databinding.FragmentLoyaltyCentreBinding
import de.mineto.app.loyaltycentre.di.LoyaltyCentreInjection
import de.mineto.app.mobile.loyaltycentre.R
import de.mineto.app.style.animation.animations.composition.AddCouponAnimations
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import de.mineto.app.style.view.loyalty.coupons.adapter.coupons.CouponsAdapter
import de.mineto.app.style.view.loyalty.statustile.adapter.LoyaltyStatusTileViewAdapter
import loyaltyoverview.LoyaltyViewModel
import loyaltyviewdata.LoyaltyViewData
import navigation.MainNavigator
import observation.observe
import org.rewedigital.katana.Component
import screentracking.ScreenTracker
import tracking.TrackingViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory

/**
 * The layout id goes to the Fragment constructor, so the base class inflates it and onViewCreated
 * only binds the inflated view.
 */
internal class LoyaltyCentreFragment : Fragment(R.layout.fragment_loyalty_centre) {

    /**
     * Lazy, so findNavController is only called on first use, once the fragment is attached to its
     * navigation host.
     */
    private val navController by lazy {
        MainNavigator(findNavController())
    }

    private val component: Component by lazy { LoyaltyCentreInjection.component }

    /**
     * Scoped to this fragment. The factory lambda runs only when the provider has no stored
     * instance, so the injected view model outlives configuration changes.
     */
    private val loyaltyViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { component.injectNow<LoyaltyViewModel>() })
            .get(LoyaltyViewModel::class.java)
    }

    // Shared with the hosting activity
    private val authViewModel by lazy {
        // requireActivity throws if the fragment is not attached. This is first read in
        // onViewCreated, where an activity is present.
        ViewModelProvider(requireActivity(), ViewModelFactory { component.injectNow<AuthStateViewModel>() })
            .get(AuthStateViewModel::class.java)
    }

    /**
     * Scoped to this fragment. The app bar observes it in setupToolbar, and onResume reads its
     * current state.
     */
    private val headerViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { component.injectNow<CollapsibleImageHeaderViewModel>() })
            .get(CollapsibleImageHeaderViewModel::class.java)
    }

    /**
     * This and the following helpers come straight from the component, not through a
     * ViewModelProvider.
     */
    private val couponsHelper by lazy { component.injectNow<CouponsHelper>() }

    private val couponsAdapter by lazy { component.injectNow<CouponsAdapter>() }

    private val statusTileAdapter by lazy { component.injectNow<LoyaltyStatusTileViewAdapter>() }

    private val trackingViewModel by lazy { component.injectNow<TrackingViewModel>() }

    private val couponsViewModel by lazy { component.injectNow<CouponsViewModel>() }

    private val addCouponAnimations by lazy { component.injectNow<AddCouponAnimations>() }

    /**
     * Null when the fragment has no activity or the service cannot be cast, so callers use a safe
     * call.
     */
    private val vibrator by lazy {
        activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    private var binding: FragmentLoyaltyCentreBinding by autoCleared()

    // Start and end views of the coupon activation animation
    private var codeView: View? = null
    private var cardView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onOptionsItemSelected would not receive clicks on the toolbar's home
        // (avatar) icon.
        setHasOptionsMenu(true)
    }

    /**
     * Returns true for home even when no toolbar handler is set, so the click is always consumed
     * here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        ScreenTracker.toolbarHandler?.onHomeClick?.invoke()
        true
    } else super.onOptionsItemSelected(item)

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, including a return from coupon details or other screens.
        loyaltyViewModel.reloadData()

        ScreenTracker.onScreenResumed()

        // If the header is already collapsed, no state-change callback fires again on resume, so
        // the how-to button is shown again here.
        if (headerViewModel.state.value is CollapsibleImageHeaderViewModel.CollapsibleHeaderState.Collapsed) showHowToButton()

        trackingViewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentLoyaltyCentreBinding.bind(view)

        // Starts with the expanded card as the animation endpoints. setupToolbar swaps them when
        // the header collapses.
        codeView = binding.loyaltyCentreLoyaltyCardView.codeView
        cardView = binding.loyaltyCentreLoyaltyCardView

        // Each emission is a pair of view data and an animate flag, destructured here.
        observe(loyaltyViewModel.data) { (loyalty, animate) -> renderLoyaltyData(loyalty, animate) }
        // Observed on the activity-scoped auth view model, so a login or logout done elsewhere
        // also refreshes this screen.
        observe(authViewModel.state) { authState -> onAuthStateChanged(authState) }

        setupToolbar()

        binding.run {
            couponsView.adapter = couponsAdapter
            loyaltyCentreStatusTilesView.adapter = statusTileAdapter

            ScreenTracker.onCreatedView(loyaltyCentreContentScrollView, loyaltyCentreAppBar)
        }
    }

    /**
     * Drops the view references before the view is destroyed, so the fragment does not hold them
     * while it has no view.
     */
    override fun onDestroyView() {
        codeView = null
        cardView = null
        super.onDestroyView()
    }

    private fun onAuthStateChanged(authState: AuthState) {
        // Only login and logout trigger a reload. Any other auth state is ignored.
        when (authState) {
            is AuthState.LoggedIn, is AuthState.LoggedOut -> loyaltyViewModel.reloadData()
            else -> Unit
        }
    }

    /**
     * Suppresses the lint warning about the vibrate permission for the vibrate call below.
     */
    @SuppressLint("MissingPermission")
    private fun renderLoyaltyData(loyaltyViewData: LoyaltyViewData, animate: Boolean) = with(binding) {
        couponsHelper.render(
            loyaltyViewData,
            CouponsHelper.Views(
                scrollView = loyaltyCentreContentScrollView,
                loyaltyCardView = loyaltyCentreLoyaltyCardView,
                swipeRefreshView = loyaltyCentreSwipeRefreshView,
                howToButton = loyaltyCentreHowToButton,
                couponsHeaderView = couponsHeaderView,
                couponNotificationsButtonView = couponNotificationsButtonView,
                loadingErrorView = loyaltyCentreLoadingErrorView,
                couponsView = couponsView,
                emptyCouponsView = loyaltyCentreEmptyCouponsView,
                paybackView = paybackView
            ),
            CouponsHelper.Actions(
                onReloadClick = loyaltyViewModel::reloadData,
                onDetailsClick = navController.couponNavigator::openDetails,
                onHelpClick = navController.couponNavigator::openHelp,
                onCouponClick = { coupon ->
                    navController.couponNavigator.openCouponDetails(CouponDetailsMapper.map(coupon))
                },
                onActivateCouponClick = { coupon, couponImageView: View ->
                    couponsViewModel.submitCouponActivate(coupon)

                    Pair(codeView, cardView).let { (start, end) ->
                        if (start != null && end != null) {
                            // Plays only when both endpoint views are present. The 100 ms
                            // vibration runs as the animation's callback. Both view model calls
                            // happen either way: submitCouponActivate before the animation,
                            // activateCoupon after it.
                            addCouponAnimations.activateCouponAnimation(
                                this@LoyaltyCentreFragment,
                                coupon,
                                AddCouponAnimations.ActivateCouponAnimationViews(couponImageView, start, end),
                                { vibrator?.vibrate(100L) }
                            )
                        }
                    }
                    loyaltyViewModel.activateCoupon(coupon)
                },
                onButtonPayBack = navController.paybackNavigator::openPayback,
                onStatusChipClicked = {
                    navController.statusNavigator.openStatus()
                },
                onStatusTileClicked = {
                    navController.statusTileNavigator.openStatusTiles()
                },
                onCouponsVisibilityLost = loyaltyViewModel::onCouponsVisibilityLost
            ),
            animate
        )
    }

    private fun setupToolbar() = with(binding) {
        val header = loyaltyCentreAppBar
        // The app bar follows headerViewModel using this fragment as the lifecycle owner.
        header.observe(this@LoyaltyCentreFragment, headerViewModel)
        activity?.let { activity ->
            ScreenTracker.toolbarHandler?.setup(activity, loyaltyCentreToolbar)
        }

        loyaltyCentreToolbar.setNavigationIcon(de.mineto.app.style.R.drawable.ic_avatar)
        (activity as AppCompatActivity).setSupportActionBar(loyaltyCentreToolbar)

        // The first action restores the large card as the animation endpoints and turns
        // swipe-to-refresh back on. The second makes the collapsed card both start and end. The
        // last two only turn refresh off. Each UI change waits for the header's layout via
        // doOnLayout.
        header.setOnStateChangedActions(CollapsibleImageHeaderAppBar.OnStateChangedActions({
            codeView = binding.loyaltyCentreLoyaltyCardView.codeView
            cardView = binding.loyaltyCentreLoyaltyCardView

            header.doOnLayout {
                loyaltyCentreSwipeRefreshView.isEnabled = true

                // Hides the how-to button that the collapsed state showed.
                loyaltyCentreCollapsedCardView.hideButton()
            }
        }, {
            codeView = binding.loyaltyCentreCollapsedCardView
            cardView = binding.loyaltyCentreCollapsedCardView

            header.doOnLayout {
                loyaltyCentreSwipeRefreshView.isEnabled = false

                showHowToButton()
            }
        }, {
            header.doOnLayout {
                loyaltyCentreSwipeRefreshView.isEnabled = false
            }
        }, {
            header.doOnLayout {
                loyaltyCentreSwipeRefreshView.isEnabled = false
            }
        }))
    }

    private fun showHowToButton() = with(binding) {
        // Tapping the button opens the how-to screen and hides it, so it appears again only after
        // another collapse or resume.
        loyaltyCentreCollapsedCardView.showButton {
            navController.couponNavigator.openHowTo()
            loyaltyCentreCollapsedCardView.hideButton()
        }
    }

    companion object
}
