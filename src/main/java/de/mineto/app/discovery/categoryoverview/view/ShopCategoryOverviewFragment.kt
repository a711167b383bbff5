/*
 * Shows one shop category's products in a grid, pulls further pages as the list scrolls, and
 * switches among loading, list, empty and error views to follow the category view model's state.
 * The category view model supplies states and one-off events. The activity-wide basket view model
 * receives amount changes and sends basket state back to the category view model. onViewCreated
 * binds the layout, registers the switchable views, wires the toolbar, list and retry actions,
 * then starts observing. onResume refreshes the basket and reselects the category, and
 * onDestroyView detaches the list. The lazily built adapter, layout manager and paging listener
 * belong to the fragment, so a recreated view reuses them.
 */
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
import app.basket.BasketStateViewModel
import app.checkout4.ShopState
import de.mineto.app.discovery.R as BasketUiR
import shop.catalog.Product
import shop.catalog.ProductCompound
import de.mineto.app.discovery.R
import app.shop.category.ShopCategoryOverviewViewModel
import app.shop.category.ShopCategoryOverviewViewModel.ViewModelAction as CategoryOverviewEvent
import app.shop.category.ShopCategoryOverviewViewModel.ViewState as State
import de.mineto.app.discovery.databinding.FragmentShopCategoryOverviewBinding
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.recyclerpaging.RecyclerPagingListener
import app.click.debounce.collectSharedFlow as observeEvents
import app.click.debounce.collectStateFlow as observe
import app.click.debounce.showSnackbarRes as showSnackbar
import app.di.allModules as shopCategoryOverviewComponent
import app.navigation3.AppNavigator
import app.favorites.navigation.FavoriteUpdateNavigator
import app.favorites.navigation.ListingOrigin
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.shop.navigation.ShopNavigator as ShopNavigation
import productlist.ProductListAdapter
import productlist.ProductListItem
import de.mineto.app.discovery.R as ShopUiR
import uihelpers.ViewStateSwitcher
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import org.rewedigital.katana.injectNow
import viewmodelkey.viewModelKey as viewModelName

class ShopCategoryOverviewFragment : FullScreenFragment(R.layout.fragment_shop_category_overview),
  FavoriteUpdateNavigator {
  override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()
  private val navigator by lazy { AppNavigator(findNavController()) }
  private val katanaScope by lazy { shopCategoryOverviewComponent() }
  /**
   * Scoped to this fragment, so the factory lambda runs only when the provider has no instance
   * yet; the Katana component then builds the view model under its class key.
   */
  private val categoryViewModel: ShopCategoryOverviewViewModel by lazy {
    val component = katanaScope
    ViewModelProvider(this, ViewModelFactory {
      component.injectNow<ViewModel>(viewModelName(ShopCategoryOverviewViewModel::class.java, null))
    }).get(ShopCategoryOverviewViewModel::class.java)
  }
  /**
   * Scoped to the activity rather than the fragment, so any other screen that asks the same
   * activity gets this same basket instance.
   */
  private val basketViewModel: BasketStateViewModel by lazy {
    val component = katanaScope
    ViewModelProvider(requireActivity(), ViewModelFactory {
      component.injectNow<ViewModel>(viewModelName(BasketStateViewModel::class.java, null))
    }).get(BasketStateViewModel::class.java)
  }
  /**
   * The column count comes from a resource and is also passed to the adapter, so grid and adapter
   * agree on the row width.
   */
  private val gridLayoutManager: GridLayoutManager by lazy {
    GridLayoutManager(requireContext(), resources.getInteger(R.integer.category_overview_columns))
  }
  private val productListNavigator: ViewStateSwitcher by lazy { ViewStateSwitcher() }
  private val adapter by lazy {
    ProductListAdapter(createAdapterCallbacks(), resources.getInteger(R.integer.category_overview_columns))
  }
  private val pagingListener by lazy {
    // Built from the shared grid layout manager, so its paging decisions use the same positions
    // the list is laid out with. Each page request goes to loadPage.
    RecyclerPagingListener(gridLayoutManager, categoryViewModel.createPagingCallbacks(), categoryViewModel::loadPage, 15)
  }
  private var binding: FragmentShopCategoryOverviewBinding by autoCleared()
  /**
   * Both values stay null when the arguments do not yield them, and refreshCategory then selects
   * nothing.
   */
  private val categoryNameArgument: String? by lazy { ShopNavigation.getCategoryName(arguments, resources) }
  private val categoryPathArgument: String? by lazy { ShopNavigation.getCategorySlug(arguments, resources) }

  private companion object {}

  /**
   * Runs on every return to the screen, for example after coming back from a product page, so
   * basket contents and the category list are loaded again.
   */
  override fun onResume() {
    super.onResume()

    basketViewModel.refreshBasket()

    refreshCategory()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = FragmentShopCategoryOverviewBinding.bind(view)

    // The local copy keeps the lambda tied to this view's binding rather than rereading the
    // auto-cleared property later.
    val binding = binding
    productListNavigator.prepareForReveal(viewLifecycleOwner) { getRevealViews(binding) }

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

  /**
   * States and events are collected through the debounce helpers. Favorite updates reported back
   * to the fragment are wrapped in their id types, and a null item id stays null.
   */
  private fun observeViewModels() {
    with(this) {
      observe(categoryViewModel.stateFlow, createStateHandler(binding, adapter))

      observeEvents(categoryViewModel.eventFlow, ::onEvent)

      observe(basketViewModel.basketState, categoryViewModel::onBasketStateChanged)

      setProductFavoriteUpdateListener { listId, itemId, productId ->
        categoryViewModel.updateFavorite(
            FavoriteListId(listId),
            itemId?.let { FavoriteItemId(it) },
            productId
        )
      }
    }
  }

  /**
   * Detaching happens before super, while the fragment still returns its view.
   */
  override fun onDestroyView() {
    unbindRecyclerView()
    super.onDestroyView()
  }

  private fun unbindRecyclerView() {
    // Rebinds from the current view instead of reading the binding property. When there is no
    // view, nothing is detached.
    view?.let { FragmentShopCategoryOverviewBinding.bind(it) }?.apply {
      recyclerView.apply {
        layoutManager = null
        adapter = null
        removeOnScrollListener(pagingListener)
      }
    }
  }

  private fun refreshCategory() {
    // Name and path are used only as a pair. This repeats on every resume.
    if (categoryNameArgument != null && categoryPathArgument != null) {
      // The double-bang calls cannot fail here, because both lazy values are fixed once read and
      // were just checked for null.
      categoryViewModel.selectCategory(categoryNameArgument!!, categoryPathArgument!!)
    }
  }

  private fun FragmentShopCategoryOverviewBinding.setupToolbar() {
    toolbar.apply {
      setNavigationOnClickListener(::onNavigationClicked)

      // Set from the view model at setup, and set again whenever a Result state arrives.
      title = categoryViewModel.categoryName

      setBadge(R.id.action_basket, ShopUiR.drawable.ic_badge_active, ::onBasketClicked)

      // The badge follows the basket view model's reach state for as long as this observation is
      // active.
      observe(basketViewModel.reachState) { setBasketBadgeState(R.id.action_basket, it) }
      setupNavigation()

      setOnMenuItemClickListener { onMenuItemClick(this, it) }
    }
  }

  private fun FragmentShopCategoryOverviewBinding.setupRecyclerView() = recyclerView.apply {
    val manager = gridLayoutManager
    // The adapter supplies the span sizes, so each of its items sets how many of the grid's
    // columns it fills.
    manager.spanSizeLookup = this@ShopCategoryOverviewFragment.adapter.spanSizeLookup
    layoutManager = manager
    adapter = this@ShopCategoryOverviewFragment.adapter

    addOnScrollListener(pagingListener)
  }

  private fun FragmentShopCategoryOverviewBinding.setupNavigation() {
    orderModifyNotificationView.setupNavigation(navigator.historyPage)
  }

  private fun onNavigationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    navigator.navigateBack()
  }

  private fun onBasketClicked() {
    navigator.supportPage.navigateToReorder()
  }

  /**
   * Reports every menu item click as handled without acting on it.
   */
  private fun onMenuItemClick(toolbar: Toolbar, item: MenuItem) = true

  private fun onProductClicked(productCompound: ProductCompound) {
    val product = productCompound.product
    navigator.sharePage.navigateToProduct(product.id, resources)
  }

  /**
   * Retrying goes through the same page loading that the paging listener uses.
   */
  private fun retryLoading() = categoryViewModel.loadPage()

  private fun createAdapterCallbacks() = ProductListAdapter.Callbacks(
      { onProductClicked(it) },
      categoryViewModel::onFavoriteClick,
      ::onProductAmountModified
  )

  private fun onProductAmountModified(productImageView: View, data: Product, newAmount: Int, increased: Boolean) {
    // Without a listing id, nothing is sent to the basket.
    data.listingId?.let { listingId ->
      basketViewModel.updateBasketItem(ShopState.BasketUpdateData(listingId, newAmount))
    }
  }

  /**
   * Events that need no screen change map to Unit, so the when still covers every event type.
   */
  private fun onEvent(event: CategoryOverviewEvent) {
    with(binding) {
      when (event) {
        is CategoryOverviewEvent.ShowErrorAndResetAmountHandlers -> showErrorAndResetAmountHandlers()
        is CategoryOverviewEvent.RefreshBasket -> basketViewModel.refreshBasket()
        is CategoryOverviewEvent.ShowBasketError ->
          showSnackbar(root, BasketUiR.string.label_basket_default_error)
        // Sign-in and the price motivation bar (basket part) are not in the build yet.
        is CategoryOverviewEvent.ShowLogin -> Unit
        is CategoryOverviewEvent.ShowRetryIndicator -> {
          // Both error views get the flag because whichever one the switcher is showing must
          // display the retry state.
          networkErrorView.isRetrying = true
          loadingErrorView.isRetrying = true
        }
        is CategoryOverviewEvent.HideRetryIndicator -> {
          networkErrorView.isRetrying = false
          loadingErrorView.isRetrying = false
        }
        is CategoryOverviewEvent.UpdateMotivationPriceView -> Unit
        is CategoryOverviewEvent.FavoritesBottomSheetDismissed -> Unit
        is CategoryOverviewEvent.ShowFavoritesBottomSheetForProduct -> navigator.onboardingPage.navigateToFavoritesBottomSheet(
            event.product,
            event.numberOfLists,
            ListingOrigin.CATEGORY_RESULTS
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
    // Rebinding every row redraws each item from the adapter's current list, so amount controls
    // the user changed show the listed values again.
    showSnackbar(binding.root, R.string.label_categories_loading_error, 0)
    adapter.notifyDataSetChanged()
  }

  /**
   * Branches are tested in order, so Result must come before its parent LoadedState; any other
   * loaded state falls through to the empty view. For example, a Result with itemsCount 40 and 20
   * loaded products produces 21 adapter items: one header that shows 40, then the 20 products.
   */
  private fun createStateHandler(
      binding: FragmentShopCategoryOverviewBinding,
      adapter: ProductListAdapter
  ): (State) -> Unit = { state ->
    when (state) {
      is State.Loading -> productListNavigator.activate(binding.loadingView)
      is State.LoadedState.Result -> {
        binding.toolbar.title = categoryViewModel.categoryName

        val totalCount = state.searchViewData.itemsCount
        // The filter header always comes first in the adapter list
        val adapterList = listOf(ProductListItem.Header(totalCount)) + state.searchViewData.products
            .map { ProductListItem.ProductItem(it) }

        // The full list, header included, replaces the adapter contents on each Result.
        adapter.submitList(adapterList)

        productListNavigator.activate(binding.recyclerView)
      }
      is State.LoadedState -> productListNavigator.activate(binding.emptyView)
      is State.NetworkError -> productListNavigator.activate(binding.networkErrorView)
      is State.LoadingError -> productListNavigator.activate(binding.loadingErrorView)
    }
  }

  /**
   * Every view that createStateHandler activates must appear here, because the switcher can only
   * reveal views registered through this list.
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
