package de.mineto.app.myproducts.favorites.view

import app.product.list.ShopProductAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import basket.R as BasketR
import app.basket.BasketStateViewModel
import com.google.android.material.snackbar.Snackbar
import app.filters.ProductTag
import app.filters.SortOrder
import shop.catalog.Product
import shop.catalog.ProductCompound
import de.mineto.app.myproducts.R
import de.mineto.app.myproducts.databinding.FragmentShopFavoriteProductsBinding
import shop.favorites2.ShopFavoriteProductsViewModel
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import autoclear.autoCleared
import di.createMyProductsComponent
import expiry.handleTimeSlotState
import extensions.observeData
import extensions.observeDistinct
import extensions.observeEvents
import extensions.observeState
import app.click.debounce.showSnackbarAboveNav
import filters.toDomain
import filters.toParcelable
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import ralvidor.slideInFromAnchor
import navigation.Navigator
import ordermodify.OrderModifyViewModel
import org.rewedigital.katana.b_2
import org.rewedigital.katana.m_2
import app.tracking.adobe.ProductPromoTypeResolver
import results.BasketUpdateResult
import sheets.MyProductsNavigator
import shopstyle.R as ShopStyleR
import swipe.SwipeCallback
import app.navigation2.ShoppingTab
import tags.ProductTagInfoHandler
import app.timeslot2.TimeSlotExpirationViewModel
import tracking.FavoritesTracking
import recipesearch.ImageAnimator
import recipesearch.LoadingStateHelper
import viewmodel.ViewModelProviderFactory as ViewModelFactory

class ShopFavoriteProductsFragment : FullScreenFragment(R.layout.fragment_shop_favorite_products) {
    /**
     * Collaborators are created lazily on first use and then kept for the lifetime of the fragment
     * instance, across view recreations.
     */
    private val navigatorLazy = lazy {
        createNavigator()
    }
    private val navigator by navigatorLazy

    private val scopeLazy = lazy {
        createScope()
    }

    private val scope by scopeLazy

    private val layoutManagerLazy = lazy {
        createLayoutManager()
    }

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

    private val basketViewModel by basketViewModelLazy

    private var binding: FragmentShopFavoriteProductsBinding by autoCleared()

    /**
     * The screen fits system windows and leaves room for the status bar.
     */
    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(fitStatusBar = true)

    private val productTagHandlerLazy = lazy {
        createProductTagHandler()
    }

    private val productTagHandler by productTagHandlerLazy

    private val favoritesAdapterLazy = lazy {
        createFavoritesAdapter()
    }

    private val favoritesAdapter by favoritesAdapterLazy

    override fun onDestroyView() {
        // The grid layout manager is held by the fragment and outlives the view. A RecyclerView
        // layout manager can be attached to only one RecyclerView at a time, so it is detached
        // here. Otherwise the next onViewCreated would fail when it attaches the same instance to
        // the new list.
        view?.let { FragmentShopFavoriteProductsBinding.bind(it) }?.let {
            it.list.layoutManager = null
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Reloads every time the fragment resumes, so favorites changed on another screen show up
        // on return. The reload after a basket update passes false as the first flag instead.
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

            // The price motivation bar slides in relative to the app bar.
            priceRalviDor.slideInFromAnchor(appBarFavorites)

            initLoadingStateHelper()

            retry.setOnClickListener { favoritesViewModel.onRetryClick() }

            setupEmptyStateButton()

            initErrorStates()
        }
    }

    private fun FragmentShopFavoriteProductsBinding.initErrorStates() {
        networkError.setOnNetworkErrorAction {
            favoritesViewModel.retry()
        }
        generalError.setOnLoadingErrorAction {
            favoritesViewModel.retry()
        }
    }

    private fun FragmentShopFavoriteProductsBinding.setupRecyclerView() {
        ItemTouchHelper(SwipeCallback())
            .attachToRecyclerView(list)
        // The span lookup comes from the adapter, so items can span a different number of columns
        // than regular product cells. It is set before the manager is attached to the list.
        layoutManager.spanSizeLookup = favoritesAdapter.spanSizeLookup
        list.layoutManager = layoutManager
        list.adapter = favoritesAdapter
    }

    private fun observeOrderUpdates() {
        // Only distinct order modify states reach the ordering bar, so repeated equal states do
        // not trigger it again.
        observeDistinct(orderModifyViewModel.orderModifyState, binding.orderingBar::onStateChanged)
    }

    private fun FragmentShopFavoriteProductsBinding.setupBottomBar() {
        orderingBar.setupNavigation(navigator.getOrderModifyNavigation())
    }

    private fun FragmentShopFavoriteProductsBinding.setupToolbar() {
        toolbar.setNavigationOnClickListener { navigator.navigateUp() }
        toolbar.setBadge(R.id.action_basket, ShopStyleR.drawable.ic_basket) { navigator.getBasketNavigator().openBasket() }

        observeData(basketViewModel.badgeState) {
            toolbar.setBasketBadgeState(R.id.action_basket, it)
        }

        observeData(favoritesViewModel.title) {
            toolbar.title = it
        }

        // Returning true consumes every menu click, including item ids not matched above.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_back_to_shop -> navigator.getShopNavigator().navigateBackToShop(resources = toolbar.resources)
                R.id.action_shopping_list -> navigator.getMyProductsNavigator().openShoppingLists()
            }
            true
        }
    }

    private fun initLoadingStateHelper() {
        // The binding is read once into a local, so the lambda uses the binding of the view that
        // exists at setup time.
        val container = binding
        loadingStateHelper.let {
            it.setup(viewLifecycleOwner) {
                // Every state view must be in this list so that show() can hide the ones not
                // passed to it. The setup is bound to the view lifecycle, not the fragment's.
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
        empty.setOnMaterialButtonListener {
            navigator.getShopNavigator().openShop()
        }
        empty.setTextActionButtonListener {
            navigator.getMyProductsNavigator().openShoppingLists()
        }
    }

    private fun observeFavorites() {
        observeData(favoritesViewModel.state, ::onMyProductsStateChange)
    }

    private fun onMyProductsStateChange(state: ShopFavoriteProductsViewModel.MyProductsState) {
        when (state) {
            is ShopFavoriteProductsViewModel.MyProductsState.Empty -> loadingStateHelper.show(binding.empty)
            is ShopFavoriteProductsViewModel.MyProductsState.Content -> {
                // The retry view is shown together with the list, so it stays reachable while
                // content is displayed.
                loadingStateHelper.show(binding.list, binding.retry)
                favoritesAdapter.submitList(state.items)
            }
            is ShopFavoriteProductsViewModel.MyProductsState.NetworkError -> loadingStateHelper.show(binding.networkError)
            is ShopFavoriteProductsViewModel.MyProductsState.GeneralError -> loadingStateHelper.show(binding.generalError)
            is ShopFavoriteProductsViewModel.MyProductsState.Loading -> loadingStateHelper.show(binding.progress)
        }
    }

    private fun onMyProductsEvent(event: ShopFavoriteProductsViewModel.MyProductsEvent) {
        when (event) {
            is ShopFavoriteProductsViewModel.MyProductsEvent.ShowBasketError -> {
                Snackbar.make(binding.root, ShopStyleR.string.basket_error, Snackbar.LENGTH_LONG).show()
                // Rebinds every row from the items the adapter already holds, after the failed
                // basket update.
                favoritesAdapter.notifyDataSetChanged()
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.ShowOrderLimitReached -> {
                Snackbar.make(binding.root, R.string.order_limit_reached, Snackbar.LENGTH_LONG)
                    .apply { setAction(R.string.to_basket) { navigator.getBasketNavigator().openBasket() } }
                    .show()
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.ShowAllToBasketSuccess -> {
                Snackbar.make(binding.root, R.string.all_added_to_basket, Snackbar.LENGTH_LONG)
                    .apply { setAction(R.string.to_basket) { navigator.getBasketNavigator().openBasket() } }
                    .show()
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.ShowSorting -> {
                navigator.getMyProductsNavigator().showSortingOptions(event.sortingOptions)
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.ShowFilter -> {
                // A null filter is passed on as null, so the options sheet opens without a
                // preselected filter.
                navigator.getMyProductsNavigator().showFilterOptions(event.filter?.toParcelable())
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.UpdateMotivationPriceView -> with(binding) {
                priceRalviDor.setPrice(event.totalPrice, event.targetPrice)
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.HideRetryIndicator -> with(binding) {
                networkError.isRetrying = false
                generalError.isRetrying = false
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.ShowRetryIndicator -> with(binding) {
                networkError.isRetrying = true
                generalError.isRetrying = true
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.RefreshBasket -> {
                basketViewModel.refreshBasket()
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.UpdateBasketItem -> {
                basketViewModel.updateBasketItem(event.update)
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.UpdateBasketItems -> {
                basketViewModel.updateBasketItems(event.updates)
            }
            is ShopFavoriteProductsViewModel.MyProductsEvent.ShowError -> {
                showSnackbarAboveNav(binding.root, BasketR.string.general_error)
            }
        }
    }

    private fun observeShopActivity() {
        observeData(basketViewModel.basketState, favoritesViewModel::onBasketStateUpdate)
    }

    private fun setupTabInteraction() {
        // These result listeners are registered from onViewCreated, so they are registered again
        // each time the view is recreated.
        MyProductsNavigator.onSortingResult(this) { sortingResult ->
            favoritesViewModel.setSorting(SortOrder.valueOf(sortingResult))
        }
        MyProductsNavigator.onFilterResult(this) { filterResult ->
            favoritesViewModel.setFilter(filterResult.toDomain())
        }
        BasketUpdateResult.onResult(this) { basketUpdated ->
            if (basketUpdated) {
                // Reloads only when the basket result reports a change; a false result leaves the
                // list as it is.
                favoritesViewModel.loadProducts(false, true)
            }
        }
    }

    private fun observeViewModels() {
        observeFavorites()

        observeEvents(favoritesViewModel.events, ::onMyProductsEvent)

        observeOrderUpdates()

        observeShopActivity()

        setupTabInteraction()

        sheetViewModel.run {
            // Time slot state changes may lead to navigation, so the navigator is passed in.
            observeState(timeSlotState) { state ->
                handleTimeSlotState(state, navigator)
            }
        }
    }

    private fun onProductAmountModified(itemView: View, product: Product, amount: Int, hasIncreased: Boolean) {
        with(favoritesViewModel) {
            updateProductAmount(product, amount)

            // Only an increase animates the product image toward the basket icon and tracks the
            // product details. A decrease, including one down to zero, records only a removal.
            if (hasIncreased) {
                with(imageAnimator) {
                    animateToBasket(
                        this@ShopFavoriteProductsFragment,
                        itemView,
                        binding.toolbar.findViewById<View>(R.id.action_basket)
                    )
                }
                analytics.trackProductAdded(
                    product.id,
                    product.name,
                    product.price,
                    ProductPromoTypeResolver.resolve(
                        product
                    )
                )
            } else {
                analytics.trackProductRemoved()
            }
        }
    }

    private fun onProductDetailClick(product: ProductCompound) {
        with(product.product) {
            // An advertisement click is tracked only for products that carry one, and it is
            // tracked before navigating away.
            advertisement?.let {
                favoritesViewModel.trackAdvertisementClick(it.id)
            }
            navigator.getDiscoveryNavigator().navigateToProductDetail(id, resources)
        }
    }

    private fun onSortClick() {
        with(favoritesViewModel) {
            analytics.trackSortClick()

            showSorting()
        }
    }

    private fun onFilterClick() {
        with(favoritesViewModel) {
            analytics.trackFilterClick()

            showFilter()
        }
    }

    private fun onProductTagClick(tag: ProductTag) {
        productTagHandler.showTagInfo(tag)
    }

    private fun onDeleteFromListClick(product: ProductCompound) {
        favoritesViewModel.deleteProduct(product)
    }

    private fun onAlternativeProductsButtonClick(
        productId: String,
        requestingProductName: String,
        requestingProductImage: String
    ) {
        navigator.getShopNavigator().navigateToAlternativeProducts(
            alternativeOfProductId = productId,
            alternativeOfProductName = requestingProductName,
            alternativeOfProductImageUrl = requestingProductImage,
            resources = resources,
            shoppingTab = ShoppingTab.MY_PRODUCTS_FAVORITES
        )
    }

    private fun createFavoritesAdapter(): ShopProductAdapter {
        val actions = ShopProductAdapter.ClickActions(
            onFilterClick = ::onFilterClick,
            onSortClick = ::onSortClick,
            onProductDetailClick = ::onProductDetailClick,
            onProductFavoriteClick = ::onDeleteFromListClick,
            onProductAmountChange = ::onProductAmountModified,
            onProductNoteClick = ::onDeleteFromListClick,
            onAlternativeProductsButtonClick = ::onAlternativeProductsButtonClick,
            onTagClicked = ::onProductTagClick
        )
        // The column count is read from resources, so it can differ by screen size or orientation.
        return ShopProductAdapter(actions, resources.getInteger(R.integer.my_products_overview_span_count))
    }

    private fun createProductTagHandler(): ProductTagInfoHandler {
        return ProductTagInfoHandler(
            requireContext(),
            navigator.getDiscoveryNavigator()::showObneRixInfo
        )
    }

    // View models are resolved from the Katana component under the name derived from their class.
    private fun createFavoritesViewModel(): ShopFavoriteProductsViewModel {
        val component = scope
        // The factory lambda runs only when the provider has no stored instance. After a
        // configuration change the existing view model is returned and the component is not
        // queried again.
        return ViewModelProvider(this, ViewModelFactory {
            component.f().f(
                m_2.b(ViewModel::class.java, viewModelName(ShopFavoriteProductsViewModel::class.java, null)),
                false
            ).a() as ViewModel
        }).get(ShopFavoriteProductsViewModel::class.java)
    }

    private fun createOrderModifyViewModel(): OrderModifyViewModel {
        val component = scope
        return ViewModelProvider(this, ViewModelFactory {
            component.f().f(
                m_2.b(ViewModel::class.java, viewModelName(OrderModifyViewModel::class.java, null)),
                false
            ).a() as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }

    private fun createBasketViewModel(): BasketStateViewModel {
        val component = scope
        // The basket view model is scoped to the activity rather than this fragment, so its state
        // and badge are shared with other screens in the same activity. The other view models here
        // live only as long as this fragment.
        return ViewModelProvider(requireActivity(), ViewModelFactory {
            component.f().f(
                m_2.b(ViewModel::class.java, viewModelName(BasketStateViewModel::class.java, null)),
                false
            ).a() as ViewModel
        }).get(BasketStateViewModel::class.java)
    }

    private fun createSheetViewModel(): TimeSlotExpirationViewModel {
        val component = scope
        return ViewModelProvider(this, ViewModelFactory {
            component.f().f(
                m_2.b(ViewModel::class.java, viewModelName(TimeSlotExpirationViewModel::class.java, null)),
                false
            ).a() as ViewModel
        }).get(TimeSlotExpirationViewModel::class.java)
    }

    private fun createAnalytics(): FavoritesTracking =
        scope.f().f(m_2.b(FavoritesTracking::class.java, null), false).a() as FavoritesTracking

    private fun createLoadingStateHelper(): LoadingStateHelper =
        scope.f().f(m_2.b(LoadingStateHelper::class.java, null), false).a() as LoadingStateHelper

    /**
     * The component is built from this fragment's arguments. It is lazy, so one instance serves
     * every lookup for the lifetime of the fragment.
     */
    private fun createScope(): b_2 =
            createMyProductsComponent(arguments)

    /**
     * findNavController needs the fragment to be attached inside a navigation host. Because this
     * is lazy, it is first called when a click or setup step uses the navigator.
     */
    private fun createNavigator(): Navigator = Navigator(findNavController())

    private fun createLayoutManager(): GridLayoutManager =
        scope.f().f(m_2.b(GridLayoutManager::class.java, null), false).a() as GridLayoutManager

    private fun createImageAnimator(): ImageAnimator =
        scope.f().f(m_2.b(ImageAnimator::class.java, null), false).a() as ImageAnimator
}
