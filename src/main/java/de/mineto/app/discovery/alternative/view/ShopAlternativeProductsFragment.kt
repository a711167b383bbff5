/*
 * Shows the alternatives for one product, named by the navigation arguments, as a grid under a
 * header row. Loading starts in onViewCreated, and the view model's ViewState tells a Bootstrap
 * switcher which of five views to show: skeleton, list, error, network error or empty. One-off
 * UiEvents from the same view model drive snackbars, navigation, price updates and basket calls.
 * Amount changes go to the view model, which sends basket updates back as events for the
 * activity-scoped BasketStateViewModel. That view model's basketState is then fed back into the
 * alternatives view model. Dependencies come from a single Katana component built lazily for the
 * fragment instance.
 */
package de.mineto.app.discovery.alternative.view

import app.navigation.main.BaseNavActivity
import shop.alternatives.ShopAlternativeProductsViewModel
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.navigation3.AppNavigator
import autoclear.autoCleared
import app.basket.BasketStateViewModel
import app.basket4.ReachState
import basketres.BasketErrorStrings
import databinding.FragmentShopAlternativeProductsBinding
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import basket.di.createModule
import discoveryres.BadgeStrings
import app.resources.ids.LayoutIds
import discoveryres.ResourceIds
import res.ViewIds
import app.favorites.navigation.FavoriteUpdateNavigator
import app.favorites.navigation.ListingOrigin
import app.click.debounce.collectSharedFlowInView
import app.click.debounce.collectStateFlow
import app.click.debounce.observeLiveData
import app.click.debounce.showSnackbarRes
import app.ralvidor.animation.slideInFromAnchor
import navigation.ordermodify.OrderModifyNavigation
import ordermodify.OrderModifyViewModel
import org.rewedigital.katana.Component
import shop.catalog.Product
import shop.catalog.ProductCompound
import app.product.list.ProductAdapterItem
import app.product.list.ShopProductAdapter
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.ProductTag
import app.producttag.ProductTagInfoHandler
import app.tracking.adobe.ProductPromoTypeResolver
import app.shop.navigation.ShopNavigator
import app.navigation2.ShoppingTab
import resources.DrawableResources
import resources.StringResources
import app.timeslot2.TimeSlotExpirationViewModel
import app.market.ShopPhase
import app.timeslot.handleTimeSlotStatus
import app.alternatives2.AlternativeProductsLauncher
import app.bootstrap.Bootstrap
import uikit.NetworkClient
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * Also implements FavoriteUpdateNavigator, whose listener is registered in observeViewModels so
 * favorite list choices reach the view model.
 */
class ShopAlternativeProductsFragment : FullScreenFragment(LayoutIds.fragment_shop_alternative_products), FavoriteUpdateNavigator {
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(
        hasBottomNavBar = true
    )

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType
    /**
     * Built on first access and kept for the fragment's lifetime, so every injectNow below
     * resolves from the same component.
     */
    private val katanaScope: Component by lazy { createKatanaScope() }
    /**
     * Lazy on the fragment, not the view, so one instance outlives view recreation. onDestroyView
     * therefore detaches it from the old RecyclerView, because a layout manager cannot be attached
     * to two RecyclerViews.
     */
    private val gridLayoutManager: GridLayoutManager by lazy { katanaScope.injectNow<GridLayoutManager>() }
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }

    private val basketAnimator: NetworkClient by lazy { katanaScope.injectNow<NetworkClient>() }
    private val stateSwitcher: Bootstrap by lazy { katanaScope.injectNow<Bootstrap>() }
    /**
     * Scoped to the activity, so other screens in the same activity share this instance. The
     * factory lambda only runs when the provider has no stored instance yet.
     */
    private val orderModifyViewModel: OrderModifyViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            LambdaViewModelFactory {
                katanaScope.injectNow<ViewModel>(viewModelName(OrderModifyViewModel::class.java, null))
            }
        )[OrderModifyViewModel::class.java]
    }
    /**
     * Scoped to this fragment, so loaded alternatives and state survive view recreation but not
     * removal of the fragment.
     */
    private val alternativeProductsViewModel: ShopAlternativeProductsViewModel by lazy {
        ViewModelProvider(
            this,
            LambdaViewModelFactory {
                katanaScope.injectNow<ViewModel>(viewModelName(ShopAlternativeProductsViewModel::class.java, null))
            }
        )[ShopAlternativeProductsViewModel::class.java]
    }
    private val timeSlotExpirationViewModel: TimeSlotExpirationViewModel by lazy {
        ViewModelProvider(
            this,
            LambdaViewModelFactory {
                katanaScope.injectNow<ViewModel>(viewModelName(TimeSlotExpirationViewModel::class.java, null))
            }
        )[TimeSlotExpirationViewModel::class.java]
    }
    /**
     * Activity-scoped like the order-modify model, so basket refreshes and item updates sent here
     * are seen by other screens using it.
     */
    private val basketViewModel: BasketStateViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            LambdaViewModelFactory {
                katanaScope.injectNow<ViewModel>(viewModelName(BasketStateViewModel::class.java, null))
            }
        )[BasketStateViewModel::class.java]
    }
    private val alternativesTracking: AlternativeProductsLauncher by lazy { katanaScope.injectNow<AlternativeProductsLauncher>() }
    private var binding: FragmentShopAlternativeProductsBinding by autoCleared()
    /**
     * Parsed once from the fragment arguments. It supplies the product id to load, the header's
     * name and image, and the tab the screen was opened from, which is used for tracking and
     * analytics.
     */
    private val pageParams: ShopNavigator.AlternativeProductsArguments by lazy {
        ShopNavigator.parseArguments(arguments, resources)
    }
    private val productTagHandler: ProductTagInfoHandler by lazy {
        ProductTagInfoHandler(requireContext(), navigator.product::showObneRixInfo)
    }
    /**
     * Filter, sorting and alternatives-button clicks are ignored here. The column count comes from
     * resources and is also the basis of the span lookup set in setupViews.
     */
    private val productListAdapter: ShopProductAdapter by lazy {
        ShopProductAdapter(
            clickActions = ShopProductAdapter.ClickActions(
                onFilterClick = { /* no-op */ },
                onSortingClick = { /* no-op */ },
                onProductClick = { products ->
                    onProductDetailClick(products)
                },
                onBookmarkClick = { onBookmarkClick(it) },
                onProductAmountModified = { image, product, oldAmount, isIncrease ->
                    onProductAmountModified(
                        productImage = image,
                        product = product,
                        count = oldAmount,
                        hasIncreased = isIncrease
                    )
                },
                onAlternativeProductsButtonClick = { _, _, _ -> /* no-op */ },
                onProductTagClick = { tag ->
                    onProductTagClick(tag)
                }
            ),
            spanCount = resources.getInteger(ResourceIds.PRODUCT_LIST_COLUMNS_COUNT)
        )
    }

    override fun onDestroyView() {
        // Binds the still-present view again instead of reading the binding property, and clears
        // the layout manager before the view is torn down.
        view?.run { FragmentShopAlternativeProductsBinding.bind(this).recyclerView.layoutManager = null }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back from a pushed screen records
        // another opened event.
        alternativesTracking.trackAlternativesOpened(pageParams.shopAlternativeProductsOpenedFrom)
        BaseNavActivity.navigateUpAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set first, because setupViews, observeViewModels and getStateViews
        // all read it.
        bindView(FragmentShopAlternativeProductsBinding.bind(view))
        // Captures this view's binding so the switcher's lambda keeps using it even if the
        // property later holds a different view's binding.
        val currentBinding = binding
        // The switcher is bound before loading starts, so the first state emission already has its
        // five views registered.
        stateSwitcher.bind(viewLifecycleOwner) { getStateViews(currentBinding) }
        setupViews()
        observeViewModels()
        // Called on every view creation, so a recreated view reloads the alternatives for the same
        // product id.
        alternativeProductsViewModel.loadAlternatives(pageParams.productId)
    }

    private fun bindView(binding: FragmentShopAlternativeProductsBinding) {
        this.binding = binding
    }

    private fun onAlternativeProductsEvent(event: ShopAlternativeProductsViewModel.UiEvent) {
        when (event) {
            is ShopAlternativeProductsViewModel.UiEvent.ShowRetryIndicator -> {
                binding.networkErrorView.isRetrying = true
                binding.errorView.isRetrying = true
            }
            is ShopAlternativeProductsViewModel.UiEvent.HideRetryIndicator -> {
                binding.networkErrorView.isRetrying = false
                binding.errorView.isRetrying = false
            }
            is ShopAlternativeProductsViewModel.UiEvent.ShowErrorAndResetAmountHandlers -> {
                // Re-binding every row makes the amount controls show the model's amounts again
                // after a failed change.
                showSnackbarRes(binding.root, BadgeStrings.alternative_products_amount_error, 0)
                productListAdapter.notifyDataSetChanged()
            }
            is ShopAlternativeProductsViewModel.UiEvent.ShowFavoritesBottomSheetForProduct ->
                navigator.onboardingPage.navigateToFavoritesBottomSheet(event.product, event.numberOfLists, resolveAnalyticsSource())

            is ShopAlternativeProductsViewModel.UiEvent.ShowFavoriteItemUpdate -> {
                val msg = if (event.added) StringResources.favorite_added else StringResources.favorite_removed
                showSnackbarRes(binding.root, msg, -1)
            }

            is ShopAlternativeProductsViewModel.UiEvent.FavoriteUpdateError ->
                showSnackbarRes(binding.root, StringResources.favorite_update_error, -1)

            is ShopAlternativeProductsViewModel.UiEvent.ShowLogin ->
                navigator.legalPage.navigateToDestination(ShopNavigator.alternativeProductsDestinationId, navArguments = arguments)
            is ShopAlternativeProductsViewModel.UiEvent.UpdateMotivationPriceView -> {
                binding.priceRalviDor.updatePrices(
                    totalPrice = event.totalPrice,
                    targetPrice = event.targetPrice
                )
            }
            is ShopAlternativeProductsViewModel.UiEvent.RefreshBasket -> {
                // Basket work is delegated to the activity-scoped model. Its resulting basketState
                // comes back to the alternatives view model through the collector in
                // observeViewModels.
                basketViewModel.refreshBasket()
            }
            is ShopAlternativeProductsViewModel.UiEvent.UpdateBasketItem -> {
                basketViewModel.updateBasketItem(event.update)
            }
            is ShopAlternativeProductsViewModel.UiEvent.ShowBasketError -> {
                showSnackbarRes(binding.root, BasketErrorStrings.basket_update_error)
            }
        }
    }

    private fun onAlternativeProductsStateChange(state: ShopAlternativeProductsViewModel.ViewState) {
        when (state) {
            ShopAlternativeProductsViewModel.ViewState.Empty ->
                stateSwitcher.show(binding.emptyView)
            ShopAlternativeProductsViewModel.ViewState.Loading ->
                stateSwitcher.show(binding.skeletonView)
            is ShopAlternativeProductsViewModel.ViewState.Content -> {
                // The header row always comes first. For example, three alternatives produce a
                // submitted list of four items, with the notification item at index 0.
                val mainProductNotificationItem = ProductAdapterItem.ProductNotificationItem(
                    title = getString(BadgeStrings.alternative_products_header_title),
                    description = pageParams.productName,
                    imageUrl = pageParams.imageUrl
                )
                val products = state.data.products.map {
                    ProductAdapterItem.ProductItem(it)
                }
                productListAdapter.submitList(listOf(mainProductNotificationItem) + products)
                // The list is submitted before the RecyclerView is made visible, so it is shown
                // with the new items.
                stateSwitcher.show(binding.recyclerView)
            }
            ShopAlternativeProductsViewModel.ViewState.NetworkError ->
                stateSwitcher.show(binding.networkErrorView)
            ShopAlternativeProductsViewModel.ViewState.LoadingError ->
                stateSwitcher.show(binding.errorView)
        }
    }

    private fun onBookmarkClick(product: ProductCompound) {
        // Bookmark clicks pass the product and the originating tab to the view model. The view
        // model can answer with a favorites bottom sheet, update or error event.
        alternativeProductsViewModel.loadAlternativeProducts(product, pageParams.shopAlternativeProductsOpenedFrom)
    }

    /**
     * count receives the adapter's amount before the change, not the new amount.
     */
    private fun onProductAmountModified(productImage: View, product: Product, count: Int, hasIncreased: Boolean) {
        // The view model is told about every change first. Animation and tracking only depend on
        // its direction.
        alternativeProductsViewModel.onBasketItemUpdate(product, count)
        if (hasIncreased) {
            // The animation flies the product image toward the basket menu item in the toolbar, so
            // it needs that menu item to exist, which setBadge in setupViews provides.
            basketAnimator.animateToBasket(
                screen = this,
                image = productImage,
                cart = binding.toolbar.findViewById<View>(ViewIds.menu_basket)
            )
            alternativesTracking.openAlternativeProducts(
                product.id,
                product.currentPrice,
                product.hasTiers(),
                pageParams.shopAlternativeProductsOpenedFrom,
                ProductPromoTypeResolver.resolveCatalogPromoType(product))
        } else {
            // Any change that is not an increase, including decreases, takes this branch.
            alternativesTracking.refreshFromBasket()
        }
    }

    private fun onProductDetailClick(product: ProductCompound) {
        navigator.sharePage.navigateToProduct(product.product.id, resources)
    }

    private fun onProductTagClick(productTag: ProductTag) {
        productTagHandler.show(productTag)
    }

    // Views the state switcher toggles between.
    private fun getStateViews(binding: FragmentShopAlternativeProductsBinding): List<ViewGroup> {
        return listOf(
            binding.skeletonView,
            binding.recyclerView,
            binding.errorView,
            binding.networkErrorView,
            binding.emptyView
        )
    }

    /**
     * with(binding) makes orderModifyNotification and the binding itself (this) available to the
     * collectors below.
     */
    private fun observeViewModels() = with(binding) {
        // The state flow drives the switcher and list, while events (below) are a shared flow
        // collected for the view's lifetime.
        collectStateFlow(alternativeProductsViewModel.state, ::onAlternativeProductsStateChange)
        collectStateFlow(basketViewModel.reachState) {
            updateToolbarBadge(this, it)
        }
        observeLiveData(orderModifyViewModel.loading, orderModifyNotification::setState)
        collectSharedFlowInView(alternativeProductsViewModel.events, ::onAlternativeProductsEvent)
        // Closes the basket loop: updates requested through events come back here as basket state
        // and reach the alternatives view model.
        collectStateFlow(basketViewModel.basketState) {
            alternativeProductsViewModel.onBasketStateChanged(it)
        }
        // A null item id stays null instead of being wrapped in FavoriteItemId.
        this@ShopAlternativeProductsFragment.setProductFavoriteUpdateListener { listId, itemId, productId ->
            alternativeProductsViewModel.updateFavorite(FavoriteListId(listId), itemId?.let { FavoriteItemId(it) }, productId)
        }
        // Time-slot expiry is handled as the basket phase on this screen.
        observeLiveData(timeSlotExpirationViewModel.expirationState) {
            handleTimeSlotStatus(this@ShopAlternativeProductsFragment, it, navigator, ShopPhase.BASKET)
        }
    }
    /**
     * Only updates the badge on the basket menu item, based on the reach state.
     */
    private fun updateToolbarBadge(binding: FragmentShopAlternativeProductsBinding, state: ReachState) = with(binding) {
        toolbar.setBasketBadgeState(ViewIds.menu_basket, state)
    }
    private fun setupViews() = with(binding) {
        toolbar.setNavigationOnClickListener { navigator.navigateBack() }
        priceRalviDor.slideInFromAnchor(appBarLayout)
        // Sets up the basket menu badge, which onProductAmountModified later looks up as the
        // animation target.
        toolbar.setBadge(ViewIds.menu_basket, DrawableResources.ic_basket, ::onBadgeClick)
        setupNavigation()
        toolbar.setOnMenuItemClickListener { onMenuItemClick(toolbar, it) }
        recyclerView.run {
            // The span size lookup comes from the adapter, which was created with the same
            // resource column count.
            layoutManager = gridLayoutManager.apply { spanSizeLookup = productListAdapter.createSpanSizeLookup() }
            adapter = productListAdapter
        }
        // Both retry actions reload the same product id; the error views' retry indicators are
        // switched through UiEvents.
        networkErrorView.setOnNetworkErrorAction { onNetworkRetry() }
        errorView.setOnLoadingErrorAction { onLoadingRetry() }
    }
    private fun setupNavigation() {
        // The order-modify banner gets the history page navigator to open its target.
        binding.orderModifyNotification.setupNavigation(navigator.historyPage)
        // A cancelled order modification reloads the alternatives only when changes were made;
        // otherwise the current list stays.
        with(OrderModifyNavigation) { setCancelResultListener { hasMadeChanges: Boolean ->
            if (hasMadeChanges) {
                alternativeProductsViewModel.loadAlternatives(pageParams.productId)
            }
        } }
    }
    /**
     * The basket badge opens the reorder page rather than the basket.
     */
    private fun onBadgeClick() {
        navigator.supportPage.navigateToReorder()
    }

    /**
     * Returns true for every item, including ids not matched below, so every click is reported as
     * handled.
     */
    private fun onMenuItemClick(toolbar: Toolbar, menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            ViewIds.menu_filter -> {
                navigator.reportPage.navigateToFilter(res = toolbar.resources)
            }
            ViewIds.menu_favorites -> {
                navigator.onboardingPage.navigateBackToFavorites()
            }
        }
        return true
    }

    private fun onNetworkRetry() {
        alternativeProductsViewModel.loadAlternatives(pageParams.productId)
    }
    private fun onLoadingRetry() {
        alternativeProductsViewModel.loadAlternatives(pageParams.productId)
    }
    /**
     * The when is an expression and must be exhaustive, so adding a ShoppingTab value requires a
     * new ListingOrigin mapping here.
     */
    private fun resolveAnalyticsSource(): ListingOrigin {
        return when (pageParams.shopAlternativeProductsOpenedFrom) {
            ShoppingTab.BASKET -> ListingOrigin.BASKET_ALTERNATIVES
            ShoppingTab.MY_PRODUCTS -> ListingOrigin.MY_PRODUCTS_ALTERNATIVES
            ShoppingTab.MY_PRODUCTS_FAVORITES -> ListingOrigin.MY_PRODUCTS_FAVORITES_ALTERNATIVES
        }
    }

    companion object {
        /**
         * Each call builds a new module. The katanaScope lazy property calls it once per fragment
         * instance.
         */
        private fun createKatanaScope() = createModule()
    }
}
