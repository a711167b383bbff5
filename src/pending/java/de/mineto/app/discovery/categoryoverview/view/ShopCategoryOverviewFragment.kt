package de.mineto.app.discovery.categoryoverview.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import autoclear.autoCleared
import basketaction.BasketAction
import basketrefresh.RefreshBasketAfterChangeState
import basketstate.BasketViewModel
import basketui.R as BasketUiR
import shop.catalog.Product
import shop.catalog.ProductCompound
import de.mineto.app.discovery.R
import app.shop.category.ShopCategoryOverviewViewModel
import app.shop.category.ShopCategoryOverviewViewModel.CategoryOverviewEvent
import app.shop.category.ShopCategoryOverviewViewModel.State
import de.mineto.app.discovery.databinding.FragmentShopCategoryOverviewBinding
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.recyclerpaging.RecyclerPagingListener
import extensions.observe
import extensions.observeEvent
import extensions.observeEvents
import extensions.observeState
import app.click.debounce.showSnackbar
import favorites.FavoriteOrigin
import app.favorites.navigation.FavoriteUpdateNavigator
import filter.FilterViewModel
import fulfillment.FulfillmentMapper
import injection.shopCategoryOverviewComponent
import login.LoginResult
import ralvidor.attachToAppBar
import app.shop.navigation.ShopNavigator
import order.OrderViewModel
import ordermodify.OrderModifyViewModel
import orderstate.handleOrderState
import productinfo.ProductInfoDialogHandler
import productlist.ProductListAdapter
import productlist.ProductListItem
import app.filters.FavoriteListId
import productmodel.FavoriteListItemId
import productmodel.ProductHint
import shopnavigation.ShopNavigation
import shopui.R as ShopUiR
import tracking.ProductListTracking
import trackingparams.TrackingParams
import uihelpers.BasketAnimationHelper
import uihelpers.ViewStateSwitcher
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName

class ShopCategoryOverviewFragment : FullScreenFragment(R.layout.fragment_shop_category_overview),
  FavoriteUpdateNavigator {
  override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(lightStatusBar = true)
  private val navigator by lazy { ShopNavigator(findNavController()) }
  private val katanaScope by lazy { shopCategoryOverviewComponent() }
  private val categoryViewModel: ShopCategoryOverviewViewModel by lazy {
    val component = katanaScope
    ViewModelProvider(this, ViewModelFactory {
      component.injectNow<ViewModel>(viewModelName(ShopCategoryOverviewViewModel::class.java, null))
    }).get(ShopCategoryOverviewViewModel::class.java)
  }
  private val productViewModel: ProductListTracking by lazy { katanaScope.injectNow<ProductListTracking>() }
  private val filterViewModel: FilterViewModel by lazy {
    val component = katanaScope
    // Activity scope lets the filter pages and this screen share one instance and its filter
    // result event.
    ViewModelProvider(requireActivity(), ViewModelFactory {
      component.injectNow<ViewModel>(viewModelName(FilterViewModel::class.java, null))
    }).get(FilterViewModel::class.java)
  }
  private val orderModifyViewModel: OrderModifyViewModel by lazy {
    val component = katanaScope
    ViewModelProvider(requireActivity(), ViewModelFactory {
      component.injectNow<ViewModel>(viewModelName(OrderModifyViewModel::class.java, null))
    }).get(OrderModifyViewModel::class.java)
  }
  private val orderViewModel: OrderViewModel by lazy {
    val component = katanaScope
    // Fragment scope, unlike the filter, order-modify and basket models, which are shared through
    // the activity.
    ViewModelProvider(this, ViewModelFactory {
      component.injectNow<ViewModel>(viewModelName(OrderViewModel::class.java, null))
    }).get(OrderViewModel::class.java)
  }
  private val basketViewModel: BasketViewModel by lazy {
    val component = katanaScope
    ViewModelProvider(requireActivity(), ViewModelFactory {
      component.injectNow<ViewModel>(viewModelName(BasketViewModel::class.java, null))
    }).get(BasketViewModel::class.java)
  }
  private val gridLayoutManager: GridLayoutManager by lazy { katanaScope.injectNow<GridLayoutManager>() }
  private val imageLoader: BasketAnimationHelper by lazy { katanaScope.injectNow<BasketAnimationHelper>() }
  private val productListNavigator: ViewStateSwitcher by lazy { katanaScope.injectNow<ViewStateSwitcher>() }
  private val productListViewModel by lazy {
    ProductInfoDialogHandler(requireContext(), navigator.productNavigation::showObneRixInfo)
  }
  private val adapter by lazy {
    ProductListAdapter(createAdapterCallbacks(), resources.getInteger(R.integer.category_overview_columns))
  }
  private val pagingListener by lazy {
    // Shares the ViewModel's pagination object, so paging position survives view recreation.
    // loadProducts is called through the listener while scrolling.
    RecyclerPagingListener(gridLayoutManager, categoryViewModel.pagination, categoryViewModel::loadProducts, 15)
  }
  private var binding: FragmentShopCategoryOverviewBinding by autoCleared()
  private val categoryIdArgument: String? by lazy { ShopNavigation.getCategoryId(resources, arguments) }
  private val categoryNameArgument: String? by lazy { ShopNavigation.getCategoryName(arguments, resources) }
  private val categoryPathArgument: String? by lazy { ShopNavigation.getCategoryPath(arguments, resources) }

  private companion object

  override fun onResume() {
    super.onResume()

    // The basket refresh is requested before the category is set up again, so both happen on every
    // return to the screen.
    RefreshBasketAfterChangeState.refreshBasket()

    refreshCategory()

    productViewModel.trackProductListScreen()
  }

  override fun onDestroy() {
    // The filter ViewModel is scoped to the activity, so it outlives this fragment. Its filters
    // are reset only on a real destroy, never on a configuration change, so rotating keeps the
    // user's selection.
    if (activity?.isChangingConfigurations == false) filterViewModel.resetFilters()

    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = FragmentShopCategoryOverviewBinding.bind(view)

    // A local copy, so the reveal lambda keeps the binding of this view instead of reading the
    // delegated property later.
    val binding = binding
    productListNavigator.prepareForReveal(viewLifecycleOwner) { getRevealViews(binding) }
    binding.priceRalviDor.attachToAppBar(binding.appBarLayout)

    setupViews()
    observeViewModels()
  }

  private fun setupViews() {
    with(binding) {
      setupToolbar()
      setupRecyclerView()
      networkErrorView.setOnNetworkErrorAction { retryLoading() }
      loadingErrorView.setOnLoadingErrorAction { retryLoading() }
    }
  }

  private fun observeViewModels() {
    with(this) {
      observeState(orderModifyViewModel.orderModifyState, binding.orderModifyNotificationView::onStateChanged)

      // The handler captures this view's binding and the adapter at observation time.
      observe(categoryViewModel.state, createStateHandler(binding, adapter))

      observeEvents(categoryViewModel.events, ::onEvent)

      observe(basketViewModel.basketState, categoryViewModel::onBasketStateUpdate)

      observeEvent(filterViewModel.filterResultEvent) { (categoryId, filters) ->
        categoryViewModel.onFiltersResult(categoryId, filters)
      }

      // The item id may be absent. It is wrapped only when present, while the list id is always
      // wrapped.
      registerFragmentResultListener(this@ShopCategoryOverviewFragment) { listId, itemId, productId ->
        categoryViewModel.onFavoriteListSelected(
            FavoriteListId(listId),
            itemId?.let { FavoriteListItemId(it) },
            productId
        )
      }

      // Asks the ViewModel to refresh its loaded pages when this lifecycle callback fires.
      registerLifecycleCallback(this@ShopCategoryOverviewFragment) {
        categoryViewModel.onRefreshPages()
      }

      observeEvent(orderViewModel.orderState) { handleOrderState(it, navigator) }
    }
  }

  override fun onDestroyView() {
    unbindRecyclerView()
    super.onDestroyView()
  }

  /**
   * Clears the layout manager, adapter and scroll listener because these are fields held by the
   * fragment and outlive the view. A GridLayoutManager can be attached to only one RecyclerView at
   * a time, so the next view could not take it otherwise. Does nothing once the view is gone.
   */
  private fun unbindRecyclerView() {
    // Binds afresh from the view rather than reading the auto-cleared property, so the cleanup
    // does not rely on that property still holding a value here.
    view?.let { FragmentShopCategoryOverviewBinding.bind(it) }?.apply {
      recyclerView.apply {
        layoutManager = null
        adapter = null
        removeOnScrollListener(pagingListener)
      }
    }
  }

  private fun refreshCategory() {
    categoryIdArgument?.let { categoryViewModel.setupList(it) }

    // Name and path are used only as a pair. If an id is also present, setupList runs twice, once
    // with the id and once with the pair. This repeats on every resume.
    if (categoryNameArgument != null && categoryPathArgument != null) {
      // The lazy values do not change once read, so the null checks above still hold for these
      // reads.
      categoryViewModel.setupList(categoryNameArgument!!, categoryPathArgument!!)
    }
  }

  private fun FragmentShopCategoryOverviewBinding.setupToolbar() {
    toolbar.apply {
      setNavigationOnClickListener(::onNavigationClicked)

      title = categoryViewModel.title

      setBadge(R.id.action_basket, ShopUiR.drawable.ic_badge_active, ::onBasketClicked)

      observe(basketViewModel.basketBadgeState) { setBasketBadgeState(R.id.action_basket, it) }
      setupNavigation()

      setOnMenuItemClickListener { onMenuItemClick(this, it) }
    }
  }

  private fun FragmentShopCategoryOverviewBinding.setupRecyclerView() = recyclerView.apply {
    val manager = gridLayoutManager
    // The adapter decides how many columns each item spans. The lookup is set before the manager
    // is attached.
    manager.spanSizeLookup = this@ShopCategoryOverviewFragment.adapter.spanSizeLookup
    layoutManager = manager
    adapter = this@ShopCategoryOverviewFragment.adapter

    addOnScrollListener(pagingListener)
  }

  private fun FragmentShopCategoryOverviewBinding.setupNavigation() {
    orderModifyNotificationView.setupNavigation(navigator.orderModifyNavigation)
    // Only a successful login reloads the basket. A cancelled one changes nothing.
    LoginResult.listen(this@ShopCategoryOverviewFragment) { isLoggedIn ->
      if (isLoggedIn) basketViewModel.reloadBasket(RefreshBasketAfterChangeState.refreshBasket)
    }
  }

  private fun onNavigationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    navigator.navigateBack()
  }

  private fun onBasketClicked() {
    navigator.basketNavigation.openMainBasket()
  }

  private fun onProductSelected(it: ProductHint) {
    productListViewModel.onProductSelected(it)
  }

  /**
   * Returns true for every item, unknown ids included, so the toolbar always treats the click as
   * handled.
   */
  private fun onMenuItemClick(toolbar: Toolbar, item: MenuItem) = true.apply {
    when (item.itemId) {
      R.id.action_filtering -> onFilterIconClicked(toolbar)
      R.id.action_search -> navigator.dialogPage.openSearch()
    }
  }

  private fun onFilterIconClicked(toolbar: Toolbar) {
    navigator.shopNavigation.openFilterPage(resources = toolbar.resources)
  }

  private fun onFilterClicked() {
    productViewModel.trackFilterClick()
    navigator.shopNavigation.openCategoryFilter(
        categoryViewModel.categoryId,
        source = ShopNavigation.navigationSource
    )
  }

  private fun onQuickFilterClicked() {
    productViewModel.trackQuickFilterClick()
    navigator.shopNavigation.openQuickFilter()
  }

  private fun onProductClicked(productCompound: ProductCompound) {
    val product = productCompound.product
    // Products without tracking info are opened without notifying the tracker.
    product.trackingInfo?.let { productViewModel.notifyBasketContentModified(it.trackingId) }
    navigator.productNavigation.openProductDetails(product.id, resources)
  }

  private fun retryLoading() = categoryViewModel.loadProducts()

  private fun createAdapterCallbacks() = ProductListAdapter.Callbacks(
      { onFilterClicked() },
      { onQuickFilterClicked() },
      { onProductClicked(it) },
      categoryViewModel::onFavoriteClick,
      ::onProductAmountModified,
      onProductInfoClick = { onProductSelected(it) }
  )

  private fun onProductAmountModified(productImageView: View, data: Product, newAmount: Int, increased: Boolean) {
    data.trackingInfo?.let { productViewModel.notifyBasketContentModified(it.trackingId) }
    // Without a listing id, nothing is sent to the basket and there is no animation or cart
    // tracking. Only the tracking-info notification above happens.
    data.listingId?.let { listingId ->
      basketViewModel.dispatch(BasketAction.ItemChanged(listingId, newAmount))

      // Only an increase plays the fly-to-basket animation and sends the add parameters. Any
      // decrease counts as a removal.
      if (increased) {
        imageLoader.playBasketAnimation(
            this,
            productImageView,
            binding.toolbar.findViewById(R.id.action_basket)
        )
        productViewModel.sendContentModificationParameters(
            data.id,
            data.name,
            data.price,
            TrackingParams.SortOrder.fromFilter(filterViewModel.filterResult.value.sorting),
            FulfillmentMapper.map(data)
        )
      } else {
        productViewModel.onRemoveFromCart()
      }
    }
  }

  private fun onEvent(event: CategoryOverviewEvent) {
    with(binding) {
      when (event) {
        is CategoryOverviewEvent.ShowError -> showErrorAndResetAmountHandlers()
        is CategoryOverviewEvent.RefreshBasket ->
          basketViewModel.reloadBasket(RefreshBasketAfterChangeState.refreshBasket)
        is CategoryOverviewEvent.ShowBasketError ->
          showSnackbar(root, BasketUiR.string.label_basket_default_error)
        is CategoryOverviewEvent.ShowLogin -> navigator.loginNavigation.openLogin(
            ShopNavigation.navigationSource,
            false,
            arguments
        )
        is CategoryOverviewEvent.ShowRetryIndicator -> {
          networkErrorView.setRetrying(true)
          loadingErrorView.setRetrying(true)
        }
        is CategoryOverviewEvent.HideRetryIndicator -> {
          networkErrorView.setRetrying(false)
          loadingErrorView.setRetrying(false)
        }
        is CategoryOverviewEvent.UpdateMotivationPriceView -> priceRalviDor.update(
            event.targetPrice,
            event.totalPrice
        )
        is CategoryOverviewEvent.FavoritesBottomSheetDismissed -> Unit
        is CategoryOverviewEvent.ShowFavoritesBottomSheetForProduct -> navigator.dialogPage.showFavoritesBottomSheet(
            event.product,
            event.numberOfLists,
            FavoriteOrigin.CATEGORY_RESULTS
        )
        is CategoryOverviewEvent.ShowFavoriteItemUpdate -> showSnackbar(
            root,
            if (event.added) ShopUiR.string.label_items_added_to_list else ShopUiR.string.label_items_removed_from_list,
            -1
        )
        is CategoryOverviewEvent.ShowFavoriteUpdateError ->
          showSnackbar(root, ShopUiR.string.label_items_add_to_list_failed, -1)
      }
    }
  }

  private fun showErrorAndResetAmountHandlers() {
    showSnackbar(binding.root, R.string.label_categories_loading_error, 0)
    // Rebinds every row so amount controls show the list's values again after a failed change.
    adapter.notifyDataSetChanged()
  }

  private fun createStateHandler(
      binding: FragmentShopCategoryOverviewBinding,
      adapter: ProductListAdapter
  ): (State) -> Unit = { state ->
    when (state) {
      is State.LoadingState -> productListNavigator.activate(binding.loadingView)
      is State.Loaded.ResultState -> {
        // The title is read again on each result, since the category may have been set up after
        // the toolbar was first configured.
        binding.toolbar.title = categoryViewModel.title

        // Falls back to 0 while the filters are not loaded or carry no model.
        val totalCount = when (val filterModelContainer = filterViewModel.filterState.value) {
          is FilterViewModel.FilterState.Loaded -> filterModelContainer.filterModel?.totalCount ?: 0
          else -> 0
        }
        // The filter header always comes first in the adapter list
        val adapterList = listOf(ProductListItem.Header(totalCount)) + state.result.products
            .map { ProductListItem.ProductItem(it) }

        adapter.submitList(adapterList)

        productListNavigator.activate(binding.recyclerView)
      }
      is State.Loaded.EmptyState -> productListNavigator.activate(binding.emptyView)
      is State.NetworkErrorState -> productListNavigator.activate(binding.networkErrorView)
      is State.LoadingErrorState -> productListNavigator.activate(binding.loadingErrorView)
    }
  }

  /**
   * Every view passed to activate in the state handler must be in this list so the switcher can
   * hide the others.
   */
  private fun getRevealViews(binding: FragmentShopCategoryOverviewBinding): List<ViewGroup> =
    listOf(
        binding.loadingView,
        binding.recyclerView,
        binding.loadingErrorView,
        binding.networkErrorView,
        binding.emptyView
    )
}
