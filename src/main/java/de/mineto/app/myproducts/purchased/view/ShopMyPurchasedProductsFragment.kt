/*
 * Shows a grid of products the user has bought before and passes every action on them to view
 * models, trackers and navigation. onViewCreated binds the layout, then initViews sets up the
 * toolbar, the recycler and the five state views, and initObservers subscribes to the view model.
 * The state stream decides which single view is visible and feeds the list to the adapter. The
 * event stream carries one-off effects such as snackbars, navigation, retry flags and basket
 * refreshes. All dependencies are resolved lazily from one Katana component created on first use.
 * The basket view model is scoped to the activity and the other view models to this fragment.
 */
package de.mineto.app.myproducts.purchased.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.basket.BasketStateViewModel as BasketViewModel
import basketaction.BasketAction
import uikit.NetworkClient as AddToBasketAnimator
import autoclear.autoCleared
import app.filters.SortOrder as MyProductsSorting
import app.filters.ProductTag
import de.mineto.app.data.shop.myproducts.model.domain.ShoppingListId
import de.mineto.app.data.shop.myproducts.model.domain.ShoppingListName
import shop.catalog.Product
import shop.catalog.ProductCompound
import de.mineto.app.myproducts.R
import de.mineto.app.myproducts.databinding.FragmentShopMyPurchasedProductsBinding
import de.mineto.app.myproducts.purchased.viewmodel.ShopMyPurchasedProductsViewModel
import de.mineto.app.myproducts.purchased.viewmodel.ShopMyPurchasedProductsViewModel.PurchasedProductsEvent
import de.mineto.app.myproducts.purchased.viewmodel.ShopMyPurchasedProductsViewModel.PurchasedProductsState
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.myproducts.R as TelnoLixR
import de.mineto.app.telnolix.animation.ShopAnimator
import app.mapper.myproducts.toDomainFilter as toMyProductsFilter
import app.mapper.myproducts.toParcelableFilter
import app.click.debounce.observeLiveEvent as observeConsumable
import app.click.debounce.collectSharedFlowInView as observeEvents
import app.click.debounce.observeLiveData as observeNullable
import app.click.debounce.collectStateFlow as observeState
import app.click.debounce.showSnackbarRes as showSnackbar
import ui.swipe.ItemSwipeHelper as ProductItemTouchCallback
import app.ralvidor.animation.slideInFromAnchor as bindToAppBar
import app.product.list.ShopProductAdapter as MyProductsAdapter
import myproductshooks.MyProductsHooks
import myproductsinjection.createMyProductsComponent
import app.navigation3.AppNavigator as MyProductsNavigation
import app.favorites.navigation.FavoritesNavigator
import app.navigation2.ShoppingTab
import myproductsrouting.MyProductsOrigin
import myproductsrouting.MyProductsRouter
import myproductsrouting.ShoppingListPickerHost
import myproductstracking.PurchasedProductsTracking
import ordermodify.OrderModifyViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.producttag.ProductTagInfoHandler as ProductTagHandler
import navigation.ordermodify.OrderModifyNavigation as RefreshResultRouter
import shoppinglist.AddToShoppingListViewModel
import shoppinglisthandling.handleShoppingListState
import app.navigation.search.SearchNavigator as ShopNavigation
import viewmodel.ViewModelProviderFactory as ComponentViewModelFactory
import viewmodelkey.viewModelKey

class ShopMyPurchasedProductsFragment :
    FullScreenFragment(R.layout.fragment_shop_my_purchased_products), ShoppingListPickerHost {

    /**
     * Window insets are also applied to the bottom view.
     */
    // FitsSystemWindowScreen has no bottom view flag; its defaults fit the system windows.
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Returns the one instance held in screenType, so every call hands back the same object.
     */
    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType

    /**
     * Properties
     */

    private val scope by lazy { MyProductsNavigation(findNavController()) }

    /**
     * Like every lazy property here, this is built on first access, and scope calls
     * findNavController, so the first access must happen while the fragment sits in a navigation
     * host.
     */
    private val navigator: ShopNavigation by lazy { scope.loginPage }

    /**
     * The router wraps the same NavController that scope holds, so both navigate within one back
     * stack.
     */
    private val router: MyProductsRouter by lazy { MyProductsRouter(scope.navController) }

    /**
     * Created once per fragment instance; every dependency below is resolved from it and shares
     * its lifetime.
     */
    private val katanaScope: Component by lazy { createMyProductsComponent() }

    // Instances below are looked up in the Katana component by their class
    private val animator: ShopAnimator by lazy {
        // Lookup uses the class key with a null qualifier; the Kotlin cast throws
        // ClassCastException if the component returns another type.
        ComponentContext.resolve(katanaScope.context(), Key.of(ShopAnimator::class.java, null), false).value as ShopAnimator
    }

    private val basketAnimator: AddToBasketAnimator by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(AddToBasketAnimator::class.java, null), false).value as AddToBasketAnimator
    }

    private val layoutManager: GridLayoutManager by lazy {
        // This one GridLayoutManager lives as long as the fragment and outlives each view. A
        // RecyclerView refuses a layout manager already attached elsewhere, so onDestroyView
        // detaches it.
        ComponentContext.resolve(katanaScope.context(), Key.of(GridLayoutManager::class.java, null), false).value as GridLayoutManager
    }

    private val trackingHelper: PurchasedProductsTracking by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(PurchasedProductsTracking::class.java, null), false).value as PurchasedProductsTracking
    }

    // View models are created by the Katana component under their view model key
    private val viewModel: ShopMyPurchasedProductsViewModel by lazy {
        // The factory lambda runs only when this fragment's ViewModelStore has no instance yet;
        // later lookups return the stored view model without asking the component again.
        ViewModelProvider(this, ComponentViewModelFactory {
            ComponentContext.resolve(
                katanaScope.context(),
                Key.of(ViewModel::class.java, viewModelKey(ShopMyPurchasedProductsViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ShopMyPurchasedProductsViewModel::class.java)
    }

    private val productTagViewModel: OrderModifyViewModel by lazy {
        ViewModelProvider(this, ComponentViewModelFactory {
            ComponentContext.resolve(
                katanaScope.context(),
                Key.of(ViewModel::class.java, viewModelKey(OrderModifyViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }

    /**
     * Fragment-scoped like the two above; its state is observed in initObservers and handed to
     * handleShoppingListState.
     */
    private val priceViewModel: AddToShoppingListViewModel by lazy {
        ViewModelProvider(this, ComponentViewModelFactory {
            ComponentContext.resolve(
                katanaScope.context(),
                Key.of(ViewModel::class.java, viewModelKey(AddToShoppingListViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(AddToShoppingListViewModel::class.java)
    }

    private val basketViewModel: BasketViewModel by lazy {
        // Scoped to requireActivity(), so fragments of the same activity that use this key share
        // one basket state. requireActivity throws if the fragment is detached.
        ViewModelProvider(requireActivity(), ComponentViewModelFactory {
            ComponentContext.resolve(
                katanaScope.context(),
                Key.of(ViewModel::class.java, viewModelKey(BasketViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(BasketViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated; initViews and initObservers both read it, so they run only after
     * that assignment.
     */
    private var binding: FragmentShopMyPurchasedProductsBinding by autoCleared()

    private val obneRixDialog by lazy {
        // Built on the first tag click, with requireContext and a bound reference to
        // scope.product::showObneRixInfo, which the handler receives as a callback.
        ProductTagHandler(requireContext(), scope.product::showObneRixInfo)
    }

    private val adapter by lazy {
        // Most callbacks route through fragment methods that add tracking or navigation. The
        // secondary click goes straight to deleteMyPurchasedProduct. The span count comes from
        // resources, so the column count can differ by resource qualifier.
        MyProductsAdapter(
            MyProductsAdapter.ClickActions(
                onFilterClick = ::onFilterClick,
                onSortingClick = ::onSortClick,
                onProductClick = ::onProductDetailClick,
                onBookmarkClick = ::onBookmarkClick,
                onProductAmountModified = ::onProductAmountModified,
                onSecondaryClick = viewModel::deleteMyPurchasedProduct,
                onAlternativeProductsButtonClick = ::onAlternativeProductsButtonClick,
                onProductTagClick = ::onProductTagClick
            ),
            resources.getInteger(R.integer.my_products_span_count)
        )
    }

    /**
     * Methods
     */

    private fun initRecyclerView() = with(binding.contentView) {
        // Swipe handling for the list rows is attached directly to the recycler.
        ItemTouchHelper(ProductItemTouchCallback()).attachToRecyclerView(this)

        // Inside with(binding.contentView), the bare names layoutManager and adapter refer to the
        // RecyclerView's own properties, so the fragment's fields need the qualified this.
        layoutManager = this@ShopMyPurchasedProductsFragment.layoutManager.apply {
            // The adapter's lookup decides how many of the span-count columns each item occupies.
            spanSizeLookup = this@ShopMyPurchasedProductsFragment.adapter.createSpanSizeLookup()
        }

        adapter = this@ShopMyPurchasedProductsFragment.adapter
    }

    private fun initToolbar() = with(binding.toolbar) {
        setNavigationOnClickListener { scope.navigateBack() }

        // The basket badge on the menu item opens scope.supportPage.navigateToReorder when tapped.
        setBadge(R.id.shopBasket, TelnoLixR.drawable.ic_basket) {
            scope.supportPage.navigateToReorder()
        }

        // Each emission of reachState redraws the badge on the shopBasket item.
        observeState(basketViewModel.reachState) {
            setBasketBadgeState(R.id.shopBasket, it)
        }

        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.shopSearch -> navigator.navigateToSearch(searchByVoice = false)
                R.id.shopClose -> scope.navigateBack()
            }

            // Returns true for every item, including ids neither branch matches, so every click
            // counts as handled.
            true
        }
    }

    private fun onAlternativeProductsButtonClick(productId: String, name: String, imageUrl: String) {
        // ShoppingTab.MY_PRODUCTS is passed so the alternatives screen is tied to this tab.
        scope.reportPage.navigateToAlternativeProducts(productId, name, imageUrl, resources, ShoppingTab.MY_PRODUCTS)
    }

    private fun onBookmarkClick(product: ProductCompound) {
        viewModel.bookmarkProduct(product)
    }

    private fun onFilterClick() {
        trackingHelper.trackFilterClick()
        viewModel.openFilter()
    }

    private fun onProductAmountModified(
        productImage: View,
        product: Product,
        count: Int,
        hasIncreased: Boolean
    ) {
        // A product without an id is ignored completely: no tracking, no basket update, no
        // animation.
        val productId = product.id ?: return
        val trackingInfo = product.advertisement

        if (trackingInfo != null) {
            trackingHelper.trackProductInfo(trackingInfo.id)
        }

        // Update carries the new absolute count, not a difference. hasIncreased only chooses the
        // animation and the tracking call.
        viewModel.modifyBasket(BasketAction.Update(productId, count))

        if (hasIncreased) {
            // The product image is animated toward the basket icon found in the toolbar, the same
            // view that shows the badge.
            basketAnimator.animateToBasket(
                this@ShopMyPurchasedProductsFragment,
                productImage,
                binding.toolbar.findViewById<View>(R.id.shopBasket)
            )
            trackingHelper.trackAddToBasket(product)
        } else {
            trackingHelper.trackRemoveFromBasket()
        }
    }

    private fun onProductDetailClick(product: ProductCompound) {
        val item = product.product

        val trackingInfo = item.advertisement

        // Unlike the amount handler, tracking here comes before the id check, so an advertised
        // product without an id is still tracked but does not navigate.
        if (trackingInfo != null) {
            trackingHelper.trackProductInfo(trackingInfo.id)
        }

        val productId = item.id ?: return

        scope.sharePage.navigateToProduct(productId, resources)
    }

    private fun onProductTagClick(productTag: ProductTag) {
        obneRixDialog.show(productTag)
    }

    private fun onPurchasedProductsEvent(event: PurchasedProductsEvent) {
        when (event) {
            is PurchasedProductsEvent.DeleteError -> {
                showSnackbar(binding.root, TelnoLixR.string.my_products_delete_error, 0)

                // Rebinds every row from the adapter's current data after the failed delete.
                adapter.notifyDataSetChanged()
            }
            is PurchasedProductsEvent.OpenSorting -> {
                scope.onboardingPage.navigateToMyProductsSorting(event.sorting)
            }
            is PurchasedProductsEvent.OpenFilter -> {
                // The filter may be null; the safe call then passes null to the navigation call.
                scope.onboardingPage.navigateToMyProductsFilter(event.filter?.toParcelableFilter())
            }
            is PurchasedProductsEvent.OpenShoppingListPicker -> router.openShoppingListPicker(
                event.productId,
                event.productName,
                MyProductsOrigin.MyProductsPurchasedProducts
            )
            is PurchasedProductsEvent.AddToShoppingListResult -> {
                showSnackbar(
                    binding.root,
                    if (event.isSuccess) TelnoLixR.string.shopping_list_add_success else TelnoLixR.string.shopping_list_add_error,
                    -1
                )
            }
            is PurchasedProductsEvent.GeneralError -> {
                showSnackbar(binding.root, TelnoLixR.string.general_error, -1)
            }
            is PurchasedProductsEvent.Navigate -> {
                // Reopens the purchased-products destination with this fragment's own arguments.
                scope.navController.navigate(MyProductsRouter.purchasedProductsDestination(), arguments)
            }
            is PurchasedProductsEvent.RetryFinished -> {
                // Both error views get the flag, so whichever one is visible reflects the retry.
                binding.networkErrorView.isRetrying = false
                binding.loadingErrorView.isRetrying = false
            }
            is PurchasedProductsEvent.RetryStarted -> {
                binding.networkErrorView.isRetrying = true
                binding.loadingErrorView.isRetrying = true
            }
            is PurchasedProductsEvent.RefreshBasket -> {
                basketViewModel.refreshBasket()
            }
            is PurchasedProductsEvent.UpdateBasket -> {
                basketViewModel.updateBasketItem(event.basket)
            }
        }
    }

    private fun onSortClick() {
        trackingHelper.trackSortClick()
        viewModel.openSorting()
    }

    /**
     * Each state shows exactly one of the five views bound to the animator. Only Content submits
     * items, so the adapter keeps the last submitted list while another state is visible.
     */
    private fun onStateChange(state: PurchasedProductsState) {
        when (state) {
            is PurchasedProductsState.NetworkError -> {
                animator.showElementArray(binding.networkErrorView)
            }
            is PurchasedProductsState.LoadingError -> {
                animator.showElementArray(binding.loadingErrorView)
            }
            is PurchasedProductsState.Loading -> {
                animator.showElementArray(binding.loadingView)
            }
            is PurchasedProductsState.Empty -> {
                animator.showElementArray(binding.emptyView)
            }
            is PurchasedProductsState.Content -> {
                animator.showElementArray(binding.contentView)

                adapter.submitList(state.items)
            }
        }
    }

    private fun initObservers() {
        // State and events are collected through separate helpers. State drives what stays
        // visible, and events trigger one-off reactions.
        observeState(viewModel.state, ::onStateChange)

        observeEvents(viewModel.events, ::onPurchasedProductsEvent)

        observeNullable(productTagViewModel.loading, binding.orderModifyNotificationBar::setState)

        // The sorting result arrives as a name and is parsed with valueOf, which throws
        // IllegalArgumentException for a name not in MyProductsSorting.
        with(FavoritesNavigator) { setSortingResultListener { sortingResult ->
            viewModel.applySorting(MyProductsSorting.valueOf(sortingResult))
        } }

        with(FavoritesNavigator) { setFilterResultListener { filterResult ->
            viewModel.applyFilter(filterResult.toMyProductsFilter())
        } }

        // A reload follows only when the cancel result is true; a false result changes nothing.
        with(RefreshResultRouter) { setCancelResultListener {
            if (it) {
                viewModel.reload(true)
            }
        } }

        // listId is always wrapped, while listName is wrapped only when present and otherwise
        // passed as null.
        setShoppingListResultListener(this) { listId, listName, productId ->
            viewModel.addToShoppingList(
                ShoppingListId(listId),
                listName?.let { ShoppingListName(it) },
                productId
            )
        }

        observeConsumable(priceViewModel.state) { state ->
            handleShoppingListState(state, scope)
        }
    }

    private fun initViews() {
        with(binding) {
            initToolbar()

            initRecyclerView()

            // The animator gets the five views it switches between. initViews runs before
            // initObservers, so this binding exists before the first state reaches onStateChange.
            animator.bind(viewLifecycleOwner) {
                listOf<ViewGroup>(
                    loadingView,
                    emptyView,
                    contentView,
                    networkErrorView,
                    loadingErrorView
                )
            }

            // Ties priceRalviDor to the app bar.
            priceRalviDor.bindToAppBar(appBarMyPurchasedProducts)

            orderModifyNotificationBar.setupNavigation(scope.historyPage)

            emptyView.setOnMaterialButtonListener {
                scope.sharePage.popBackToHome()
            }

            // Both error screens retry with reload(false), unlike the cancel result, which uses
            // reload(true).
            networkErrorView.setOnNetworkErrorAction {
                viewModel.reload(false)
            }

            loadingErrorView.setOnLoadingErrorAction {
                viewModel.reload(false)
            }
        }
    }

    override fun onDestroyView() {
        // Binds the view that still exists and clears its recycler's layout manager. This frees
        // the retained GridLayoutManager for the RecyclerView of the next view.
        view?.let { FragmentShopMyPurchasedProductsBinding.bind(it) }?.contentView?.layoutManager = null

        super.onDestroyView()
    }

    /*
     * Lifecycle
     */

    override fun onResume() {
        super.onResume()

        // These run on every resume, not only after creation: data loads again, the hook fires and
        // a screen view is tracked each time.
        viewModel.load()
        MyProductsHooks.onScreenResumed.invoke()
        trackingHelper.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned first because initViews and initObservers both read binding.
        binding = FragmentShopMyPurchasedProductsBinding.bind(view)

        initViews()

        initObservers()
    }
}
