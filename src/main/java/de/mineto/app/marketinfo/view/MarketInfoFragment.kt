/*
 * Shows a market's details screen with a collapsible image header, a map, pull-to-refresh and
 * call, route, rate and edit actions. Collaborators are resolved lazily from one Katana component,
 * and the view model's state LiveData drives onStateChanged, which passes views and click
 * callbacks to a details renderer and then draws the map once it is ready. View-model action
 * events send the user back through navigateBack, and header state changes swap toolbar icons, the
 * refresh switch and scroll elevation. The binding is set in onViewCreated before anything that
 * reads it runs, and onResume reloads the data on every resume.
 */
package de.mineto.app.marketinfo.view

import viewcompat.MenuSequences
import app.map.initMapFragment
import app.navigation3.AppNavigator
import app.resources.ids.LayoutIds
import resources.StringIds
import res.ViewIds
import binding.MarketScreenBinding
import Sn.HeaderModule
import app.navigation.main.BaseNavActivity
import app.click.debounce.dialPhone
import app.click.debounce.openNavigation
import app.click.debounce.startActivityIfPossible
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEventInView
import app.market.tracking.MarketSearchTracker
import app.ui.map.MapStateRenderer
import app.ui.map.MarketDetailsRenderer
import app.navigation.stationary.StationaryNavigator
import autoclear.autoCleared
import app.ordermodify.OrderModifyViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.CollapsingToolbarLayout
import de.mineto.app.style.AppResources
import de.mineto.app.style.view.dialog.LeavingAppDialog
import de.mineto.app.style.view.dialog.NavigationNotPossibleDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import compat.ContextColors
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.logging2.Logger2
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory
import com.google.android.gms.maps.GoogleMap
import de.mineto.app.R
import de.mineto.app.style.view.dialog.AppDialog

class MarketInfoFragment : FullScreenFragment(LayoutIds.fragmentMarketInfo) {

    /**
     * The base class gets function references rather than views; both read the binding, so they
     * only work while the view binding is set.
     */
    override fun getScreenType() = FullScreenFragment.ScreenType.BigImageToolbarScreen(
        ::findCollapsingToolbar,
        ::findToolbarList
    )
    private val navController: AppNavigator by lazy { createNavController() }
    /**
     * One component serves the view models, the renderers and the tracker, and is built on first
     * access.
     */
    private val scope by lazy { createScope() }
    private val viewModel by lazy { createMarketInfoViewModel() }
    private val headerViewModel by lazy { createHeaderViewModel() }
    private val viewRenderer by lazy { createViewRenderer() }
    private val mapRenderer by lazy { createMapRenderer() }
    private val tracker by lazy { createTracker() }
    /**
     * Read from the arguments once, so later changes to the arguments are not seen; it selects the
     * back target, shows the edit menu item and is passed to every load.
     */
    private val pickupFlag by lazy { readPickupArgument() }
    /**
     * Assigned in onViewCreated; the accessors and toolbar handlers depend on it being set.
     */
    private var binding: MarketScreenBinding by autoCleared()

    private fun readPickupArgument(): Boolean {
        return StationaryNavigator.isStationary(arguments)
    }

    /**
     * The factory runs only when the fragment's ViewModelStore has no OrderModifyViewModel yet, so
     * the instance survives configuration changes.
     */
    private fun createMarketInfoViewModel(): OrderModifyViewModel {
        // Reading the lazy scope here means the factory lambda captures the component rather than
        // resolving it later.
        val scope = scope
        return ViewModelProvider(this, ViewModelProviderFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, QualifierFactory.create(OrderModifyViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes the data whenever the user returns to this screen.
        viewModel.load(isPickupArgument())
        tracker.trackMarketDetails()
        BaseNavActivity.clearDismissAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before observeViewModel and setupToolbar, because both touch the binding.
        binding = MarketScreenBinding.bind(view)
        observeViewModel()
        setupToolbar()
    }

    private fun navigateBack() {
        // Pickup mode goes back to the feed's offers, any other mode to the start page's default
        // destination.
        when (isPickupArgument()) {
            true -> navController.feedPage.openOffers()
            else -> navController.startPage.navigateDefault()
        }
    }

    private fun onCallMarketClick(uiState: OrderModifyViewModel.OrderModifyUiState) {
        // The renderer's actions capture the state they were bound with, so this is the state
        // shown when the button was set up.
        when (uiState) {
            is OrderModifyViewModel.OrderModifyUiState.ContentState -> {
                // A market without a phone number makes the click do nothing.
                uiState.selectedMarket.phone?.let { phoneNumber ->
                    context.dialPhone(phoneNumber)
                }
            }
            else -> throw IllegalStateException("onCallMarketClick executed in $uiState state")
        }
    }

    private fun onEvent(uiEvent: OrderModifyViewModel.OrderModifyAction) {
        // Only cancellation is handled; any other action type falls through the when without
        // effect.
        when (uiEvent) {
            is OrderModifyViewModel.OrderModifyAction.OrderModifyCanceled -> navigateBack()
        }
    }

    private fun onNavigateToMarketClick(uiState: OrderModifyViewModel.OrderModifyUiState) {
        when (uiState) {
            is OrderModifyViewModel.OrderModifyUiState.ContentState -> {
                // A missing location does nothing, while a location no app can route to shows the
                // navigation-not-possible dialog.
                uiState.selectedMarket.location?.let { location ->
                    if (!context.openNavigation(
                            location.latitude,
                            location.longitude
                        )
                    ) {
                        showNavigationNotPossible()
                    }
                }
            }
            else -> throw IllegalStateException("onNavigateToMarketClick executed in $uiState state")
        }
    }

    private fun onRateMarketClick(uiState: OrderModifyViewModel.OrderModifyUiState) {
        when (uiState) {
            is OrderModifyViewModel.OrderModifyUiState.ContentState -> {
                // A null rating URL leaves the click without effect; otherwise the user first sees
                // the leaving-app dialog.
                uiState.selectedMarket.ratingUrl?.let {
                    openRatingUrl(it)
                }
            }
            else -> throw IllegalStateException("onRateMarketClick executed in $uiState state")
        }
    }

    /**
     * Each state emission rebinds every view and builds new action lambdas that capture this
     * state, then sets up the map again for it.
     */
    private fun onStateChanged(uiState: OrderModifyViewModel.OrderModifyUiState) {
        binding.run {
            viewRenderer.bind(
                uiState,
                isPickupArgument(),
                MarketDetailsRenderer.Views(
                    infoText,
                    titleText,
                    subtitleText,
                    openingInfo,
                    itemImage,
                    secondaryButton,
                    footerButton,
                    actionButton,
                    list,
                    hoursText,
                    secondaryList,
                    footerText,
                    progressView,
                    errorView,
                    container,
                    emptyView
                ),
                MarketDetailsRenderer.Actions(
                    { onNavigateToMarketClick(uiState).also { tracker.trackShowRoute() } },
                    { onRateMarketClick(uiState).also { tracker.trackRateMarket() } },
                    { onCallMarketClick(uiState).also { tracker.trackCallMarket() } },
                    { handleStateAction(uiState) },
                    { viewModel.load(isPickupArgument()) }
                )
            )
            // The map callback runs with the GoogleMap as receiver, so this is the map and
            // this@run the binding.
            this@MarketInfoFragment.initMapFragment(
                ViewIds.fragmentContainer
            ) {
                onMapReady(uiState, this@run, this) }
        }
    }

    private fun onMapReady(
        uiState: OrderModifyViewModel.OrderModifyUiState,
        binding: MarketScreenBinding,
        map: GoogleMap
    ) {
        // The map renderer draws the same state into the container, using the context of the
        // current binding's swipe refresh view.
        mapRenderer.render(
            uiState,
            MapStateRenderer.Views(
                map,
                binding.fragmentContainer
            ),
            this.binding.swipeRefresh.context
        )
    }

    /**
     * Collapsed header: refresh off, plain arrow and pencil icons, and no scroll elevation.
     */
    private fun onToolbarCollapsed() {
        val binding = binding
        val headerView = binding.headerAppBar
        // Applying changes before the header has been laid out, or while a layout is pending, is
        // deferred to the next layout pass.
        if (headerView.isLaidOut && !headerView.isLayoutRequested) {
            binding.refreshLayout.isEnabled = false
            updateNavigationIcon(AppResources.drawable.ic_arrow_back)
            updateMenuIcon(AppResources.drawable.ic_pencil)
            binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_none)
        } else {
            // This listener is one-shot and repeats the same four updates once layout has
            // finished.
            headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the listener fires only once, even though the header is
                    // laid out again later.
                    headerView.removeOnLayoutChangeListener(this)
                    binding.refreshLayout.isEnabled = false
                    updateNavigationIcon(AppResources.drawable.ic_arrow_back)
                    updateMenuIcon(AppResources.drawable.ic_pencil)
                    binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_none)
                }
            })
        }
    }

    /**
     * Collapsing header: light status bar at once, then refresh off, circled icons and medium
     * elevation.
     */
    private fun onToolbarCollapsing() {
        val binding = binding
        // Not deferred, unlike the icon and elevation changes below.
        setLightStatusBarEnabled(true)
        val headerView = binding.headerAppBar
        if (headerView.isLaidOut && !headerView.isLayoutRequested) {
            binding.refreshLayout.isEnabled = false
            updateNavigationIcon(AppResources.drawable.ic_arrow_back_circle)
            updateMenuIcon(AppResources.drawable.ic_pencil_circle_sw)
            binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_md_2)
        } else {
            headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    headerView.removeOnLayoutChangeListener(this)
                    binding.refreshLayout.isEnabled = false
                    updateNavigationIcon(AppResources.drawable.ic_arrow_back_circle)
                    updateMenuIcon(AppResources.drawable.ic_pencil_circle_sw)
                    binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_md_2)
                }
            })
        }
    }

    /**
     * Expanded is the only header state that enables pull-to-refresh, since the other three all
     * disable it.
     */
    private fun onToolbarExpanded() {
        val binding = binding
        // Turns the light status bar off at once, since the expanded header image sits behind the
        // status bar.
        setLightStatusBarEnabled(false)
        val headerView = binding.headerAppBar
        if (headerView.isLaidOut && !headerView.isLayoutRequested) {
            binding.refreshLayout.isEnabled = true
            updateNavigationIcon(AppResources.drawable.ic_arrow_back_circle)
            updateMenuIcon(AppResources.drawable.ic_pencil_circle_sw)
            binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_md_2)
        } else {
            headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    headerView.removeOnLayoutChangeListener(this)
                    binding.refreshLayout.isEnabled = true
                    updateNavigationIcon(AppResources.drawable.ic_arrow_back_circle)
                    updateMenuIcon(AppResources.drawable.ic_pencil_circle_sw)
                    binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_md_2)
                }
            })
        }
    }

    /**
     * Expanding header: refresh off, plain icons, medium elevation, and the status bar left as it
     * was.
     */
    private fun onToolbarExpanding() {
        val binding = binding
        val headerView = binding.headerAppBar
        if (headerView.isLaidOut && !headerView.isLayoutRequested) {
            binding.refreshLayout.isEnabled = false
            updateNavigationIcon(AppResources.drawable.ic_arrow_back)
            updateMenuIcon(AppResources.drawable.ic_pencil)
            binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_md_2)
        } else {
            headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    headerView.removeOnLayoutChangeListener(this)
                    binding.refreshLayout.isEnabled = false
                    updateNavigationIcon(AppResources.drawable.ic_arrow_back)
                    updateMenuIcon(AppResources.drawable.ic_pencil)
                    binding.scrollView.elevation = requireContext().resources.getDimension(AppResources.dimen.elevation_md_2)
                }
            })
        }
    }

    private fun findCollapsingToolbar(): CollapsingToolbarLayout {
        return binding.collapsingToolbar
    }

    private fun findToolbarList(): List<View> {
        return listOf(binding.toolbar)
    }

    /**
     * If no item matches, the icon is left unchanged.
     */
    private fun updateMenuIcon(drawableId: Int) {
        val toolbarMenuItem = findMenuItem()
        if (toolbarMenuItem != null) {
            toolbarMenuItem.icon = ContextColors.getDrawable(requireContext(), drawableId)
        }
    }

    /**
     * Matches by comparing each item's title with the localized edit title, so a renamed title
     * makes this return null.
     */
    private fun findMenuItem(): MenuItem? {
        return MenuSequences.items(binding.headerAppBar.toolbar.menu)
            .filter { it.title == getString(StringIds.editMarketMenuTitle) }
            .firstOrNull()
    }

    private fun updateNavigationIcon(drawableId: Int) {
        binding.headerAppBar.toolbar.navigationIcon = ContextColors.getDrawable(requireContext(), drawableId)
    }

    /**
     * Wires the header to its view model, pull-to-refresh and the collapse callbacks, then
     * inflates the menu and installs click handlers on the toolbar.
     */
    private fun setupToolbar(): Toolbar {
        val binding = binding
        val headerAppBar = binding.headerAppBar
        // The fragment is the lifecycle owner here, so the header observes the header view model
        // for the fragment's lifetime.
        headerAppBar.observe(this, headerViewModel)
        val refreshLayout = binding.refreshLayout
        // The spinner is shown here, and the completion lambda given to load hides it again.
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            viewModel.load(isPickupArgument()) { refreshLayout.isRefreshing = false }
        }
        // The callbacks are positional: expanded, collapsed, expanding, collapsing.
        headerAppBar.onStateChangedActions =
            CollapsibleImageHeaderAppBar.OnStateChangedActions(
                ::onToolbarExpanded,
                ::onToolbarCollapsed,
                ::onToolbarExpanding,
                ::onToolbarCollapsing
            )
        return binding.toolbar.apply {
            setNavigationOnClickListener { navController.navigateBack() }
            inflateMenu(R.menu.menu_market_info)
            // The edit item is shown only in pickup mode.
            this.menu.findItem(ViewIds.editMarketMenuItem).isVisible = isPickupArgument()
            this.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    ViewIds.editMarketMenuItem -> {
                        // Uses the latest state; before the first emission the value is null and
                        // the click does nothing.
                        viewModel.state.value?.run { handleStateAction(this) }
                    }
                }
                // Returning true consumes every menu click, including items other than edit.
                true
            }
        }
    }

    private fun observeViewModel() {
        // State drives rendering, while actions go through a separate observer that only reaches
        // onEvent.
        observeLiveData(viewModel.state, ::onStateChanged)
        observeLiveEventInView(viewModel.actions, ::onEvent)
    }

    private fun openRatingUrl(ratingUrl: String) {
        // With no attached context nothing is shown.
        context?.let {
            LeavingAppDialog.show(it) {
                // On confirm, a successful ACTION_VIEW launch for the URL ends the callback;
                // otherwise the failure is logged with the URL.
                if (it.startActivityIfPossible(
                        Intent("android.intent.action.VIEW", Uri.parse(ratingUrl))
                    )
                ) return@show
                Logger2.logError(
                    "Unable to launch Browser intent for given URL: $ratingUrl",
                    UnsupportedOperationException("Unable to open URL in Browser."),
                    "MarketInfoFragment@showLeavingAppDialog"
                )
            }
        }
    }

    private fun showNavigationNotPossible() {
        // Does nothing when the fragment has no context.
        context?.let {
            NavigationNotPossibleDialog.show(it)
        }
    }

    /**
     * Resolved by class key without a qualifier; the cast fails if the component binds another
     * type.
     */
    private fun createTracker(): MarketSearchTracker {
        return scope.context().resolve(Key.of(MarketSearchTracker::class.java, null), false).value as MarketSearchTracker
    }

    private fun createMapRenderer(): MapStateRenderer {
        return scope.context().resolve(Key.of(MapStateRenderer::class.java, null), false).value as MapStateRenderer
    }

    private fun createViewRenderer(): MarketDetailsRenderer {
        return scope.context().resolve(Key.of(MarketDetailsRenderer::class.java, null), false).value as MarketDetailsRenderer
    }

    /**
     * Shared by the edit menu item and the renderer's state action. Non-content states are
     * ignored, unlike the click handlers, which throw.
     */
    private fun handleStateAction(uiState: OrderModifyViewModel.OrderModifyUiState) {
        when (uiState) {
            is OrderModifyViewModel.OrderModifyUiState.ContentState -> {
                // A market in order modify first asks for confirmation, whose positive button
                // calls cancelOrderModify; otherwise it goes straight back.
                when (uiState.isInOrderModify) {
                    true -> AppDialog.showTitleAndDescription(
                        requireContext(),
                        StringIds.orderModifyDialogTitle,
                        StringIds.orderModifyDialogMessage,
                        AppDialog.ClickActions(
                            onPositiveClickText = getString(StringIds.orderModifyDialogConfirm),
                            onPositiveClickAction = viewModel::cancelOrderModify
                        )
                    )
                    else -> navigateBack()
                }
            }
            else -> Unit
        }
    }

    /**
     * Same pattern as the market view model, with the header view model's qualifier and a separate
     * entry in this fragment's store.
     */
    private fun createHeaderViewModel(): CollapsibleImageHeaderViewModel {
        val scope = scope
        return ViewModelProvider(this, ViewModelProviderFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, QualifierFactory.create(CollapsibleImageHeaderViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(CollapsibleImageHeaderViewModel::class.java)
    }

    /**
     * findNavController needs the fragment to be inside a navigation host, so this lazy value is
     * only built on first navigation.
     */
    private fun createNavController(): AppNavigator {
        return AppNavigator(findNavController())
    }

    private fun createScope(): Component {
        // Called once through the lazy scope, so all resolutions in this fragment use the same
        // component.
        return HeaderModule.component()
    }

    private fun isPickupArgument(): Boolean {
        return pickupFlag
    }
}
