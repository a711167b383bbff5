/*
 * Shows a grid of favorite products that can be added to the basket, sorted, filtered, opened or
 * removed. Dependencies are built lazily, mostly from one Katana component created from the
 * fragment arguments, and a navigator wraps the NavController. onViewCreated binds the layout and
 * wires the views before it starts collecting the favorites view state, its one-off effects, the
 * basket state and the time-slot expiration state. The view state decides which of the list,
 * progress, empty or error views is visible. Adapter callbacks route back into the favorites view
 * model, the tracking object and the navigator, and onResume reloads the products on every resume.
 */
package de.mineto.app.myproducts.favorites.view

import app.product.list.ShopProductAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.basket.BasketStateViewModel
import com.google.android.material.snackbar.Snackbar
import app.filters.ProductTag
import app.filters.SortOrder
import shop.catalog.Product
import shop.catalog.ProductCompound
import de.mineto.app.myproducts.R
import kotlinx.coroutines.flow.filterNotNull
import de.mineto.app.myproducts.databinding.FragmentShopFavoriteProductsBinding
import shop.favorites2.ShopFavoriteProductsViewModel
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import autoclear.autoCleared
import app.di.shopping2.shoppingModules as createMyProductsComponent
import app.timeslot.handleTimeSlotStatus
import app.market.ShopPhase
import app.click.debounce.collectFlow
import app.click.debounce.collectStateFlow
import app.click.debounce.collectSharedFlowInView
import app.click.debounce.observeLiveData
import app.click.debounce.showSnackbarRes
import app.mapper.myproducts.toDomainFilter
import app.mapper.myproducts.toParcelableFilter
import app.favorites.navigation.FavoritesNavigator
import navigation.ordermodify.OrderModifyNavigation
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import app.ralvidor.animation.slideInFromAnchor
import app.navigation3.AppNavigator as Navigator
import ordermodify.OrderModifyViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.tracking.adobe.ProductPromoTypeResolver
import resources.DrawableResources
import ui.swipe.ItemSwipeHelper
import app.navigation2.ShoppingTab
import app.producttag.ProductTagInfoHandler
import app.timeslot2.TimeSlotExpirationViewModel
import shop.favorites.FavoriteProductsViewModel as FavoritesTracking
import uikit.NetworkClient as ImageAnimator
import app.bootstrap.Bootstrap as LoadingStateHelper
import viewmodel.ViewModelProviderFactory as ViewModelFactory

class ShopFavoriteProductsFragment : FullScreenFragment(R.layout.fragment_shop_favorite_products) {
    /**
     * Each dependency below follows the same pattern: it is created on first read and then reused
     * for the life of the fragment instance, which outlasts any single view.
     */
    private val navigatorLazy = lazy {
        createNavigator()
    }
    private val navigator by navigatorLazy

    private val scopeLazy = lazy {
        createScope()
    }

    /**
     * Every resolve in this class goes through this one component, built once from the arguments,
     * so the view models, layout manager and helpers all come from the same graph.
     */
    private val scope by scopeLazy

    private val layoutManagerLazy = lazy {
        createLayoutManager()
    }

    /**
     * The same GridLayoutManager instance survives view recreation, which is why onDestroyView
     * detaches it from the old RecyclerView.
     */
    private val layoutManager by layoutManagerLazy

    private val favoritesViewModelLazy = lazy {
        createFavoritesViewModel()
    }

    private val favoritesViewModel by favoritesViewModelLazy

    private val orderModifyViewModelLazy = lazy {
        createOrderModifyViewModel()
    }

    private val orderModifyViewModel by orderModifyViewModelLazy

    private val sheetViewModelLazy = lazy {
        createSheetViewModel()
    }
    private val sheetViewModel by sheetViewModelLazy

    private val loadingStateHelperLazy = lazy {
        createLoadingStateHelper()
    }

    private val loadingStateHelper by loadingStateHelperLazy

    private val imageAnimatorLazy = lazy {
        createImageAnimator()
    }

    private val imageAnimator by imageAnimatorLazy

    private val analyticsLazy = lazy {
        createAnalytics()
    }

    private val analytics by analyticsLazy

    private val basketViewModelLazy = lazy {
        createBasketViewModel()
    }

    /**
     * Unlike the other view models, this one is scoped to the activity (see
     * createBasketViewModel), so its basket state is shared beyond this screen.
     */
    private val basketViewModel by basketViewModelLazy

    /**
     * Assigned in onViewCreated; every use of it happens in view setup or in collectors and
     * listeners started from there.
     */
    private var binding: FragmentShopFavoriteProductsBinding by autoCleared()

    /**
     * The screen fits system windows and leaves room for the status bar.
     */
    // FitsSystemWindowScreen has no fitStatusBar flag; its defaults fit the system windows.
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType

    private val productTagHandlerLazy = lazy {
        createProductTagHandler()
    }

    private val productTagHandler by productTagHandlerLazy

    private val favoritesAdapterLazy = lazy {
        createFavoritesAdapter()
    }

    private val favoritesAdapter by favoritesAdapterLazy

    override fun onDestroyView() {
        // A RecyclerView layout manager can be attached to only one RecyclerView at a time, so the
        // kept instance is detached here and can be set on the next view's list. The list is
        // reached through a fresh bind of the current view rather than through the auto-cleared
        // field.
        view?.let { FragmentShopFavoriteProductsBinding.bind(it) }?.let {
            it.list.layoutManager = null
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so products are reloaded whenever the screen returns to the
        // foreground; the cancel-result listener reloads with false as the first argument.
        favoritesViewModel.loadProducts(true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShopFavoriteProductsBinding.bind(view)

        setupViews()

        observeViewModels()
    }

    private fun setupViews() {
        binding.run {
            setupToolbar()

            setupRecyclerView()

            setupBottomBar()

            // The price view is animated relative to the app bar used as its anchor.
            priceRalviDor.slideInFromAnchor(appBarFavorites)

            // This must run before any view state arrives, because each state only tells the
            // helper which of the bound views to show.
            initLoadingStateHelper()

            // The view shown with the list is the add-all-to-basket button (the view model's addAllProductsToBasket).
            retry.setOnClickListener { favoritesViewModel.addAllProductsToBasket() }

            setupEmptyStateButton()

            initErrorStates()
        }
    }

    private fun FragmentShopFavoriteProductsBinding.initErrorStates() {
        networkError.setOnNetworkErrorAction {
            favoritesViewModel.refreshProducts()
        }
        generalError.setOnLoadingErrorAction {
            favoritesViewModel.refreshProducts()
        }
    }

    private fun FragmentShopFavoriteProductsBinding.setupRecyclerView() {
        ItemTouchHelper(ItemSwipeHelper())
            .attachToRecyclerView(list)
        // The span lookup comes from the adapter, which knows its span count from
        // R.integer.my_products_overview_span_count, and it is set before the adapter is attached.
        layoutManager.spanSizeLookup = favoritesAdapter.createSpanSizeLookup()
        list.layoutManager = layoutManager
        list.adapter = favoritesAdapter
    }

    private fun observeOrderUpdates() {
        // The ordering bar mirrors the loading LiveData of the order-modify view model for as long
        // as it is observed.
        observeLiveData(orderModifyViewModel.loading, binding.orderingBar::setState)
    }

    private fun FragmentShopFavoriteProductsBinding.setupBottomBar() {
        orderingBar.setupNavigation(navigator.historyPage)
    }

    private fun FragmentShopFavoriteProductsBinding.setupToolbar() {
        toolbar.setNavigationOnClickListener { navigator.navigateBack() }
        // The basket badge and the snackbar "to basket" actions open the same destination through
        // supportPage.navigateToReorder.
        toolbar.setBadge(R.id.action_basket, DrawableResources.ic_basket) { navigator.supportPage.navigateToReorder() }

        collectStateFlow(basketViewModel.reachState) {
            toolbar.setBasketBadgeState(R.id.action_basket, it)
        }

        // Null titles are dropped, so the toolbar keeps its last title until a non-null one is
        // emitted.
        collectFlow(favoritesViewModel.getListTitleState().filterNotNull()) {
            toolbar.title = it
        }

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_back_to_shop -> navigator.sharePage.popBackToHome()
                R.id.action_shopping_list -> navigator.onboardingPage.navigateBackToMyProducts()
            }
            // Every menu click is reported as handled, including ids that match neither branch.
            true
        }
    }

    private fun initLoadingStateHelper() {
        val container = binding
        loadingStateHelper.let {
            // The lambda captures the binding held in the local container, so the view list refers
            // to this view even though the field is reassigned on each onViewCreated.
            it.bind(viewLifecycleOwner) {
                listOf(
                    container.list,
                    container.progress,
                    container.generalError,
                    container.networkError,
                    container.empty,
                    container.retry
                )
            }
        }
    }

    private fun FragmentShopFavoriteProductsBinding.setupEmptyStateButton() {
        // These two actions lead to the same places as the toolbar's back-to-shop and
        // shopping-list menu items.
        empty.setOnMaterialButtonListener {
            navigator.sharePage.popBackToHome()
        }
        empty.setTextActionButtonListener {
            navigator.onboardingPage.navigateBackToMyProducts()
        }
    }

    private fun observeFavorites() {
        collectStateFlow(favoritesViewModel.getContentStateFlow(), ::onMyProductsStateChange)
    }

    private fun onMyProductsStateChange(state: ShopFavoriteProductsViewModel.ViewState) {
        // Each state maps to exactly one visible view set; only Content shows two views, the list
        // plus the add-all button, and only Content touches the adapter.
        when (state) {
            is ShopFavoriteProductsViewModel.ViewState.Empty -> loadingStateHelper.show(binding.empty)
            is ShopFavoriteProductsViewModel.ViewState.Content -> {
                loadingStateHelper.show(binding.list, binding.retry)
                favoritesAdapter.submitList(state.items)
            }
            is ShopFavoriteProductsViewModel.ViewState.NetworkError -> loadingStateHelper.show(binding.networkError)
            is ShopFavoriteProductsViewModel.ViewState.GeneralError -> loadingStateHelper.show(binding.generalError)
            is ShopFavoriteProductsViewModel.ViewState.Loading -> loadingStateHelper.show(binding.progress)
        }
    }

    private fun onMyProductsEvent(event: ShopFavoriteProductsViewModel.Effect) {
        when (event) {
            is ShopFavoriteProductsViewModel.Effect.ShowErrorAndResetAmountHandlers -> {
                Snackbar.make(binding.root, R.string.basket_error, Snackbar.LENGTH_LONG).show()
                // Rebinds every row, so amount controls show the adapter's data again instead of
                // the amount entered before the basket call failed.
                favoritesAdapter.notifyDataSetChanged()
            }
            is ShopFavoriteProductsViewModel.Effect.ShowOrderLimitReached -> {
                Snackbar.make(binding.root, R.string.order_limit_reached, Snackbar.LENGTH_LONG)
                    .apply { setAction(R.string.to_basket) { navigator.supportPage.navigateToReorder() } }
                    .show()
            }
            is ShopFavoriteProductsViewModel.Effect.ShowAllToBasketSuccess -> {
                Snackbar.make(binding.root, R.string.all_added_to_basket, Snackbar.LENGTH_LONG)
                    .apply { setAction(R.string.to_basket) { navigator.supportPage.navigateToReorder() } }
                    .show()
            }
            is ShopFavoriteProductsViewModel.Effect.ShowSorting -> {
                navigator.onboardingPage.navigateToMyProductsSorting(event.currentSorting)
            }
            is ShopFavoriteProductsViewModel.Effect.ShowFilter -> {
                // With no current filters the null passes through, and the filter screen is opened
                // with null.
                navigator.onboardingPage.navigateToMyProductsFilter(event.currentFilters?.toParcelableFilter())
            }
            is ShopFavoriteProductsViewModel.Effect.UpdateMotivationPriceView -> with(binding) {
                priceRalviDor.updatePrices(event.totalPrice, event.targetPrice)
            }
            is ShopFavoriteProductsViewModel.Effect.HideRetryIndicator -> with(binding) {
                // Both error views are updated together, so the indicator is right whichever of
                // them is visible.
                networkError.isRetrying = false
                generalError.isRetrying = false
            }
            is ShopFavoriteProductsViewModel.Effect.ShowRetryIndicator -> with(binding) {
                networkError.isRetrying = true
                generalError.isRetrying = true
            }
            is ShopFavoriteProductsViewModel.Effect.RefreshBasket -> {
                basketViewModel.refreshBasket()
            }
            is ShopFavoriteProductsViewModel.Effect.UpdateBasketItem -> {
                basketViewModel.updateBasketItem(event.update)
            }
            is ShopFavoriteProductsViewModel.Effect.UpdateBasketItems -> {
                // Updates are forwarded one by one, in list order, to the same method used for a
                // single update.
                event.updates.forEach(basketViewModel::updateBasketItem)
            }
            is ShopFavoriteProductsViewModel.Effect.ShowBasketError -> {
                showSnackbarRes(binding.root, R.string.general_error)
            }
        }
    }

    private fun observeShopActivity() {
        // Every basket state emitted by the activity-scoped basket view model is passed to the
        // favorites view model.
        collectStateFlow(basketViewModel.basketState, favoritesViewModel::onBasketStateChanged)
    }

    private fun setupTabInteraction() {
        with(FavoritesNavigator) {
            setSortingResultListener { sortingResult ->
                favoritesViewModel.applySorting(SortOrder.valueOf(sortingResult))
            }
            setFilterResultListener { filterResult ->
                favoritesViewModel.applyFilters(filterResult.toDomainFilter())
            }
        }
        with(OrderModifyNavigation) { setCancelResultListener { basketUpdated: Boolean ->
            if (basketUpdated) {
                favoritesViewModel.loadProducts(false, true)
            }
        } }
    }

    private fun observeViewModels() {
        observeFavorites()

        // Effects are one-off events from a shared flow, handled by onMyProductsEvent, while the
        // content state above is a state flow that replays its latest value.
        collectSharedFlowInView(favoritesViewModel.getEventsSharedFlow(), ::onMyProductsEvent)

        observeOrderUpdates()

        observeShopActivity()

        setupTabInteraction()

        sheetViewModel.run {
            observeLiveData(expirationState) { state ->
                handleTimeSlotStatus(this@ShopFavoriteProductsFragment, state, navigator, ShopPhase.SHOP)
            }
        }
    }

    private fun onProductAmountModified(itemView: View, product: Product, amount: Int, hasIncreased: Boolean) {
        with(favoritesViewModel) {
            // The basket call is made for both increases and decreases; only the animation and
            // tracking depend on the direction.
            addProductToBasket(product, amount)

            if (hasIncreased) {
                with(imageAnimator) {
                    // Animates the product row towards the basket icon, found by the same
                    // R.id.action_basket used for the badge in setupToolbar.
                    animateToBasket(
                        this@ShopFavoriteProductsFragment,
                        itemView,
                        binding.toolbar.findViewById<View>(R.id.action_basket)
                    )
                }
                analytics.openProduct(
                    product.id,
                    product.name,
                    // Only an available product can be raised, so the added one is available.
                    true,
                    ProductPromoTypeResolver.resolveCatalogPromoType(
                        product
                    )
                )
            } else {
                // A decrease records only this call, with no product data.
                analytics.observeBasketState()
            }
        }
    }

    private fun onProductDetailClick(product: ProductCompound) {
        with(product.product) {
            // A click is tracked only for advertised products, using the advertisement id;
            // navigation to the product happens in every case.
            advertisement?.let {
                favoritesViewModel.trackProductClick(it.id)
            }
            navigator.sharePage.navigateToProduct(id, resources)
        }
    }

    private fun onSortClick() {
        with(favoritesViewModel) {
            // openSort here is called on the tracking object, while openSorting is the favorites
            // view model's method in scope through with.
            analytics.openSort()

            openSorting()
        }
    }

    private fun onFilterClick() {
        with(favoritesViewModel) {
            analytics.openFilter()

            openFilters()
        }
    }

    private fun onProductTagClick(tag: ProductTag) {
        productTagHandler.show(tag)
    }

    private fun onDeleteFromListClick(product: ProductCompound) {
        favoritesViewModel.deleteItemFromList(product)
    }

    private fun onAlternativeProductsButtonClick(
        productId: String,
        requestingProductName: String,
        requestingProductImage: String
    ) {
        navigator.reportPage.navigateToAlternativeProducts(
            productId = productId,
            productName = requestingProductName,
            imageUrl = requestingProductImage,
            res = resources,
            shopAlternativeProductsOpenedFrom = ShoppingTab.MY_PRODUCTS_FAVORITES
        )
    }

    private fun createFavoritesAdapter(): ShopProductAdapter {
        // Both the bookmark and the secondary action remove the item from the list.
        val actions = ShopProductAdapter.ClickActions(
            onFilterClick = ::onFilterClick,
            onSortingClick = ::onSortClick,
            onProductClick = ::onProductDetailClick,
            onBookmarkClick = ::onDeleteFromListClick,
            onProductAmountModified = ::onProductAmountModified,
            onSecondaryClick = ::onDeleteFromListClick,
            onAlternativeProductsButtonClick = ::onAlternativeProductsButtonClick,
            onProductTagClick = ::onProductTagClick
        )
        // The span count read here must match the grid's spans for the adapter's span lookup to
        // work.
        return ShopProductAdapter(actions, resources.getInteger(R.integer.my_products_overview_span_count))
    }

    private fun createProductTagHandler(): ProductTagInfoHandler {
        // The method reference is bound when the handler is created, so building the handler also
        // creates the navigator.
        return ProductTagInfoHandler(
            requireContext(),
            navigator.product::showObneRixInfo
        )
    }

    // View models are resolved from the Katana component under the name derived from their class.
    private fun createFavoritesViewModel(): ShopFavoriteProductsViewModel {
        // Reading scope here builds the component before the factory lambda runs. The lambda runs
        // only when the ViewModelProvider has no stored instance for this class, and it resolves a
        // ViewModel keyed by viewModelName for the class.
        val component = scope
        return ViewModelProvider(this, ViewModelFactory {
            component.context().resolve(
                Key.of(ViewModel::class.java, viewModelName(ShopFavoriteProductsViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ShopFavoriteProductsViewModel::class.java)
    }

    private fun createOrderModifyViewModel(): OrderModifyViewModel {
        val component = scope
        return ViewModelProvider(this, ViewModelFactory {
            component.context().resolve(
                Key.of(ViewModel::class.java, viewModelName(OrderModifyViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }

    private fun createBasketViewModel(): BasketStateViewModel {
        val component = scope
        // Stored in the activity's ViewModelStore, so fragments under the same activity get the
        // same instance.
        return ViewModelProvider(requireActivity(), ViewModelFactory {
            component.context().resolve(
                Key.of(ViewModel::class.java, viewModelName(BasketStateViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(BasketStateViewModel::class.java)
    }

    private fun createSheetViewModel(): TimeSlotExpirationViewModel {
        val component = scope
        // Resolved the same way as the favorites view model and scoped to this fragment.
        return ViewModelProvider(this, ViewModelFactory {
            component.context().resolve(
                Key.of(ViewModel::class.java, viewModelName(TimeSlotExpirationViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(TimeSlotExpirationViewModel::class.java)
    }

    /**
     * Plain types are resolved from the component by class key with no name, and the result is
     * cast to the requested type.
     */
    private fun createAnalytics(): FavoritesTracking =
        scope.context().resolve(Key.of(FavoritesTracking::class.java, null), false).value as FavoritesTracking

    private fun createLoadingStateHelper(): LoadingStateHelper =
        scope.context().resolve(Key.of(LoadingStateHelper::class.java, null), false).value as LoadingStateHelper

    private fun createScope(): Component =
            createMyProductsComponent(arguments)

    /**
     * findNavController throws IllegalStateException if the fragment has no NavController, so the
     * navigator must first be read after the fragment is attached to a navigation host.
     */
    private fun createNavigator(): Navigator = Navigator(findNavController())

    private fun createLayoutManager(): GridLayoutManager =
        scope.context().resolve(Key.of(GridLayoutManager::class.java, null), false).value as GridLayoutManager

    private fun createImageAnimator(): ImageAnimator =
        scope.context().resolve(Key.of(ImageAnimator::class.java, null), false).value as ImageAnimator
}
