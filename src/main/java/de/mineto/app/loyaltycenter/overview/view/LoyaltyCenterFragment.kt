/*
 * Shows the loyalty center screen: a Compose view built from the state of the coupon, teaser and
 * status view models, with a toolbar and pull to refresh around it. Every view model and injected
 * object comes lazily from one component. The coupon and help journey view models are scoped to
 * the activity, so other screens in it share them; the rest are scoped to this fragment. Actions
 * in the screen go through callbacks to the view models, the tracker and the navigator. Data is
 * reloaded on every resume, on pull to refresh and on each help journey event, and the toolbar is
 * attached to a ToolbarHost activity in onViewCreated and detached in onDestroy.
 */
package de.mineto.app.loyaltycenter.overview.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import de.mineto.app.mobile.loyaltycentre.R as LoyaltyCenterR
import de.mineto.app.loyaltycenter.databinding.FragmentLoyaltyCenterBinding
import couponviewmodels.CouponDetailsViewModel as CouponsSharedViewModel
import couponviewmodels.CouponDetailsViewModel.CouponEvent
import de.mineto.app.loyaltycenter.overview.viewmodel.LoyaltyCenterHelpJourneyViewModel
import de.mineto.app.loyaltycenter.overview.viewmodel.LoyaltyCenterHelpJourneyViewModel.HelpJourneyEvent
import couponviewmodels.PaybackTeaserViewModel as LoyaltyCenterViewModel
import de.mineto.app.loyaltycenter.overview.viewmodel.LoyaltyStatusViewModel
import de.mineto.app.style.R
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment

import autoclear.autoCleared as viewBinding
import di.createLoyaltyCenterComponent
import helpjourney.HelpJourneyViewModel
import navigation.FragmentNavigator as AppNavigator
import app.click.debounce.collectFlow
import app.click.debounce.collectSharedFlow
import personaldata.PersonalDataViewModel
import app.topics.model.BatchPushTopic as BatchTopic
import app.dispatchers.TransferResult as DataResult
import app.concurrent2.failure
import resultext.handleOutcome
import app.concurrent2.success
import app.promo.InAppReviewProvider
import screen.CouponCallbacks
import screen.LoyaltyCenterCallbacks
import screen.LoyaltyCenterScreen
import toolbar.ToolbarHost
import tracking.CouponOrigin
import tracking.CouponDetailsDataViewModel as CouponTracking
import viewmodel.ViewModelProviderFactory as ComponentViewModelFactory
import viewmodelkey.viewModelKey

class LoyaltyCenterFragment : FullScreenFragment(LoyaltyCenterR.layout.fragment_loyalty_center) {

  // FitsSystemWindowScreen has no status bar icon colour flag; its defaults fit the system windows.
  override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

  /**
   * Built on first use, so findNavController only runs once a callback or menu action needs
   * navigation.
   */
  private val navigator by lazy { AppNavigator(findNavController()) }
  /**
   * Assigned at the end of the binding block in onViewCreated; the insets call, setupSwipeRefresh
   * and setupToolbar read it, so they must stay after that assignment.
   */
  private var binding: FragmentLoyaltyCenterBinding by viewBinding()

  /**
   * Created once on first access; every ViewModel factory and injected dependency below resolves
   * from this same component.
   */
  private val scope by lazy {
    createLoyaltyCenterComponent()
  }

  /**
   * Scoped to the activity: the factory runs only when the activity has no instance yet, and later
   * callers get the existing one.
   */
  private val couponsViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      ComponentViewModelFactory {
        scope.injectNow<ViewModel>(viewModelKey(CouponsSharedViewModel::class.java, null))
      }
    ).get(CouponsSharedViewModel::class.java)
  }

  /**
   * Activity-scoped like the coupon view model; each event on its journeyEvents reloads all three
   * data sources.
   */
  private val helpJourneyViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      ComponentViewModelFactory {
        scope.injectNow<ViewModel>(viewModelKey(HelpJourneyViewModel::class.java, null))
      }
    ).get(HelpJourneyViewModel::class.java)
  }

  /**
   * Fragment-scoped, so it lives as long as this fragment's ViewModel store.
   */
  private val loyaltyCenterViewModel by lazy {
    ViewModelProvider(
      this,
      ComponentViewModelFactory {
        scope.injectNow<ViewModel>(viewModelKey(LoyaltyCenterViewModel::class.java, null))
      }
    ).get(LoyaltyCenterViewModel::class.java)
  }

  /**
   * Fragment-scoped; its events are collected in onViewCreated and passed to onHelpJourneyEvent.
   */
  private val helpJourneyViewModelLazy by lazy {
    ViewModelProvider(
      this,
      ComponentViewModelFactory {
        scope.injectNow<ViewModel>(viewModelKey(LoyaltyCenterHelpJourneyViewModel::class.java, null))
      }
    ).get(LoyaltyCenterHelpJourneyViewModel::class.java)
  }

  private val loyaltyStatusViewModel by lazy {
    ViewModelProvider(
      this,
      ComponentViewModelFactory {
        scope.injectNow<ViewModel>(viewModelKey(LoyaltyStatusViewModel::class.java, null))
      }
    ).get(LoyaltyStatusViewModel::class.java)
  }

  /**
   * Looked up by the named binding "IN_APP_REVIEW_PROVIDER" rather than by type alone.
   */
  private val inAppReviewProvider by lazy {
    scope.injectNow<InAppReviewProvider>("IN_APP_REVIEW_PROVIDER")
  }

  /**
   * Used only by the personal data callback, to get the URL of the page it opens.
   */
  private val personalDataViewModel: PersonalDataViewModel by scope.inject()

  private val tracker by lazy {
    scope.injectNow<CouponTracking>()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The view is already inflated from the layout given to the FullScreenFragment constructor, so
    // it is bound here rather than inflated again.
    with(FragmentLoyaltyCenterBinding.bind(view)) {
      coupons.setContent {
        LoyaltyCenterScreen(
            couponsViewModel.state,
            loyaltyCenterViewModel.state,
            loyaltyStatusViewModel.state,
            LoyaltyCenterCallbacks(
                CouponCallbacks(
                    { coupon ->
                      tracker.trackCouponActivation(defaultKey, coupon)
                      // asks for an in-app review once the coupon was activated
                      val result = when (val activation = couponsViewModel.activateCoupon(coupon)) {
                        is DataResult.Success -> try {
                          // Only reached when activation succeeded. Any exception from the review
                          // request is caught and turned into a failure result, so it goes through
                          // handleOutcome instead of escaping the callback.
                          inAppReviewProvider.maybeRequestReview(requireActivity())
                          DataResult.success(Unit)
                        } catch (e: Exception) {
                          DataResult.failure(e)
                        }
                        is DataResult.Failure -> DataResult.Failure(activation.status, activation.error)
                      }
                      handleOutcome(result)
                    },
                    { coupon ->
                      couponsViewModel.selectCoupon(CouponOrigin.Source.Selected, coupon)
                      // The coupon is selected on the activity-scoped view model before
                      // navigating, so a screen sharing that instance can read the selection.
                      navigator.couponDetail.open()
                    },
                    loyaltyCenterViewModel::onRejectPaybackTeaser,
                    {
                      tracker.trackPaybackTeaserClick(defaultKey)
                      navigator.payback.open()
                    },
                    { _ -> navigator.payback.open() },
                    couponsViewModel::loadData,
                    {
                      navigator.openWebPage(
                          resources,
                          resources.getString(LoyaltyCenterR.string.personal_data_title),
                          personalDataViewModel.dataInformationUrl(),
                          true
                      )
                    },
                    CouponCallbacks.TeaserCallbacks(
                        { tracker.trackTeaserImpression(defaultKey) },
                        { tracker.trackTeaserClick(defaultKey) },
                        { tracker.trackTeaserClose(defaultKey) }
                    )
                ),
                LoyaltyCenterCallbacks.PaybackCallbacks(navigator.payback::open),
                LoyaltyCenterCallbacks.OnboardingCallbacks(navigator.onboarding::start)
            )
        )
      }

      // The coupon search view hands its input straight to the code redemption navigation.
      searchForCoupons.bind(navigator.coupons::redeemCode)

      // Set only after the Compose content and search binding are in place.
      binding = this
    }

    // Needs the binding assigned just above.
    ToolbarHost.applyInsets(binding.statusBarInsetView, binding.appBarLayout)

    setupSwipeRefresh()
    setupToolbar()

    // On every help journey event the coupons, the teaser and the status are loaded again; the
    // status refresh passes true here, while onResume and refreshAll use the default.
    collectFlow(helpJourneyViewModel.journeyEvents) {
      couponsViewModel.loadData()
      loyaltyCenterViewModel.load()
      loyaltyStatusViewModel.refresh(true)
    }

    // Coupon events are handled by onCouponEvent, which shows a dialog only for ShowInfoDialog.
    collectSharedFlow(couponsViewModel.events, ::onCouponEvent)
    collectSharedFlow(helpJourneyViewModelLazy.events, ::onHelpJourneyEvent)
  }

  override fun onResume() {
    super.onResume()
    // Runs the host's resume action before reloading, on every resume including the first display
    // after onViewCreated.
    ToolbarHost.resumeAction.invoke()

    // load all data on loyalty center
    couponsViewModel.loadData()
    loyaltyCenterViewModel.load()
    loyaltyStatusViewModel.refresh()
  }

  override fun onDestroy() {
    // Runs before super.onDestroy, while the fragment is still attached, so requireActivity still
    // returns the host.
    releaseOnDestroy()
    super.onDestroy()
  }

  private fun setupToolbar() {
    with(binding) {
      loyaltyCenterToolbar.setNavigationIcon(R.drawable.ic_avatar)

      loyaltyCenterToolbar.inflateMenu(LoyaltyCenterR.menu.menu_loyalty_center)
      loyaltyCenterToolbar.setOnMenuItemClickListener(::onToolbarMenuItemClick)

      val requireActivity = requireActivity()

      // The toolbar is attached only if the activity implements ToolbarHost; its menu click
      // listener is set either way.
      if (requireActivity is ToolbarHost) {
        requireActivity.attachToolbar(loyaltyCenterToolbar)
      }
    }
  }

  /**
   * Returning true marks the click as handled; false for any other item leaves it to other
   * handlers.
   */
  private fun onToolbarMenuItemClick(item: MenuItem) = when (item.itemId) {
    LoyaltyCenterR.id.action_current_offers -> {

      navigator.pushNotifications.openTopicSettings(BatchTopic.BATCH_TOPIC_CURRENT_OFFERS)
      true
    }
    android.R.id.home -> {
      requireActivity().let {
        // The home item is forwarded to a ToolbarHost activity, and the click counts as handled
        // even when the activity is not one.
        if (it is ToolbarHost) it.onHomeSelected()
      }
      true
    }

    else -> false
  }

  private fun setupSwipeRefresh() {
    with(binding) {
      swipeRefresh.setOnRefreshListener {
        refreshAll(swipeRefresh)
      }
    }
  }

  private fun refreshAll(swipeRefresh: ReweSwipeRefreshLayout) {
    couponsViewModel.loadData()
    loyaltyCenterViewModel.load()
    loyaltyStatusViewModel.refresh()
    // The refresh indicator is cleared right after the three loads are started, without waiting
    // for them to finish.
    swipeRefresh.isRefreshing = false
  }

  private fun releaseOnDestroy() {
    requireActivity().let {
      if (it is ToolbarHost) {
        it.detachToolbar()
        // The insets are reset only together with detaching from a ToolbarHost, the same host that
        // received the insets in onViewCreated.
        ToolbarHost.resetInsets()
      }
    }
  }

  /**
   * Only ShowInfoDialog opens the title and description dialog with a single negative button;
   * every other coupon event is ignored here.
   */
  private fun onCouponEvent(event: CouponEvent) {
    when (event) {
      is CouponEvent.ShowInfoDialog -> AppDialog.showTitleAndDescription(
          requireContext(),
          getString(LoyaltyCenterR.string.coupon_dialog_title),
          getString(LoyaltyCenterR.string.coupon_dialog_description),
          AppDialog.ClickActions(onNegativeClickText = getString(LoyaltyCenterR.string.coupon_dialog_button))
      )
      else -> {}
    }
  }

  /**
   * Every help journey event reaches the else branch, so nothing happens.
   */
  @Suppress("UNUSED_PARAMETER", "EmptyMethod")
  private fun onHelpJourneyEvent(event: HelpJourneyEvent) = when (event) {
    else -> {
      /* do nothing */
    }
  }

  private companion object {
    /**
     * The origin passed to every tracker call in this fragment.
     */
    val defaultKey = CouponOrigin.Source.Default
  }
}
