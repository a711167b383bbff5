/*
 * Shows the dock start screen: a collapsible image header above a swipe-to-refresh list of widgets
 * whose order and content come from WidgetOrderViewModel. Every dependency is resolved lazily from
 * one Katana container created per fragment. Some view models are scoped to the activity and
 * shared with other screens, while the header and widget-order ones belong to this fragment.
 * onViewCreated wires the binding, header, list and flow collectors; onResume reloads the widgets
 * and registers a bottom-navigation listener, which onPause removes again. Pull-to-refresh, reload
 * requests, login-state emissions, hidden bonus teasers and subscription updates each start a
 * fresh widget-order load.
 */
package de.mineto.app.dock.view

import dock.widget.adapter.DockWidgetAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.auth4.AuthViewModel
import autoclear.autoCleared
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import app.navigation6.NavDestinationIds
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.promo.DeferredCallback as ConfigUpdateProvider
import app.connection.ConnectionViewModel
import consent7.ConsentActions as ConsentSession
import analytics.tracking.TrackingService
import consentmodel.UserConsentEvent
import consentmodel.UserConsentState
import de.mineto.app.dock.R
import de.mineto.app.dock.databinding.FragmentDockBinding
import de.mineto.app.navigation.main.view.NavigatorActivity
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import app.di.allModules as createDockComponent
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import app.click.debounce.observeLiveData
import extensions.showSnackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.login2.AuthState
import app.market.DeliveryMode
import app.navigation3.AppNavigator
import reload.ReloadNavigation
import app.placeholder.ServiceSelectionNavigation
import app.push.subscription.SubscriptionUiState
import navigation4.HubNavigationTracker as DockTracker
import navigation4.HomeTab
import navigation4.Placement
import app.consent2.UserConsentViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import app.widget.HideBonusTeaserViewModel
import app.widget.WidgetOrderViewModel

class DockFragment : FullScreenFragment(R.layout.fragment_dock) {

    /**
     * Takes function references rather than values because the binding does not exist yet when
     * this field is initialised; getScreenType hands the object to the FullScreenFragment base.
     */
    private val toolbarScreenType = FullScreenFragment.ScreenType.BigImageToolbarScreen(
        ::getCollapsingToolbar,
        ::getTransitionViews
    )

    /**
     * findNavController only works once the fragment sits in a navigation host, so the navigator
     * is first touched in setupRecyclerView, not at construction.
     */
    private val navigator by lazy { createNavigator() }
    /**
     * One container per fragment instance; every create function below resolves from it, so all
     * lookups share the same component.
     */
    private val katanaContainer by lazy { createKatanaContainer() }
    private val dockViewModel by lazy { createDockViewModel() }
    private val footerViewModel by lazy { createFooterViewModel() }
    private val sessionViewModel by lazy { createSessionViewModel() }
    private val layoutManagerFactory by lazy { createLayoutManagerFactory() }
    private val bubbleViewModel by lazy { createBubbleViewModel() }
    private val headerViewModel by lazy { createHeaderViewModel() }
    private val userConsentViewModel by lazy { createUserConsentViewModel() }
    private val widgetsViewModel by lazy { createWidgetsViewModel() }
    private val connectionViewModel by lazy { createConnectionViewModel() }
    private val eventViewModel by lazy { createEventViewModel() }
    private val salutationViewModel by lazy { createSalutationViewModel() }
    private val offersViewModel by lazy { createOffersViewModel() }

    // The component context is taken right away, the provider itself is looked up on first use.
    private val configUpdateProvider: ConfigUpdateProvider by katanaContainer.context().let { context ->
        lazy {
            context.resolve(
                org.rewedigital.katana.Key.of(ConfigUpdateProvider::class.java, "ON_CONFIG_UPDATE_PROVIDER"),
                false
            ).value as ConfigUpdateProvider
        }
    }

    /**
     * Assigned in onViewCreated and read by every view helper below, so those helpers must only
     * run while the view exists.
     */
    private var binding: FragmentDockBinding by autoCleared()
    /**
     * Created in setupRecyclerView; reloadDock and handleWidgetOrderState use it, so onViewCreated
     * has to run before either.
     */
    private lateinit var dockWidgetAdapter: DockWidgetAdapter

    /**
     * The binding is set first because every later step reads it, and setupRecyclerView runs
     * before the collectors because their handlers reach the adapter through reloadDock and
     * handleWidgetOrderState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDockBinding.bind(view)
        setupHeader()
        binding.dockSwipeRefreshView.setOnRefreshListener {
            // A coroutine is needed because reloadWidgets suspends until the load job ends before
            // stopping the spinner.
            lifecycleScope.launch { reloadWidgets(binding.dockSwipeRefreshView) }
        }
        NavigatorActivity.setupScrollBehavior(
            binding.dockWidgetsView,
            binding.dockHeaderView
        )
        setupRecyclerView()
        collectStateFlow(bubbleViewModel.uiState(), ::updateAuthTitle)
        collectStateFlow(widgetsViewModel.state, ::handleWidgetOrderState)
        collectSharedFlow(eventViewModel.getEventsFlow(), ::handleHideBonusTeaserAction)
        observeLiveData(connectionViewModel.connectionState, ::handleConnectionState)
        collectStateFlow(userConsentViewModel.state, ::handleUserConsentState)
        collectSharedFlow(userConsentViewModel.events, ::handleUserConsentEvent)
        collectStateFlow(offersViewModel.state, ::handleSubscriptionState)
        binding.dockWidgetsView.requestChildFocus(
            binding.dockWidgetsView.getChildAt(0),
            binding.dockWidgetsView.focusedChild
        )
        binding.dockFloatingButton.showButton { resetViewModels() }
        // This is the first read of configUpdateProvider, so the deferred lookup happens here; the
        // provider then gets fetchBonusTeaser as its callback.
        configUpdateProvider.setCallback(salutationViewModel::fetchBonusTeaser)
    }

    /**
     * Runs on every return to the screen, so the widget order is loaded again each time, and the
     * view count and start-page tracking are recorded once per resume.
     */
    override fun onResume() {
        super.onResume()
        NavigatorActivity.onDockResumed.invoke()
        reloadDock()
        // The header callbacks only fire on state changes, so on resume the refresh flag is
        // rebuilt from the current header state. Only a fully expanded header turns it on.
        binding.dockSwipeRefreshView.isEnabled =
            headerViewModel.state.value is CollapsibleImageHeaderViewModel.CollapsibleHeaderState.Expanded
        (activity as NavigatorActivity).setOnBottomNavItemSelectedListener { itemId ->
            onBottomNavItemSelected(itemId)
        }
        widgetsViewModel.launchIncreaseDockViewCount()
        footerViewModel.trackStartPageOpened()
    }

    /**
     * Clears the listener set in onResume, so bottom-navigation clicks are tracked only while this
     * screen is resumed.
     */
    override fun onPause() {
        (activity as NavigatorActivity).resetBottomNavigationListener()
        super.onPause()
    }

    override fun onDestroyView() {
        // Runs before super so the view is still attached when the list is detached.
        clearViews()
        super.onDestroyView()
    }

    /**
     * Rebinds the holders already on screen right away, then starts a new order load; the returned
     * Job lets reloadWidgets wait for it.
     */
    private fun reloadDock(): Job {
        dockWidgetAdapter.refreshVisibleHolders(binding.dockWidgetsView)
        return widgetsViewModel.loadWidgetOrder()
    }

    /**
     * The four actions are handed to the header in this order: the first switches refresh on, the
     * middle two switch it off after layout settles, and the last switches it off.
     */
    private fun setupHeader(): CollapsibleImageHeaderAppBar {
        val header = binding.dockHeaderView
        header.observe(this, headerViewModel)
        (requireActivity() as? NavigatorActivity)?.setupToolbar(binding.dockHeaderView.toolbar)
        binding.dockHeaderView.toolbar.setNavigationIcon(StyleR.drawable.ic_avatar)
        header.onStateChangedActions =
            CollapsibleImageHeaderAppBar.OnStateChangedActions(
                ::enableRefresh,
                { disableRefreshOnLayoutChange(header) },
                { disableRefreshOnLayoutChange(header) },
                ::disableRefresh
            )
        return header
    }

    private fun getCollapsingToolbar(): CollapsingToolbarLayout = binding.dockCollapsingToolbar

    private fun getTransitionViews(): List<View> =
        listOf(binding.dockTitleView, binding.dockBubbleView)

    override fun getScreenType() = toolbarScreenType

    /**
     * The header passed in is binding.dockHeaderView, so this behaves like disableRefresh. A value
     * applied during a pending layout request is deferred to the next layout pass; if several
     * changes queue up, the one queued last sets the final value.
     */
    private fun disableRefreshOnLayoutChange(header: CollapsibleImageHeaderAppBar) {
        when {
            header.isLaidOut && !header.isLayoutRequested -> {
                binding.dockSwipeRefreshView.isEnabled = false
            }

            else -> {
                header.doOnNextLayout {
                    binding.dockSwipeRefreshView.isEnabled = false
                }
            }
        }
    }

    /**
     * Same rule as disableRefreshOnLayoutChange: apply at once when the header is laid out with no
     * layout pending, otherwise wait for the next pass.
     */
    private fun disableRefresh() {
        when {
            binding.dockHeaderView.isLaidOut && !binding.dockHeaderView.isLayoutRequested -> {
                binding.dockSwipeRefreshView.isEnabled = false
            }

            else -> {
                binding.dockHeaderView.doOnNextLayout {
                    binding.dockSwipeRefreshView.isEnabled = false
                }
            }
        }
    }

    /**
     * Mirrors disableRefresh but turns refresh on, with the same deferral while a layout is
     * pending.
     */
    private fun enableRefresh() {
        when {
            binding.dockHeaderView.isLaidOut && !binding.dockHeaderView.isLayoutRequested -> {
                binding.dockSwipeRefreshView.isEnabled = true
            }

            else -> {
                binding.dockHeaderView.doOnNextLayout {
                    binding.dockSwipeRefreshView.isEnabled = true
                }
            }
        }
    }

    private fun createNavigator() = AppNavigator(
        findNavController()
    )

    private fun createKatanaContainer() = createDockComponent()

    /**
     * Each lookup builds a key from a class and an optional name and casts the resolved value; a
     * binding of another type fails at the cast with ClassCastException.
     */
    private fun createDockViewModel() = katanaContainer.context()
        .resolve(org.rewedigital.katana.Key.of(WelcomeAnimator::class.java, null), false)
        .value as WelcomeAnimator

    private fun createFooterViewModel() = katanaContainer.context()
        .resolve(org.rewedigital.katana.Key.of(DockTracker::class.java, null), false)
        .value as DockTracker

    private fun createSessionViewModel() = katanaContainer.context()
        .resolve(org.rewedigital.katana.Key.of(ConsentSession::class.java, null), false)
        .value as ConsentSession

    /**
     * Scoped to the activity, so other fragments of that activity get this same AuthViewModel
     * instance; the factory lambda runs only when none is stored yet.
     */
    private fun createBubbleViewModel() = ViewModelProvider(
        requireActivity(),
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(AuthViewModel::class.java, null)), false)
                .value as AuthViewModel
        }
    ).get(AuthViewModel::class.java)

    /**
     * Scoped to this fragment, so the header state lives with this screen and is not shared.
     */
    private fun createHeaderViewModel() = ViewModelProvider(
        this,
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(CollapsibleImageHeaderViewModel::class.java, null)), false)
                .value as CollapsibleImageHeaderViewModel
        }
    ).get(CollapsibleImageHeaderViewModel::class.java)

    private fun createUserConsentViewModel() = ViewModelProvider(
        requireActivity(),
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(UserConsentViewModel::class.java, null)), false)
                .value as UserConsentViewModel
        }
    ).get(UserConsentViewModel::class.java)

    /**
     * Resolved as an unnamed Function0; setupRecyclerView invokes it and casts the result to a
     * LayoutManager.
     */
    private fun createLayoutManagerFactory() = katanaContainer.context()
        .resolve(org.rewedigital.katana.Key.of(Function0::class.java, null), false)
        .value as Function0<*>

    /**
     * Fragment-scoped, so the widget order state survives view recreation but is not shared with
     * other screens.
     */
    private fun createWidgetsViewModel() = ViewModelProvider(
        this,
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(WidgetOrderViewModel::class.java, null)), false)
                .value as WidgetOrderViewModel
        }
    ).get(WidgetOrderViewModel::class.java)

    private fun createConnectionViewModel() = ViewModelProvider(
        requireActivity(),
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(ConnectionViewModel::class.java, null)), false)
                .value as ConnectionViewModel
        }
    ).get(ConnectionViewModel::class.java)

    private fun createEventViewModel() = ViewModelProvider(
        requireActivity(),
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(HideBonusTeaserViewModel::class.java, null)), false)
                .value as HideBonusTeaserViewModel
        }
    ).get(HideBonusTeaserViewModel::class.java)

    private fun createSalutationViewModel() = ViewModelProvider(
        requireActivity(),
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(BonusTeaserViewModel::class.java, null)), false)
                .value as BonusTeaserViewModel
        }
    ).get(BonusTeaserViewModel::class.java)

    private fun createOffersViewModel() = ViewModelProvider(
        requireActivity(),
        ViewModelFactory {
            katanaContainer.context()
                .resolve(org.rewedigital.katana.Key.of(androidx.lifecycle.ViewModel::class.java, viewModelName(BonusSubscriptionSharedViewModel::class.java, null)), false)
                .value as BonusSubscriptionSharedViewModel
        }
    ).get(BonusSubscriptionSharedViewModel::class.java)

    private fun setupRecyclerView() {
        // The adapter gets the fragment's navigator, so it is created lazily from here.
        dockWidgetAdapter = DockWidgetAdapter(navigator)
        binding.dockWidgetsView.setAdapter(dockWidgetAdapter)
        binding.dockWidgetsView.itemAnimator = DefaultItemAnimator()
        binding.dockWidgetsView.setLayoutManager(layoutManagerFactory.invoke() as RecyclerView.LayoutManager)
        // reloadIfTrue and trackPickupDisabled are declared further down, but as property
        // initialisers they already hold their lambdas from construction.
        ReloadNavigation.observeReloadRequests(this, reloadIfTrue)
        ServiceSelectionNavigation.observePickupState(this, trackPickupDisabled)
    }

    /**
     * join returns once the load job completes, whether it finished or was cancelled, and only
     * then is the spinner turned off.
     */
    private suspend fun reloadWidgets(layout: ReweSwipeRefreshLayout) {
        reloadDock().join()
        layout.isRefreshing = false
    }

    private val reloadIfTrue: (Boolean) -> Unit = { reload ->
        if (reload) reloadDock()
    }

    /**
     * Only a false status triggers navigation to the pickup delivery mode; true is ignored.
     */
    private val trackPickupDisabled: (Boolean) -> Unit = { status ->
        if (!status) navigator.startPage.navigateToDeliveryMode(DeliveryMode.PICKUP)
    }

    /**
     * The consent manager's callback starts observing consent updates, which end in acceptConsents
     * on the session object.
     */
    private fun showConsentDialog() {
        sessionViewModel.showConsent()
        navigator.catalogPage.showConsentManager(
            requireContext(),
            true
        ) { observeUserConsents() }
    }

    /**
     * Rebinds from the current view instead of using the binding property and does nothing when
     * there is no view; dropping the adapter and layout manager stops the RecyclerView from
     * keeping them after the view is gone.
     */
    private fun clearViews() {
        (requireActivity() as? NavigatorActivity)?.resetDrawerState()
        view?.let { FragmentDockBinding.bind(it) }?.let { viewBinding ->
            with(viewBinding.dockWidgetsView) {
                layoutManager = null
                adapter = null
            }
        }
    }

    /**
     * A completed login step fills the salutation with the user's first name; any other state
     * shows the plain text. Each emission also reloads the dock.
     */
    private fun updateAuthTitle(state: AuthState): Job {
        binding.dockSalutationTextView.text = if (state is AuthState.LoginStep.LoginStepComplete) {
            resources.getString(R.string.dock_salutation_with_name, state.user.firstName)
        } else {
            resources.getString(R.string.dock_salutation)
        }
        return reloadDock()
    }

    /**
     * Returns Unit? because the Start branch yields null when there is no view.
     */
    private fun handleWidgetOrderState(state: WidgetOrderViewModel.WidgetOrderState): Unit? {
        val viewBinding = binding
        return when (state) {
            is WidgetOrderViewModel.WidgetOrderState.Content -> {
                // Clearing the list first means the new order is not diffed against the previous
                // one.
                dockWidgetAdapter.submitList(null)
                dockWidgetAdapter.submitList(state.widgetOrder)
            }

            is WidgetOrderViewModel.WidgetOrderState.Start -> view?.doOnLayout {
                dockViewModel.animate(
                    WelcomeAnimator.Views(
                        viewBinding.dockWidgetsView,
                        viewBinding.dockBubbleView,
                        viewBinding.dockSalutationTextView
                    )
                )
            }
        }
    }

    private fun handleHideBonusTeaserAction(event: HideBonusTeaserViewModel.HideBonusTeaserAction) {
        when (event) {
            is HideBonusTeaserViewModel.HideBonusTeaserAction.HideBonusTeaserWidget -> {
                widgetsViewModel.loadWidgetOrder()
            }
        }
    }

    private fun handleConnectionState(state: ConnectionViewModel.ConnectionState) {
        // Only DISCONNECTED shows the hint; other states do nothing.
        if (state == ConnectionViewModel.ConnectionState.DISCONNECTED) showRefreshHint()
    }

    private fun handleSubscriptionState(subscriptionState: SubscriptionUiState) {
        widgetsViewModel.loadWidgetOrder()
    }

    /**
     * Ids other than the four tabs listed are ignored and nothing is tracked.
     */
    private fun onBottomNavItemSelected(itemId: Int) {
        when (itemId) {
            NavDestinationIds.start -> {
                footerViewModel.trackNavigationClick(Placement.FOOTER, HomeTab.START)
            }

            NavDestinationIds.offers -> {
                footerViewModel.trackNavigationClick(Placement.FOOTER, HomeTab.OFFERS)
            }

            NavDestinationIds.recipes -> {
                footerViewModel.trackNavigationClick(Placement.FOOTER, HomeTab.RECIPES)
            }

            NavDestinationIds.shop -> {
                footerViewModel.trackNavigationClick(Placement.FOOTER, HomeTab.SHOP)
            }
        }
    }

    /**
     * Wired to the floating button: records the click, then opens the overview screen.
     */
    private fun resetViewModels() {
        footerViewModel.trackSolriNixClick()
        navigator.overview().open()
    }

    private fun showRefreshHint() {
        showSnackbar(
            binding.dockSwipeRefreshView,
            R.string.dock_no_connection,
            iconRes = R.drawable.ic_no_connection
        )
    }

    private fun handleUserConsentEvent(event: UserConsentEvent) {
        when (event) {
            is UserConsentEvent.ConsentSaved -> showConsentDialog()
            is UserConsentEvent.ConsentsUpdated -> Unit
        }
    }

    /**
     * Loaded waits 1000 ms before observing again, Initial observes at once and Loading does
     * nothing. The delayed call runs on lifecycleScope, so it is cancelled if the fragment is
     * destroyed first.
     */
    private fun handleUserConsentState(state: UserConsentState) {
        when (state) {
            is UserConsentState.Loaded -> lifecycleScope.launch {
                delay(1000)
                userConsentViewModel.observeConsentState()
            }

            is UserConsentState.Initial -> userConsentViewModel.observeConsentState()
            is UserConsentState.Loading -> Unit
        }
    }

    private fun observeUserConsents() {
        // Each consent list the view model reports is passed straight to submitUserConsents.
        userConsentViewModel.observeUserConsentUpdates {
            submitUserConsents(it)
        }
    }

    private fun submitUserConsents(
        userConsents: List<TrackingService>
    ) {
        sessionViewModel.acceptConsents(userConsents)
    }
}
