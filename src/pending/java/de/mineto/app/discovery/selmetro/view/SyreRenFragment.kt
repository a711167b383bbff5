/*
 * Runs the shop landing screen: onViewCreated binds the layout, and initialize either leaves the
 * shop or wires the views and starts the first page fetch. SyreRenViewModel state drives the show*
 * methods through viewSwitcher, and its one-shot actions drive retry flags, refresh spinners and
 * navigation. Every dependency is resolved lazily from one component held in scope; the shop,
 * order modify and search view models belong to this fragment, while the overview and basket view
 * models belong to the activity. The app bar offset listener is added in onResume and removed in
 * onStop, and onDestroyView releases adapters, the toolbar and the notification reference.
 */
package de.mineto.app.discovery.selmetro.view

import accountnavigation.AccountNavigator
import app.discovery.categories.CategoryAdapter
import adapter.CategoryItem
import adapter.SnapPositionScrollListener
import app.discovery.categories.TeaserAdapter
import adapter.Tile
import adapter.TileAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.u_2
import basket.BasketViewModel
import category.toNavigationCategory
import com.google.android.material.appbar.AppBarLayout
import composables.ServiceSelectionPickupTile
import composables.ServiceSelectionTile
import composables.ShopServiceTiles
import databinding.FragmentShopOverviewBinding
import date.DateParser
import de.mineto.app.navigation.solrelix.model.ParcelableRecallProduct
import de.mineto.app.ordermodify.view.OrderModifyNotificationView
import de.mineto.app.style.composable.helper.DateStringFormatter
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.syreRenComponent
import dialog.Dialogs
import discovery.R
import logging.Logger
import main.MainActivity
import market.MarketData
import navigation.Navigator
import notification.OrderModifyNotificationState
import ordermodify.OrderModifyViewModel
import ordermodifynavigation.OrderModifyNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import overview.OverviewViewModel
import search.SearchViewModel
import searchevent.handleSearchEvent
import service.ServiceDetails
import servicechange.ServiceChangeDialog
import serviceselection.ServiceTypeSelection
import servicetype.ServiceOrigin
import servicetype.ServiceType
import app.shop.model.LanteDex
import app.teaser3.Teaser
import tracking.SyreRenTracker
import app.click.debounce.Gone
import app.click.debounce.Invisible
import app.click.debounce.Visible
import recipesearch.isTablet
import recipesearch.nonNullObserve
import recipesearch.observe
import recipesearch.observeEvent
import recipesearch.observeFlow
import recipesearch.setOnSingleClickListener
import app.click.debounce.setVisibilityState
import viewbinding.fragmentViewBinding
import app.shop.overview.SyreRenViewModel
import viewswitcher.ViewSwitcher
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import viewmodelkey.viewModelKey
import basketui.R as BasketR
import de.mineto.app.style.R as StyleR

/**
 * Shop landing screen. It switches between loading, error and content views from
 * SyreRenViewModel state, and moves the order modify notification between the content and the
 * app bar as the app bar collapses.
 */
class SyreRenFragment : FullScreenFragment(R.layout.fragment_shop_overview), AppBarLayout.OnOffsetChangedListener {

    /**
     * The OrderModifyNotificationView that currently shows the order modify state.
     * setupOrderModifyNotifications starts it as the content copy, the offset handlers swap it
     * between the content copy and the app bar copy, and cleanUpViews sets it to null so later
     * renders through ?. do nothing.
     */
    private var notificationView: OrderModifyNotificationView? = null

    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(fitsBottomSystemWindow = true)

    /**
     * Built on first access; all navigation in this screen, including the click lambdas, goes
     * through this single instance.
     */
    private val navigator: Navigator by lazy { Navigator(androidx.navigation.fragment.a_2.a(this)) }
    /**
     * The component every lazy field below resolves from; it is created on first access, so all
     * those dependencies come from the same component instance.
     */
    private val scope: Component by lazy { syreRenComponent() }
    /**
     * Resolved by type only, with no name qualifier. Being lazy, the resolution first happens in
     * setupTeasers.
     */
    private val teaserAdapter: TeaserAdapter by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, TeaserAdapter::class.java, null, null, null, 12, null),
            false, null, 4, null,
        ).value as TeaserAdapter
    }
    private val categoryAdapter: CategoryAdapter by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, CategoryAdapter::class.java, null, null, null, 12, null),
            false, null, 4, null,
        ).value as CategoryAdapter
    }
    private val tileAdapter: TileAdapter by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, TileAdapter::class.java, null, null, null, 12, null),
            false, null, 4, null,
        ).value as TileAdapter
    }
    /**
     * Resolved from the component. setupTeasers passes this same instance to b and to
     * SnapPositionScrollListener, and cleanUpViews passes null to b.
     */
    private val itemTouchHelper: u_2 by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, u_2::class.java, null, null, null, 12, null),
            false, null, 4, null,
        ).value as u_2
    }
    /**
     * Used for all tracking on the screen, not only teasers: screen views, service change
     * confirmation, teaser impressions and clicks, bonus tile clicks and solreLix clicks.
     */
    private val teaserTracker: SyreRenTracker by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, SyreRenTracker::class.java, null, null, null, 12, null),
            false, null, 4, null,
        ).value as SyreRenTracker
    }

    /**
     * Scoped to this fragment's ViewModelStore. The factory lambda resolves from the component
     * only when the store holds no instance yet, so the same view model is returned while the
     * store lives.
     */
    private val shopViewModel: SyreRenViewModel by lazy {
        val component = scope
        ViewModelProvider(this, LambdaViewModelFactory {
            ComponentContext.resolve(
                component.context(),
                Key.of(Key.Companion, ViewModel::class.java, viewModelKey(SyreRenViewModel::class.java, null), null, null, 12, null),
                false, null, 4, null,
            ).value as ViewModel
        }).get(SyreRenViewModel::class.java)
    }
    private val orderModifyViewModel: OrderModifyViewModel by lazy {
        val component = scope
        ViewModelProvider(this, LambdaViewModelFactory {
            ComponentContext.resolve(
                component.context(),
                Key.of(Key.Companion, ViewModel::class.java, viewModelKey(OrderModifyViewModel::class.java, null), null, null, 12, null),
                false, null, 4, null,
            ).value as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }
    /**
     * Scoped to the activity, so other fragments of that activity share it; requireActivity throws
     * if this is first read while the fragment is detached.
     */
    private val overviewViewModel: OverviewViewModel by lazy {
        val component = scope
        val activity = requireActivity()
        ViewModelProvider(activity, LambdaViewModelFactory {
            ComponentContext.resolve(
                component.context(),
                Key.of(Key.Companion, ViewModel::class.java, viewModelKey(OverviewViewModel::class.java, null), null, null, 12, null),
                false, null, 4, null,
            ).value as ViewModel
        }).get(OverviewViewModel::class.java)
    }
    private val searchViewModel: SearchViewModel by lazy {
        val component = scope
        ViewModelProvider(this, LambdaViewModelFactory {
            ComponentContext.resolve(
                component.context(),
                Key.of(Key.Companion, ViewModel::class.java, viewModelKey(SearchViewModel::class.java, null), null, null, 12, null),
                false, null, 4, null,
            ).value as ViewModel
        }).get(SearchViewModel::class.java)
    }
    /**
     * Activity-scoped like the overview view model, so the basket count used for the toolbar badge
     * and the service selection click is the activity-wide value.
     */
    private val basketViewModel: BasketViewModel by lazy {
        val component = scope
        val activity = requireActivity()
        ViewModelProvider(activity, LambdaViewModelFactory {
            ComponentContext.resolve(
                component.context(),
                Key.of(Key.Companion, ViewModel::class.java, viewModelKey(BasketViewModel::class.java, null), null, null, 12, null),
                false, null, 4, null,
            ).value as ViewModel
        }).get(BasketViewModel::class.java)
    }

    /**
     * Named Int binding read through Number and converted with toInt. It sets the category grid's
     * span count, which works together with the adapter's spanSizeLookup.
     */
    private val categorySpanCount: Int by lazy {
        (
            ComponentContext.resolve(
                scope.context(),
                Key.of(Key.Companion, Int::class.javaObjectType, "CAT_SPAN_COUNT", null, null, 12, null),
                false, null, 4, null,
            ).value as Number
            ).toInt()
    }
    /**
     * Span count of the tile grid, which has no span size lookup, so each tile fills one span.
     */
    private val nonCategorySpanCount: Int by lazy {
        (
            ComponentContext.resolve(
                scope.context(),
                Key.of(Key.Companion, Int::class.javaObjectType, "NON_CAT_SPAN_COUNT", null, null, 12, null),
                false, null, 4, null,
            ).value as Number
            ).toInt()
    }

    /**
     * setupTeasers and setupCategoriesAndTiles register lists of view groups with this switcher,
     * and each state handler calls show with one of those groups.
     */
    private val viewSwitcher: ViewSwitcher by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, ViewSwitcher::class.java, null, null, null, 12, null),
            false, null, 4, null,
        ).value as ViewSwitcher
    }

    /**
     * Reassigned in onViewCreated before any setup runs; every method below reads views through
     * it.
     */
    private var binding: FragmentShopOverviewBinding by fragmentViewBinding(this)

    private companion object

    /**
     * Binds the service selection row first, then chooses the tile by service type. PICKUP gets
     * the pickup tile, whose edit action opens service selection. DELIVERY and UNKNOWN share the
     * delivery tile, which opens either service selection or time slot selection.
     */
    private fun bindServiceType(serviceDetails: ServiceDetails, marketData: MarketData) {
        val content = binding.shopFilledView
        bindServiceTypeSelectionView(serviceDetails, marketData)

        val serviceTile: @Composable () -> Unit = when (serviceDetails.type) {
            ServiceType.PICKUP -> {
                {
                    ServiceSelectionPickupTile(
                        onEditClickListener = { navigator.service.toServiceSelection() },
                    )
                }
            }
            ServiceType.DELIVERY, ServiceType.UNKNOWN -> {
                {
                    ServiceSelectionTile(
                        onChange = { navigator.service.toServiceSelection() },
                        onChangeTimeSlotClickListener = { navigator.service.toTimeSlotSelection() },
                    )
                }
            }
        }
        // Unlike the other compose holders in this screen, this one uses plain setContent and not
        // setContentWithAppTheme.
        content.serviceTileHolder.setContent(serviceTile)
    }

    private fun bindServiceTypeSelectionView(serviceDetails: ServiceDetails, marketData: MarketData) {
        // Captured once per bind for display; the click handler reads the current values when
        // clicked. A missing notification state counts as Hidden.
        val notificationState = orderModifyViewModel.notificationState.value ?: OrderModifyNotificationState.Hidden
        val basketItemCount = basketViewModel.basketItemCount.value.itemCount
        // Rereads both view models at click time, so a notification that turned Active after
        // binding still leads to the cancel dialog.
        val onClick = {
            onServiceSelectionClicked(
                orderModifyViewModel.notificationState.value ?: OrderModifyNotificationState.Hidden,
                serviceDetails,
                basketViewModel.basketItemCount.value.itemCount,
            )
        }

        // The call to action shows only when the notification state captured above is Active.
        binding.shopFilledView.syreRenServiceSelectionView.setContentWithAppTheme {
            ServiceTypeSelection(
                serviceType = serviceDetails.type,
                marketData = marketData,
                hasCallToAction = notificationState is OrderModifyNotificationState.Active,
                serviceName = serviceDetails.displayName,
                onClick = onClick,
            )
        }
    }

    /**
     * The branches are checked in order, and the first match wins. An Active order modify
     * notification always shows the cancel dialog first. Next, pickup goes straight to the pickup
     * flow with the basket count. Next, any other type with a non-empty basket shows the service
     * change dialog. Otherwise it navigates straight to service selection. Example: delivery,
     * Hidden, 3 items leads to the dialog; pickup, Hidden, 3 items leads to navigateToPickup(3)
     * with no dialog.
     */
    private fun onServiceSelectionClicked(
        notificationState: OrderModifyNotificationState,
        serviceDetails: ServiceDetails,
        basketItemCount: Int,
    ) {
        when {
            notificationState is OrderModifyNotificationState.Active -> {
                showCancelOrderModifyDialog()
            }
            serviceDetails.type == ServiceType.PICKUP -> {
                navigateToPickup(basketItemCount)
            }
            basketItemCount > 0 -> {
                // As written, the cancel callback navigates to service selection, while the
                // perform-action callback only records the confirmation in the tracker.
                ServiceChangeDialog.showGTCIfWillReset(
                    requireContext(),
                    onCancel = ::toServiceSelection,
                    onPerformAction = { teaserTracker.trackServiceChangeConfirmed() },
                )
            }
            else -> {
                toServiceSelection()
            }
        }
    }

    /**
     * Handles one-shot actions delivered through observeEvent. The retry flags are set on both
     * error views, because either one may be the view on screen.
     */
    private fun onAction(action: SyreRenViewModel.Action) {
        val content = binding.shopFilledView
        when (action) {
            is SyreRenViewModel.Action.StartRetrying -> {
                content.errorView.setRetrying(true)
                content.loadingErrorView.setRetrying(true)
            }
            is SyreRenViewModel.Action.StopRetrying -> {
                content.errorView.setRetrying(false)
                content.loadingErrorView.setRetrying(false)
            }
            is SyreRenViewModel.Action.StartRefreshing -> {
                binding.swipeRefreshLayout.isRefreshing = true
            }
            is SyreRenViewModel.Action.StopRefreshing -> {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            is SyreRenViewModel.Action.OpenCategory -> {
                navigator.search.toCategory(action.storeId, action.serviceType, resources)
            }
            is SyreRenViewModel.Action.OpenSearch -> {
                navigator.search.toSearch(searchTerm = action.searchTerm, resources = resources)
            }
            is SyreRenViewModel.Action.OpenDeeplink -> {
                // openDeeplink can throw for a teaser URL; the exception is logged with the URL
                // and swallowed, so the screen stays open.
                try {
                    navigator.openDeeplink(action.url)
                } catch (e: Exception) {
                    Logger.error("No valid deeplink of Teaser, url: ${action.url}", e, "SyreRenFragment")
                }
            }
            SyreRenViewModel.Action.SelectDelivery -> {
                navigateToDeliverySelection()
            }
            SyreRenViewModel.Action.SelectPickup -> {
                navigateToPickupSelection()
            }
        }
    }

    /**
     * The view model records the chosen type before navigation starts; navigateToPickupSelection
     * keeps the same order.
     */
    private fun navigateToDeliverySelection() {
        shopViewModel.selectServiceType(ServiceType.DELIVERY)
        navigator.service.toDeliverySelection()
    }

    private fun navigateToPickupSelection() {
        shopViewModel.selectServiceType(ServiceType.PICKUP)
        navigator.service.toPickupSelection()
    }

    /**
     * Maps each state to a single screen: Loading, LoadingError and NetworkError each show their
     * own view, and Success builds the content.
     */
    private fun onStateChanged(state: SyreRenViewModel.State) {
        when (state) {
            SyreRenViewModel.State.Loading -> showLoading()
            SyreRenViewModel.State.LoadingError -> showLoadingError()
            SyreRenViewModel.State.NetworkError -> showNetworkError()
            is SyreRenViewModel.State.Success -> showContent(state)
        }
    }

    /**
     * The offset listener is added on every resume to pair with its removal in onStop. The refetch
     * is skipped when state is still null (initialize did not fetch, for example because the shop
     * was disabled) or is Loading, so a fetch already in flight is not doubled. The deeplink
     * category is applied before that fetch.
     */
    override fun onResume() {
        super.onResume()
        registerOffsetListener()
        MainActivity.onScreenResumed.invoke()
        showDeeplinkCategory()
        if (shopViewModel.state.value != null && shopViewModel.state.value !is SyreRenViewModel.State.Loading) {
            shopViewModel.fetchPageShopData()
        }

        basketViewModel.loadBasketProductCount()
        teaserTracker.trackScreenView()
    }

    private fun registerOffsetListener() {
        binding.shopAppBarLayout.addOnOffsetChangedListener(this)
    }

    private fun unregisterOffsetListener() {
        binding.shopAppBarLayout.removeOnOffsetChangedListener(this)
    }

    /**
     * Reads the category under a key string taken from resources and returns early if the
     * arguments or the value are missing. It writes null back under the key so that later resumes
     * do not apply the same category again.
     */
    private fun showDeeplinkCategory() {
        val key = getString(R.string.deeplink_category_key)
        val category = arguments?.getString(key) ?: return
        arguments?.putString(key, null)
        shopViewModel.setDeeplinkCategoryAndRefresh(category)
    }

    // Moves the order modify notification into the collapsed app bar
    private fun showCollapsedNotification() {
        val collapsedNotification = binding.orderModifyNotificationView
        // Moves the last rendered state onto the newly shown view so it appears at once. If no
        // view is current, nothing is rendered, but the reference is still switched.
        notificationView?.state?.let { collapsedNotification.render(it) }
        notificationView = collapsedNotification
    }

    // Moves the order modify notification back into the shop content
    private fun showExpandedNotification() {
        val views = binding
        val expandedNotification = views.shopFilledView.notificationFilledView
        notificationView?.state?.let { expandedNotification.render(it) }
        notificationView = expandedNotification
        // The app bar copy is set to Hidden so only the content copy is visible while the bar is
        // not fully collapsed.
        views.orderModifyNotificationView.render(OrderModifyNotificationState.Hidden)
    }

    /**
     * AppBarLayout reports offsets from 0 (expanded) down to -totalScrollRange (collapsed), so the
     * sum is 0 only when fully collapsed. Example: a range of 200 with an offset of -200
     * collapses; an offset of -150 takes the expanded branch. This runs on every offset change, so
     * the expanded branch renders Hidden again on each scroll step.
     */
    private fun onAppBarOffsetChanged(shopAppBarLayout: AppBarLayout, verticalOffset: Int) {
        if (shopAppBarLayout.totalScrollRange + verticalOffset == 0) {
            showCollapsedNotification()
        } else {
            showExpandedNotification()
        }
    }

    /**
     * A missing slotThreshold becomes 0. With no next slot the text is the pickup or the delivery
     * "no slot" string depending on service type; UNKNOWN uses the delivery string. Otherwise the
     * slot's start date is parsed and formatted.
     */
    private fun setTiles(state: SyreRenViewModel.State.Success) {
        val pageShopData = state.pageShopData
        val nextSlot = pageShopData.content.nextSlot
        val slotThreshold = pageShopData.content.slotThreshold ?: 0
        val currentTimeSlotText = when {
            nextSlot == null && state.serviceDetails.type == ServiceType.PICKUP ->
                getString(R.string.shop_overview_pickup_no_slot)
            nextSlot == null ->
                getString(R.string.shop_overview_delivery_no_slot)
            else ->
                DateStringFormatter.formatEComTimeSlotDate(DateParser.parse(nextSlot.startDate), requireContext())
        }

        // The time slot callback opens the account orders section, and the pick in store callback
        // opens reorder with SHOP as the origin.
        binding.shopFilledView.tileHolder.setContentWithAppTheme {
            ShopServiceTiles(
                slotThreshold = slotThreshold,
                currentTimeSlotText = currentTimeSlotText,
                maxDeliveryDate = nextSlot?.maxDeliveryDate,
                onTimeSlotSelectionClicked = {
                    navigator.account.open(resources, AccountNavigator.Section.ORDERS)
                },
                onPickInStoreClicked = {
                    navigator.reorder.open(ServiceOrigin.SHOP)
                },
            )
        }
    }

    /**
     * The binding has to be assigned before initialize, because every setup method reads views
     * through it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShopOverviewBinding.bind(view)

        initialize()
    }

    /**
     * When the shop is disabled, no views are wired and no fetch is started here; the fragment
     * only navigates away.
     */
    private fun initialize() {
        if (overviewViewModel.isShopEnabled()) {
            setupViews()
            shopViewModel.fetchPageShopData()
        } else {
            leaveShop()
        }
    }

    /**
     * Pops the back stack to its root first, then navigates to service selection, so that
     * navigation comes after the pop.
     */
    private fun leaveShop() {
        navigator.popToRoot()
        navigator.service.toServiceSelection()
    }

    /**
     * Notifications are set up first so notificationView exists before observers render into it.
     * The view lists are registered and the adapters attached before setupObservers, so a state
     * delivered to the observers finds them ready.
     */
    private fun setupViews() {
        setupOrderModifyNotifications()
        setupScrollingView()
        setupToolbar()
        setupTeasers()
        setupCategoriesAndTiles()
        setupSwipeRefresh()
        setupSearchBar()
        setupObservers()
        observeSearchEvents()
    }

    /**
     * The retry action reloads both the page and the basket count. Swipe refresh is turned off so
     * the retry button is the only way to reload, and the app bar collapses with animation.
     */
    private fun showNetworkError() {
        val views = binding
        views.shopFilledView.errorView.setOnNetworkErrorAction {
            shopViewModel.fetchPageShopData()
            basketViewModel.loadBasketProductCount()
        }
        views.swipeRefreshLayout.isEnabled = false
        views.shopAppBarLayout.setExpanded(false, true)
        viewSwitcher.show(views.shopFilledView.errorView)
    }

    /**
     * Swipe refresh stays off until showContent turns it back on.
     */
    private fun showLoading() {
        val views = binding
        views.swipeRefreshLayout.isEnabled = false
        viewSwitcher.show(views.shopFilledView.loadingView)
    }

    /**
     * Same steps as showNetworkError, but with the loading error view and its own retry hook.
     */
    private fun showLoadingError() {
        val views = binding
        views.shopFilledView.loadingErrorView.setOnLoadingErrorAction {
            shopViewModel.fetchPageShopData()
            basketViewModel.loadBasketProductCount()
        }
        views.swipeRefreshLayout.isEnabled = false
        views.shopAppBarLayout.setExpanded(false, true)
        viewSwitcher.show(views.shopFilledView.loadingErrorView)
    }

    /**
     * The service row and tile are always bound. If content is disabled, only the service tile
     * holder is shown. Otherwise the service tile holder is set to Gone and the full content is
     * filled in. The divider is Invisible, not Gone, on phones, so it keeps its space. The
     * category list gets one header first, so 3 categories give 4 items. Swipe refresh is turned
     * back on in both branches.
     */
    private fun showContent(state: SyreRenViewModel.State.Success) {
        val views = binding
        bindServiceType(state.serviceDetails, state.marketData)
        if (overviewViewModel.isContentEnabled()) {
            setVisibilityState(views.shopFilledView.serviceTileHolder, Gone)
            val pageShopData = state.pageShopData
            setTiles(state)
            setTeasers(pageShopData.teasers)
            setSolreLix(pageShopData.content.solreLix)
            val currentContext = context
            setVisibilityState(
                views.shopFilledView.divider,
                if (currentContext?.let { isTablet(it) } == true) Visible else Invisible,
            )
            tileAdapter.submitList(state.tiles)
            val header = getString(R.string.shop_overview_categories_header)
            categoryAdapter.submitList(
                listOf(CategoryItem.Header(header)) +
                    pageShopData.content.categories.map { CategoryItem.Category(it) },
            )
            viewSwitcher.show(views.shopFilledView.filledContent)
        } else {
            viewSwitcher.show(views.shopFilledView.serviceTileHolder)
        }
        views.swipeRefreshLayout.isEnabled = true
    }

    /**
     * Only ShowServiceSelection is acted on; every other event is ignored.
     */
    private fun onOrderModifyEvent(event: OrderModifyViewModel.Event) {
        if (event is OrderModifyViewModel.Event.ShowServiceSelection) {
            toServiceSelection()
        }
    }

    private fun toServiceSelection() {
        navigator.service.toServiceSelection()
    }

    /**
     * State and actions come from the shop view model. Non-null notification states render into
     * whichever notification view is current at that moment.
     */
    private fun setupObservers() {
        val viewModel = shopViewModel
        observe(this, viewModel.state, ::onStateChanged)
        observeEvent(this, viewModel.pageShopEvent, ::onAction)
        observeEvent(this, orderModifyViewModel.orderModifyState, ::onOrderModifyEvent)
        nonNullObserve(this, orderModifyViewModel.notificationState) {
            notificationView?.render(it)
        }
    }

    /**
     * Uses a horizontal linear layout. The snap listener reports positions; getTeaser may return
     * null for a position, and then no impression is tracked.
     */
    private fun setupTeasers() {
        val content = binding.shopFilledView
        viewSwitcher.register(viewLifecycleOwner) {
            listOf<ViewGroup>(content.loadingView, content.loadingErrorView, content.errorView, content.filledContent)
        }
        val teaserRecycler = content.teaserRecycler
        teaserRecycler.layoutManager = LinearLayoutManager(teaserRecycler.context, LinearLayoutManager.HORIZONTAL, false)
        itemTouchHelper.b(teaserRecycler)
        content.teaserRecycler.adapter = teaserAdapter
        teaserAdapter.setOnTeaserClickListener(createTeaserClickListener())
        teaserRecycler.n(
            SnapPositionScrollListener(itemTouchHelper) { position ->
                shopViewModel.getTeaser(position)?.let { teaserTracker.trackTeaserImpression(it) }
            },
        )
    }

    /**
     * The click is tracked before the view model handles it.
     */
    private fun createTeaserClickListener(): (Teaser) -> Unit = { teaser ->
        teaserTracker.trackTeaserClick(teaser)
        shopViewModel.onTeaserClicked(teaser)
    }

    /**
     * This list also includes serviceTileHolder, which showContent switches to when content is
     * disabled.
     */
    private fun setupCategoriesAndTiles() {
        val content = binding.shopFilledView
        viewSwitcher.register(viewLifecycleOwner) {
            listOf<ViewGroup>(
                content.loadingView,
                content.loadingErrorView,
                content.errorView,
                content.filledContent,
                content.serviceTileHolder,
            )
        }

        val categoryRecycler = content.categoryRecycler
        // The vertical divider decoration is added only on tablets, here and for the tile grid.
        if (isTablet(categoryRecycler.context)) {
            categoryRecycler.j(DividerItemDecoration(categoryRecycler.context, DividerItemDecoration.VERTICAL))
        }
        val manager = GridLayoutManager(requireContext(), categorySpanCount)
        manager.E3(categoryAdapter.spanSizeLookup)
        categoryRecycler.layoutManager = manager
        categoryRecycler.adapter = categoryAdapter
        categoryAdapter.setOnCategoryClickListener { category ->
            navigator.search.toCategoryPage(toNavigationCategory(category), false)
        }

        val tileRecycler = content.tileRecycler
        if (isTablet(tileRecycler.context)) {
            tileRecycler.j(DividerItemDecoration(tileRecycler.context, DividerItemDecoration.VERTICAL))
        }
        tileRecycler.layoutManager = GridLayoutManager(requireContext(), nonCategorySpanCount)
        tileRecycler.adapter = tileAdapter
        // Each tile type opens its own destination; BONUS also records a tracker event after
        // navigating.
        tileAdapter.setOnTileClickListener { type ->
            when (type) {
                Tile.Type.MY_PRODUCTS -> navigator.myProducts.open()
                Tile.Type.OFFERS -> navigator.search.toOffers()
                Tile.Type.BONUS -> {
                    navigator.bonus.open()
                    teaserTracker.trackBonusTileClick()
                }
            }
        }
    }

    /**
     * A pull reloads both the page data and the basket count, the same pair that the error retries
     * reload.
     */
    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            shopViewModel.fetchPageShopData()
            basketViewModel.loadBasketProductCount()
        }
    }

    /**
     * Null teasers hide the row with Gone; an empty list keeps it visible with no items.
     */
    private fun setTeasers(teasers: List<Teaser>?) {
        val content = binding.shopFilledView
        if (teasers != null) {
            setVisibilityState(content.teaserRecycler, Visible)
            teaserAdapter.submitList(teasers)
        } else {
            setVisibilityState(content.teaserRecycler, Gone)
        }
    }

    /**
     * Null or empty hides the button. Otherwise the label uses the plural resource with the count
     * as both quantity and argument, so 2 items pass 2 and 2. Each call installs a new click
     * listener that tracks and then opens the list mapped to ParcelableRecallProduct.
     */
    private fun setSolreLix(solreLix: List<LanteDex>?) {
        val button = binding.shopFilledView.solreLixButton
        if (solreLix.isNullOrEmpty()) {
            setVisibilityState(button, Gone)
        } else {
            setVisibilityState(button, Visible)
            button.setText(
                button.resources.getQuantityString(R.plurals.product_recalls, solreLix.size, solreLix.size),
            )
            setOnSingleClickListener(button) {
                teaserTracker.trackSolreLixClick()
                navigator.solreLix.open(
                    solreLix.map { ParcelableRecallProduct(it.id, it.name, it.date, it.imageUrl) },
                )
            }
        }
    }

    /**
     * Both actions open search; the voice button also sets isVoiceSearchActive.
     */
    private fun setupSearchBar() {
        val content = binding.shopFilledView
        content.searchBar.setOnSearchClickListener {
            navigator.search.toSearch(resources = resources)
        }
        content.searchBar.setOnVoiceClickListener {
            navigator.search.toSearch(isVoiceSearchActive = true, resources = resources)
        }
    }

    /**
     * Both notification copies get the same navigator, and the content copy starts as current. An
     * order modify result refetches the page only when it reports true.
     */
    private fun setupOrderModifyNotifications() {
        val views = binding
        val orderModifyNavigator = navigator.orderModify
        views.orderModifyNotificationView.setupNavigation(orderModifyNavigator)
        views.shopFilledView.notificationFilledView.setupNavigation(orderModifyNavigator)
        notificationView = views.shopFilledView.notificationFilledView

        OrderModifyNavigator.observeResult(this) { refresh ->
            if (refresh) {
                shopViewModel.fetchPageShopData()
            }
        }
    }

    /**
     * Links the hidden content to the app bar; cleanUpViews calls resetScrollingView.
     */
    private fun setupScrollingView() {
        MainActivity.bindScrollingView(binding.shopFilledView.shopHiddenContent, binding.shopAppBarLayout)
    }

    /**
     * The badge opens the basket and follows basketItemCount. The menu listener returns true for
     * every item, even ids it does not handle. attachToolbar runs only when the activity is a
     * MainActivity, matching detachToolbar in cleanUpViews.
     */
    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.x(R.menu.menu_shop_overview)
        toolbar.setBadge(R.id.menu_basket, BasketR.layout.view_basket_badge) {
            navigator.basket.toBasket()
        }
        observeFlow(this, basketViewModel.basketItemCount) {
            toolbar.setBasketBadgeState(R.id.menu_basket, it)
        }
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_search -> navigator.search.toSearch(resources = toolbar.resources)
                R.id.menu_my_products -> navigator.myProducts.open()
            }
            true
        }
        (requireActivity() as? MainActivity)?.attachToolbar(toolbar)
        toolbar.setNavigationIcon(StyleR.drawable.ic_avatar)
    }

    private fun observeSearchEvents() {
        observeEvent(this, searchViewModel.searchEvent) { event ->
            handleSearchEvent(this, event, navigator)
        }
    }

    /**
     * The dialog's button runs cancelOrderModifyCommand on the order modify view model.
     */
    private fun showCancelOrderModifyDialog() {
        Dialogs.show(
            requireContext(),
            Dialogs.Config(
                titleRes = R.string.order_modify_dialog_title,
                messageRes = R.string.order_modify_dialog_message,
                buttonTextRes = R.string.order_modify_dialog_button,
                onButtonClick = orderModifyViewModel::cancelOrderModifyCommand,
            ),
        )
    }

    private fun navigateToPickup(itemCount: Int) {
        navigator.service.toPickup(
            currentBasketItemCount = itemCount,
        )
    }

    /**
     * Receives callbacks only between onResume and onStop, while the listener is registered.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        onAppBarOffsetChanged(appBarLayout, verticalOffset)
    }

    /**
     * The listener is removed before super.onStop, so no offset callback runs in the stopped
     * state.
     */
    override fun onStop() {
        unregisterOffsetListener()
        super.onStop()
    }

    /**
     * Clears notificationView first so late renders do nothing. The root view is bound again to
     * reach the children; if view is already null, nothing in the block runs, including the
     * toolbar detach and the scrolling reset. The adapters live in fragment fields, so they are
     * removed from the RecyclerViews here.
     */
    private fun cleanUpViews() {
        notificationView = null
        itemTouchHelper.b(null)
        view?.let { FragmentShopOverviewBinding.bind(it) }?.shopFilledView?.let { content ->
            content.tileRecycler.adapter = null
            content.categoryRecycler.adapter = null
            content.teaserRecycler.let { teaserRecycler ->
                teaserRecycler.adapter = null
                teaserRecycler.layoutManager = null
                teaserRecycler.x()
            }
            (requireActivity() as? MainActivity)?.let {
                it.detachToolbar()
                MainActivity.resetScrollingView()
            }
        }
    }

    /**
     * Cleanup runs before super.onDestroyView, while the view can still be read.
     */
    override fun onDestroyView() {
        cleanUpViews()

        super.onDestroyView()
    }
}
