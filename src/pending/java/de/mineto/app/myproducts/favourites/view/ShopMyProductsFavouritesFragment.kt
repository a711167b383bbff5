/*
 * Shows the user's favourite products as a grid and lets them change amounts, remove items, add
 * everything to the basket, and sort or filter. The layout manager, view switcher, animator,
 * product actions and both view models are resolved lazily from a component built from the
 * fragment arguments. onViewCreated binds the layout, wires clicks into the view model, and
 * observes its state, its one-shot events and the order-modify state. State decides which view the
 * switcher shows and what the adapter lists, while events produce snackbars, navigation and basket
 * updates. Sorting and filter results come back through BasketNavigator and are passed to the view
 * model.
 */
package de.mineto.app.myproducts.favourites.view

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import mainnavigator.MainNavigator

import com.google.android.material.snackbar.Snackbar

import de.mineto.app.mobile.myproducts.R
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBadgeCounter

import product.Product
import product.ProductCompound

import databinding.FragmentShopMyProductsFavouritesBinding

import liveobservers.observe
import liveobservers.observeEvent

import autoclear.autoCleared

import ordermodify.OrderModifyViewModel
import basketnavigation.BasketNavigator
import favouritescomponent.ArgumentScope
import productactions.ProductActions
import productlist.ListItem
import productlist.ProductsAdapter
import shopviews.FlyToBasketAnimator
import shopviews.ViewStateSwitcher
import favouritesviewmodel.ShopMyProductsFavouritesViewModel
import ralvidor.attachToAppBar
import shopmodel.SortingType
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter
import mapping.toBasketSummary
import mapping.toFilter
import viewmodelkey.viewModelKey

import org.rewedigital.katana.Component
import org.rewedigital.katana.Key

class ShopMyProductsFavouritesFragment : Fragment(R.layout.fragment_shop_my_products_favourites) {

    private val navigator: MainNavigator by lazy { MainNavigator(findNavController()) }
    /**
     * Every lazy lookup below goes through this component, so the fragment arguments must be set
     * before any of them is first read.
     */
    private val scope: Component by lazy { ArgumentScope.from(arguments) }
    private val layoutManager: GridLayoutManager by lazy {
        // The resolved value is cast to the requested type, so a binding of another type fails
        // here with a ClassCastException.
        scope.context().resolve(Key.of(GridLayoutManager::class.java, null), false).value as GridLayoutManager
    }
    // View models are resolved from the component through a factory keyed by the view model class
    private val viewModel: ShopMyProductsFavouritesViewModel by lazy {
        val component = scope
        // ViewModelProvider keeps one instance per fragment, so the factory lambda runs only when
        // no instance exists yet for this owner.
        ViewModelProvider(this, ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, viewModelKey(ShopMyProductsFavouritesViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ShopMyProductsFavouritesViewModel::class.java)
    }
    private val orderModifyViewModel: OrderModifyViewModel by lazy {
        val component = scope
        ViewModelProvider(this, ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, viewModelKey(OrderModifyViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }
    private val viewSwitcher: ViewStateSwitcher by lazy {
        scope.context().resolve(Key.of(ViewStateSwitcher::class.java, null), false).value as ViewStateSwitcher
    }
    private val flyToBasketAnimator: FlyToBasketAnimator by lazy {
        scope.context().resolve(Key.of(FlyToBasketAnimator::class.java, null), false).value as FlyToBasketAnimator
    }
    private val productActions: ProductActions by lazy {
        scope.context().resolve(Key.of(ProductActions::class.java, null), false).value as ProductActions
    }

    /**
     * Assigned in onViewCreated, and read by the state, event and click handlers registered there.
     */
    private var binding: FragmentShopMyProductsFavouritesBinding by autoCleared()
    /**
     * The column count comes from an integer resource; both the wishlist toggle and the remove
     * button route to onDeleteFromListClick.
     */
    private val adapter: ProductsAdapter by lazy {
        ProductsAdapter(
            ProductsAdapter.Callbacks(
                onFilterClick = ::onFilterClick,
                onSortClick = ::onSortClick,
                onProductItemClick = ::onProductDetailClick,
                onProductWishlistClick = ::onDeleteFromListClick,
                onProductAmountChanged = ::onProductAmountModified,
                onProductRemoveClick = ::onDeleteFromListClick
            ),
            resources.getInteger(R.integer.shop_my_products_purchased_and_favourites_columns)
        )
    }

    private fun onDeleteFromListClick(product: ProductCompound) = viewModel.removeProduct(product.id)

    private fun onEventFired(event: ShopMyProductsFavouritesViewModel.Event) {
        when (event) {
            // Both basket snackbars offer the same action, which opens the router.
            ShopMyProductsFavouritesViewModel.Event.AddAllSuccess ->
                Snackbar
                    .make(binding.root, R.string.my_purchased_add_all_products_to_basket_success, Snackbar.LENGTH_LONG)
                    .apply { setAction(R.string.my_purchased_add_all_products_to_basket_action) { navigator.router.open() } }
                    .show()

            ShopMyProductsFavouritesViewModel.Event.OrderLimitError ->
                Snackbar
                    .make(binding.root, R.string.my_purchased_add_all_products_to_basket_error_order_limit, Snackbar.LENGTH_LONG)
                    .apply { setAction(R.string.my_purchased_add_all_products_to_basket_action) { navigator.router.open() } }
                    .show()

            // Besides the snackbar, every row is rebound from the adapter's current list.
            ShopMyProductsFavouritesViewModel.Event.BasketUpdateError ->
                Snackbar
                    .make(binding.root, de.mineto.app.mobile.R.string.shop_basket_update_error, Snackbar.LENGTH_LONG)
                    .show().also { adapter.notifyDataSetChanged() }

            is ShopMyProductsFavouritesViewModel.Event.ShowMessage ->
                Snackbar
                    .make(binding.root, event.message, Snackbar.LENGTH_SHORT)
                    .show()

            is ShopMyProductsFavouritesViewModel.Event.MotivationUpdate ->
                binding.priceRalviDor.update(event.second, event.first)

            is ShopMyProductsFavouritesViewModel.Event.ShowSorting ->
                navigator.basketNavigator.showSorting(event.sort)

            is ShopMyProductsFavouritesViewModel.Event.BasketChanged ->
                navigator.basketNavigator.updateBasket(event.basket?.toBasketSummary())

            // The retry indicator is switched on both error views together, whichever one is
            // showing.
            ShopMyProductsFavouritesViewModel.Event.RetryingOff -> {
                binding.networkErrorView.isRetrying = false
                binding.generalErrorView.isRetrying = false
            }
            ShopMyProductsFavouritesViewModel.Event.RetryingOn -> {
                binding.networkErrorView.isRetrying = true
                binding.generalErrorView.isRetrying = true
            }
        }
    }

    /**
     * Invalidates product actions before asking the view model to reload.
     */
    private fun onFilterClick() {
        productActions.invalidate()
        viewModel.reload()
    }

    /**
     * The amount goes to the view model first and then to productActions; the fly animation runs
     * only when hasIncreased is true and targets the toolbar's basket icon.
     */
    private fun onProductAmountModified(image: View, product: Product, count: Int, hasIncreased: Boolean) {
        viewModel.updateAmount(product, count)
        productActions.onAmountChanged(product)

        if (hasIncreased) {
            flyToBasketAnimator.animate(
                this, image, binding.favouritesToolbar.findViewById<View>(de.mineto.app.mobile.myproducts.R.id.shopBasket)
            )
        }
    }

    private fun onProductDetailClick(product: ProductCompound) =
        product.product.code?.let(navigator.productNavigator::openProduct).let {}

    /**
     * Invalidates the purchased data in productActions before loading purchased products in the
     * view model.
     */
    private fun onSortClick() {
        productActions.invalidatePurchased()
        viewModel.loadPurchased()
    }

    private fun onStateChange(state: ShopMyProductsFavouritesViewModel.State) {
        when (state) {
            ShopMyProductsFavouritesViewModel.State.Empty -> viewSwitcher.show(binding.emptyView)
            is ShopMyProductsFavouritesViewModel.State.Content -> {
                // addAllToBasket is shown only together with the content view; the switcher hides
                // it for every other state.
                viewSwitcher.show(binding.contentView, binding.addAllToBasket)

                val basket = viewModel.basket.value
                val basketItemsCount = basket?.itemCount ?: 0
                // One header precedes the products; with 3 items in the basket and 2 favourites
                // the list is Header(3), Product, Product, and a null basket gives Header(0).
                val listItems = listOf(ListItem.Header(basketItemsCount)) + state.products.map(ListItem::Product)

                adapter.submitList(listItems)
            }
            ShopMyProductsFavouritesViewModel.State.GeneralError -> viewSwitcher.show(binding.generalErrorView)
            ShopMyProductsFavouritesViewModel.State.Loading -> viewSwitcher.show(binding.loadingView)
            ShopMyProductsFavouritesViewModel.State.NetworkError -> viewSwitcher.show(binding.networkErrorView)
        }
    }

    override fun onDestroyView() {
        // Clears the layout manager from the old RecyclerView, because the fragment keeps the same
        // lazy GridLayoutManager and a layout manager cannot be attached to two RecyclerViews when
        // the view is recreated.
        view?.let(FragmentShopMyProductsFavouritesBinding::bind)?.contentView?.layoutManager = null
        super.onDestroyView()
    }

    /**
     * Resumes product actions and refreshes the view model each time the fragment comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        productActions.resume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentShopMyProductsFavouritesBinding.bind(view)

        with(binding) {
            // Lists every view the switcher toggles; views passed to show are made visible and the
            // others in this list hidden.
            viewSwitcher.setViewsProvider {
                listOf(
                    contentView,
                    loadingView,
                    generalErrorView,
                    networkErrorView,
                    emptyView,
                    addAllToBasket
                )
            }
        }

        binding.addAllToBasket.setOnClickListener { viewModel.addAllToBasket() }

        binding.emptyView.setOnMaterialButtonListener { navigator.searchNavigator.openSearch() }
        binding.emptyView.setTextActionButtonListener { navigator.basketNavigator.openFavorites() }

        binding.favouritesToolbar.apply {
            setNavigationOnClickListener {
                navigator.back()
            }

            // Adds the basket badge icon to the toolbar; tapping it opens the router.
            setBadge(
                de.mineto.app.mobile.myproducts.R.id.shopBasket,
                de.mineto.app.mobile.R.drawable.ic_shop_cart
            ) {
                navigator.router.open()
            }
            observe(viewLifecycleOwner, viewModel.badgeCount) {
                setBadgeCounter(de.mineto.app.mobile.myproducts.R.id.shopBasket, it)
            }
            observe(viewLifecycleOwner, viewModel.title) { name -> setTitle(name) }
            // Returns true for every item, so clicks on ids other than favourites and search are
            // also consumed.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    de.mineto.app.mobile.myproducts.R.id.shopFavorites -> navigator.basketNavigator.openFavorites()
                    de.mineto.app.mobile.myproducts.R.id.shopSearch -> navigator.searchNavigator.open()
                }
                true
            }
        }
        binding.contentView.also {
            // The adapter's span lookup decides how many columns each item takes, and it is set
            // before the manager is attached to the list.
            layoutManager.spanSizeLookup = adapter.spanSizeLookup
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        // Both error views retry with the same argument.
        binding.networkErrorView.setOnNetworkErrorAction {
            viewModel.retry(false)
        }
        binding.generalErrorView.setOnLoadingErrorAction {
            viewModel.retry(false)
        }

        // State drives the switcher and the list, events are consumed once, and the order-modify
        // state goes directly to the notification bar.
        observe(viewLifecycleOwner, viewModel.state, ::onStateChange)
        observeEvent(viewLifecycleOwner, viewModel.events, ::onEventFired)
        observe(viewLifecycleOwner, orderModifyViewModel.state, binding.orderModifyNotificationBar::onStateChanged)

        // SortingType.valueOf throws IllegalArgumentException if the returned string is not a
        // constant name.
        BasketNavigator.observeSortingResult(this) { sortingResult ->
            viewModel.setSorting(SortingType.valueOf(sortingResult))
        }
        BasketNavigator.observeFilterResult(this) { filterResult ->
            viewModel.setFilter(filterResult.toFilter())
        }

        // Links the price motivation view to the app bar; MotivationUpdate events later update it.
        binding.priceRalviDor.attachToAppBar(binding.appBarFavourites)
    }
}
