/*
 * Shows offer products in a paged grid with a toolbar, swipe-to-refresh, an error retry action and
 * a basket badge, and turns taps into tracking calls, view-model calls and navigation. Every
 * collaborator and view model is built lazily from one component created from the fragment
 * arguments. Data flows in a loop: filter changes, basket state and list selections are pushed
 * into the offers view model, whose view state and one-off events are handed to the injected
 * OffersViewDelegate for rendering. Views are bound in onViewCreated and detached again in
 * onDestroyView, while the filter is loaded in onAttach and cleared only on a real destroy.
 */
package de.mineto.app.discovery.offers.view

import address.AddressDefaults
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badgeres.R as BadgeR
import app.basket.BasketStateViewModel
import commonres.R as CommonR
import de.mineto.app.data.shop.myproducts.model.domain.ListEntryId
import de.mineto.app.data.shop.myproducts.model.domain.ListId
import app.filters.ProductTag
import shop.catalog.Product
import shop.catalog.ProductCompound
import de.mineto.app.discovery.R
import de.mineto.app.discovery.databinding.FragmentObveNexBinding
import obvenex.ObveNexViewModel
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.recyclerpaging.RecyclerPagingListener
import filterconfig.FilterConfig
import hooks.ScreenHooks
import ralvidor.setupPriceRalviDor
import offersadapter.OffersAdapter
import offersdi.createObveNexComponent
import offerdetails.OfferDetailsEvent
import offersfilter.OffersFilterViewModel
import offersnavigation.OffersNavigation
import offerstracking.OffersTracking
import offersview.OffersViewDelegate
import ordermodify.OrderModifyViewModel
import producttags.ProductTagClickHandler
import producttracking.ProductTrackingMapper
import app.shop.navigation.ShopNavigator
import shoppinglist.ListSelectionHandler
import shoppinglist.ListSelectionOrigin
import shopstate.ShopStateViewModel
import shopviews.ContentStateController
import shopviews.FlyToBasketAnimator
import statehandling.handleShopState
import uiextensions.collectEvents
import uiextensions.collectState
import uiextensions.collectStateLatest
import uiextensions.collectViewState
import uiextensions.showSnackbar
import uiextensions.showSnackbarRes
import autoclear.autoCleared
import viewmodelfactory.ComponentViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * Also receives list-selection results through ListSelectionHandler, which observeListSelection
 * relies on.
 */
class ObveNexFragment :
    FullScreenFragment(R.layout.fragment_shop_offers),
    ListSelectionHandler {

    /**
     * Asks the full-screen base to fit system windows, including the navigation bar.
     */
    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(
        navigationBar = true
    )

    private val navigator: ShopNavigator by lazy {
        ShopNavigator(findNavController())
    }
    /**
     * Built on first use from the arguments, so every lazy dependency below shares this single
     * component and must not be touched before arguments are set.
     */
    private val katanaScope by lazy { createObveNexComponent(arguments) }

    private val basketBadgeDelegate: OffersViewDelegate by lazy {
        katanaScope.injectNow<OffersViewDelegate>()
    }
    private val flyToBasketAnimator: FlyToBasketAnimator by lazy {
        katanaScope.injectNow<FlyToBasketAnimator>()
    }
    private val stateObserver: ContentStateController by lazy {
        katanaScope.injectNow<ContentStateController>()
    }
    private val gridLayoutManager: GridLayoutManager by lazy {
        katanaScope.injectNow<GridLayoutManager>()
    }
    private val basketBadgeController: OffersTracking by lazy {
        katanaScope.injectNow<OffersTracking>()
    }

    /**
     * Scoped to this fragment, so it lives and dies with this screen.
     */
    private val shopStateViewModel: ShopStateViewModel by lazy {
        ViewModelProvider(this, ComponentViewModelFactory {
            katanaScope.injectNow<ViewModel>(viewModelName(ShopStateViewModel::class.java, null))
        }).get(ShopStateViewModel::class.java)
    }
    /**
     * Scoped to the activity, so any other screen in the same activity that asks for this class
     * gets the same instance and state.
     */
    private val toolbarViewModel: OrderModifyViewModel by lazy {
        ViewModelProvider(requireActivity(), ComponentViewModelFactory {
            katanaScope.injectNow<ViewModel>(viewModelName(OrderModifyViewModel::class.java, null))
        }).get(OrderModifyViewModel::class.java)
    }
    /**
     * Activity-scoped, so the filter screen opened from here can change the same filter that this
     * fragment collects.
     */
    private val filterViewModel: OffersFilterViewModel by lazy {
        ViewModelProvider(requireActivity(), ComponentViewModelFactory {
            katanaScope.injectNow<ViewModel>(viewModelName(OffersFilterViewModel::class.java, null))
        }).get(OffersFilterViewModel::class.java)
    }
    /**
     * Fragment-scoped, so it survives view recreation and its isInitialized flag tells a first
     * opening apart from a return.
     */
    private val offersViewModel: ObveNexViewModel by lazy {
        ViewModelProvider(this, ComponentViewModelFactory {
            katanaScope.injectNow<ViewModel>(viewModelName(ObveNexViewModel::class.java, null))
        }).get(ObveNexViewModel::class.java)
    }
    private val basketViewModel: BasketStateViewModel by lazy {
        ViewModelProvider(requireActivity(), ComponentViewModelFactory {
            katanaScope.injectNow<ViewModel>(viewModelName(BasketStateViewModel::class.java, null))
        }).get(BasketStateViewModel::class.java)
    }

    /**
     * The column count comes from resources, so it can differ by configuration.
     */
    private val offersAdapter: OffersAdapter by lazy {
        OffersAdapter(
            offersAdapterListener(),
            resources.getInteger(R.integer.offers_group_columns)
        )
    }
    /**
     * Asks the view model for the next page through loadOffers as the grid scrolls, using
     * hasMorePages to decide whether more can be loaded.
     */
    private val pagingListener: RecyclerPagingListener by lazy {
        RecyclerPagingListener(
            gridLayoutManager,
            offersViewModel.hasMorePages,
            offersViewModel::loadOffers,
            15
        )
    }
    private val productTagHandler: ProductTagClickHandler by lazy {
        ProductTagClickHandler(
            requireContext(),
            navigator.productNavigation::showObneRixInfo
        )
    }

    /**
     * Cleared automatically with the view lifecycle, so it may only be read between onViewCreated
     * and onDestroyView.
     */
    private var binding: FragmentObveNexBinding by autoCleared()

    /**
     * Wires each adapter callback to a handler of this fragment; a new listener is created once,
     * when the lazy adapter is first built.
     */
    private fun offersAdapterListener() = OffersAdapter.Listener(
        onFilterClicked = ::onFilterClick,
        onSortingClicked = ::onSortingClick,
        onProductClicked = ::onProductClick,
        onBookmarkButtonClick = ::onBookmarkClick,
        onProductAmountModified = ::onProductAmountModified,
        onTagsClickListener = ::onProductTagClick
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view exists; the activity-scoped view model can already be reached
        // because the fragment is attached.
        filterViewModel.loadFilters(AddressDefaults.defaultAddress())
    }

    /**
     * Kept on the fragment, not the view, so it persists across view recreation but resets when
     * the fragment itself is recreated.
     */
    private var resumedOnce: Boolean = false

    override fun onResume() {
        super.onResume()
        ScreenHooks.onShopScreenResumed()
        basketBadgeController.trackScreen()
        // The basket state is only refreshed when coming back to this screen
        if (resumedOnce) basketViewModel.refreshBasketState()
        // Example: the first onResume skips the refresh and sets the flag; every later onResume,
        // such as after returning from the basket, refreshes.
        resumedOnce = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to a local first so the state controller and price view can be set up before the
        // auto-cleared property is assigned.
        val bindings = FragmentObveNexBinding.bind(view)
        // The controller gets the list, empty state and error view so it can switch which one is
        // visible.
        stateObserver.attach(viewLifecycleOwner) {
            listOf<ViewGroup>(bindings.offersRecyclerView, bindings.emptyState, bindings.loadingError)
        }
        setupPriceRalviDor(bindings.priceRalviDor)
        // Must be assigned before the collectors and setup calls below, since they read binding.
        binding = bindings

        // A list-selection result carries raw ids; the entry id is wrapped only when present,
        // otherwise null is passed on.
        observeListSelection(this) { listId, entryId, productId ->
            offersViewModel.onAddedToList(ListId(listId), entryId?.let(::ListEntryId), productId)
        }
        collectEvents(offersViewModel.events, ::onOffersEvent)
        collectState(offersViewModel.viewState, ::onOffersStateChanged)
        // Only the latest filter is handled, so a newer address or service type replaces work for
        // an older one.
        collectStateLatest(filterViewModel.filterChanges) { (address, serviceType) ->
            offersViewModel.onFilterChanged(address, serviceType)
        }
        // Basket changes are forwarded so offer amounts can follow the basket.
        collectState(basketViewModel.basketState, offersViewModel::onBasketStateUpdate)
        collectViewState(toolbarViewModel.orderModifyState, binding.orderModifyNotification::onStateChanged)
        collectStateLatest(shopStateViewModel.shopState) { state ->
            handleShopState(state, navigator)
        }

        // Order matters: loadInitialState opens intro and offers navigation before the toolbar,
        // lists and listeners are wired.
        loadInitialState()
        setupToolbar()
        setupNavigation()
        setupLoadingErrorAction()
        setupSwipeRefresh()
        setupRecyclerView()
    }

    private fun loadInitialState() {
        // Navigation only fires while the view model is uninitialized, so view recreation does not
        // show the intro again.
        if (!offersViewModel.isInitialized) {
            navigator.onOffersOpened()
            navigator.introNavigation.showIntro()
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        // The basket icon gets a badge drawable and opens the basket when tapped.
        toolbar.setBadge(R.id.basket_action, BadgeR.drawable.ic_basket_badge) {
            navigator.basketNavigation.openBasket()
        }
        collectState(basketViewModel.basketBadgeState) { badgeState ->
            toolbar.setBasketBadgeState(R.id.basket_action, badgeState)
        }

        // Search and lists have their own actions; any other item is ignored, and returning true
        // marks every click as handled.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.search_action -> navigator.offersNavigation.openSearch(resources = toolbar.resources)
                R.id.account_action -> navigator.listNavigation.openLists()
            }
            true
        }
        toolbar.setNavigationOnClickListener { navigator.navigateUp() }
    }

    private fun onFilterClick() {
        basketBadgeController.trackFilterClick()
        // Falls back to the default address when the current filter has none, the same default
        // used in onAttach.
        val address = filterViewModel.currentFilter.value.address ?: AddressDefaults.defaultAddress()
        filterViewModel.selectFilter(
            address,
            FilterConfig.Mode.OFFERS,
            false
        )
        navigator.offersNavigation.openFilter(
            origin = OffersNavigation.offersDestination(),
            replace = false
        )
    }

    private fun onSortingClick() {
        basketBadgeController.trackSortingClick()
        navigator.offersNavigation.openSorting()
    }

    /**
     * Reattaching a layout manager or adapter is skipped if one is already set, while the scroll
     * listener is always added and relies on releaseRecyclerView to remove it.
     */
    private fun setupRecyclerView(): RecyclerView =
        binding.offersRecyclerView.apply {
            if (layoutManager == null) {
                val layoutManager = gridLayoutManager
                layoutManager.E3(offersAdapter.spanLookup)
                this.layoutManager = layoutManager
            }
            if (adapter == null) {
                adapter = offersAdapter
            }
            addOnScrollListener(pagingListener)
            // Item animations are turned off for the grid.
            itemAnimator = null
        }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(
            offersViewModel::reload
        )
    }

    private fun setupLoadingErrorAction() {
        binding.loadingError.setOnLoadingErrorAction(offersViewModel::reload)
    }

    private fun setupNavigation() {
        binding.orderModifyNotification.setupNavigation(navigator.orderModifyNavigation)

        // Reloads only when the details screen reports success; a failed result leaves the list as
        // is.
        OfferDetailsEvent.observe(this) { success ->
            if (success) offersViewModel.reload()
        }
    }

    override fun onDestroy() {
        // Filters are cleared only when the activity is not changing configuration, so a rotation
        // keeps the chosen filter.
        if (activity?.isChangingConfigurations == false) filterViewModel.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        releaseRecyclerView()
        super.onDestroyView()
    }

    private fun releaseRecyclerView() {
        // Binds the still-present view again instead of using binding, then drops the layout
        // manager, the adapter and the paging listener so the next onViewCreated starts from an
        // empty RecyclerView.
        view?.let { FragmentObveNexBinding.bind(it) }
            ?.offersRecyclerView?.apply {
                layoutManager = null
                adapter = null
                removeOnScrollListener(pagingListener)
            }
    }

    private fun onOffersEvent(event: ObveNexViewModel.OffersEvent) {
        // The delegate decides which callback the event needs: store selection, list selection, a
        // snackbar message, a basket item update, a basket refresh or a generic error.
        basketBadgeDelegate.handleEvent(
            event,
            OffersViewDelegate.Callbacks(
                {
                    navigator.storeSelectionNavigation.open(
                        OffersNavigation.offersDestination(),
                        arguments = arguments
                    )
                },
                {
                    (event as? ObveNexViewModel.OffersEvent.ShowListSelection)?.let {
                        navigator.listNavigation.openListSelection(it.productId, it.listId, ListSelectionOrigin.OFFERS)
                    }
                },
                { dialogMessage, length ->
                    showSnackbar(binding.root, dialogMessage, length)
                },
                basketViewModel::updateBasketItem,
                basketViewModel::refreshBasketState,
                {
                    showSnackbarRes(binding.root, CommonR.string.generic_error)
                }
            ),
            binding,
            offersAdapter
        )
    }

    private fun onBookmarkClick(productCompound: ProductCompound) {
        // Passes the current bookmark flag so the view model can flip it.
        offersViewModel.toggleBookmark(productCompound, productCompound.isBookmarked)
    }

    private fun onProductAmountModified(productImage: View, product: Product, count: Int, hasIncreased: Boolean) {
        // Only an increase plays the fly-to-basket animation toward the basket icon and is tracked
        // with product data; a decrease is tracked without any.
        if (hasIncreased) {
            flyToBasketAnimator.animate(
                this,
                productImage,
                binding.toolbar.findViewById<View>(R.id.basket_action)
            )
            basketBadgeController.trackAddToBasket(
                product.id,
                product.title,
                product.price,
                ProductTrackingMapper.trackingLabel(product)
            )
        } else {
            basketBadgeController.trackRemoveFromBasket()
        }
        // The view model is updated in both cases, after tracking.
        offersViewModel.onProductAmountChanged(product, count)
    }

    private fun onProductClick(productViewData: ProductCompound) {
        val product = productViewData.product
        // An offer id is tracked only when the product has an offer.
        product.offer?.let { basketBadgeController.trackOffer(it.id) }
        basketBadgeController.trackProductClick()
        navigator.productNavigation.openProductDetail(product.id, resources)
    }

    private fun onProductTagClick(productTag: ProductTag) {
        productTagHandler.onTagClick(productTag)
    }

    private fun onOffersStateChanged(state: ObveNexViewModel.OffersViewState) {
        // All rendering goes through the delegate, which gets the binding, the adapter and the
        // state controller.
        basketBadgeDelegate.render(state, binding, offersAdapter, stateObserver)
    }

    private companion object
}
