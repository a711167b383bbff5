/*
 * Shows the user's product overview: a header card summarising purchased products, a list of
 * favorite lists, and actions to create, rename and delete lists. Every dependency is built lazily
 * from one Katana component, and view models are obtained through ViewModelProvider factories that
 * resolve from that component. Each resume runs a login check, and once the user is logged in,
 * checkServiceType either redirects to the start flow or refreshes the basket and loads the
 * products. The overview view model's states choose which view the Bootstrap switcher shows, its
 * effects drive the retry and refresh indicators and the snackbars, and time slot status goes to
 * handleTimeSlotStatus. The binding and the popup are autoCleared, so they are valid only while
 * the view exists.
 */
package de.mineto.app.myproducts.overview.view

import app.list.actions.ItemAction
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import autoclear.autoCleared
import app.basket.BasketStateViewModel
import navigation.ordermodify.OrderModifyNavigation
import de.mineto.app.myproducts.R
import de.mineto.app.myproducts.databinding.FragmentShopMyProductsOverviewBinding
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsItemView
import favorites.MyProductsViewModel as ShopMyProductsOverviewViewModel
import favorites.MyProductsViewModel.Effect as Event
import favorites.MyProductsViewModel.ViewState as State
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.allModules
import app.list.dialog.DeleteListDialog
import app.list.dialog.ListRenameDialog
import app.list.dialog.ShoppingListDialogs
import resources.DrawableResources
import app.timeslot.handleTimeSlotStatus
import app.market.ShopPhase
import app.click.debounce.collectStateFlow
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEventInView
import app.click.debounce.showSnackbarRes as showSnackbar
import app.click.debounce.observeLiveDataInView
import viewmodel.ViewModelProviderFactory as ViewModelDefaults
import myproducts.MyProductsAdapter
import viewmodelkey.viewModelKey
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.injectNow
import popup.ProductsPopup
import app.favorites.navigation.FavoritesNavigator
import app.navigation.main.BaseNavActivity
import app.timeslot.model.TimeSlotStatus
import app.bootstrap.Bootstrap
import app.timeslot2.TimeSlotExpirationViewModel
import app.tracking.shop.ShopTracker
import app.product.viewdata.FavoriteProductsViewData

/**
 * Full-screen fragment with a bottom navigation bar that hosts the my-products overview.
 */
class ShopMyProductsOverviewFragment :
    FullScreenFragment(R.layout.fragment_shop_my_products_overview) {

    override fun getScreenType() =
        FullScreenFragment.ScreenType.FitsSystemWindowScreen(hasBottomNavBar = true)

    /**
     * Assigned only in showFavoriteMenu and dismissed by showMoveDialog and showDeleteDialog, so
     * those two must run only after the menu has been shown for the current view.
     */
    private var productControlPopup: PopupWindow by autoCleared()

    private var binding: FragmentShopMyProductsOverviewBinding by autoCleared()

    private val navigator: AppNavigator by lazy { createNavigator() }

    /**
     * A single component per fragment instance, shared by every create function; the first lazy
     * access to any dependency builds it through allModules().
     */
    private val katanaScope: Component by lazy { createKatanaScope() }

    private val productManager: ShopTracker by lazy { createProductManager() }

    private val viewSwitcher: Bootstrap by lazy { createViewSwitcher() }

    private val adapter: MyProductsAdapter by lazy { createAdapter() }

    private val overviewViewModel: ShopMyProductsOverviewViewModel by lazy { createOverviewViewModel() }

        private val favoriteViewModel: TimeSlotExpirationViewModel by lazy { createFavoriteViewModel() }

    private val serviceViewModel: LoginGuard by lazy { createServiceViewModel() }

    /**
     * Scoped to the activity (see createDialogViewModel), so its basket state is shared with other
     * fragments of the same activity.
     */
    private val dialogViewModel: BasketStateViewModel by lazy { createDialogViewModel() }

    override fun onResume() {
        super.onResume()
        BaseNavActivity.navigateUpAction.invoke()

        // The onLoggedInAction callback is the path for the initial product load, and it runs
        // again on every resume.
        serviceViewModel.let { vm ->
            vm.checkLogin(
                navigator,
                destinationId = FavoritesNavigator.getMyProductsDestinationId(),
                arguments = arguments,
                onLoggedInAction = { checkServiceType() }
            )
        }
        // Called on every resume, whatever the outcome of the login check.
        productManager.trackMyProductsOverview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before the observers and setupViews, because render and handle
        // write into it.
        binding = FragmentShopMyProductsOverviewBinding.bind(view)

        observeLiveData(overviewViewModel.state, ::onStateChange)
        observeLiveEventInView(overviewViewModel.events, ::onEventFired)
        observeLiveDataInView(favoriteViewModel.expirationState) { onUiStateChanged(it) }
        setupViews()
    }

    private fun bindNavigation() {
        binding.notificationView.setupNavigation(navigator.historyPage)
        with(OrderModifyNavigation) {
            // A confirmed order-modify cancellation refreshes the basket so the badge and state
            // stay current.
            setCancelResultListener { confirmed ->
                if (confirmed) dialogViewModel.refreshBasket()
            }
        }
    }

    private fun setupViews() {
        binding.apply {
            toolbar.apply {
                setNavigationOnClickListener { navigator.navigateBack() }
                setBadge(R.id.basketBadge, DrawableResources.icBasket) {
                    navigator.supportPage.navigateToReorder()
                }
                // The basket badge follows reachState for as long as the collection runs.
                collectStateFlow(dialogViewModel.reachState) {
                    setBasketBadgeState(R.id.basketBadge, it)
                }
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.filter -> navigator.reportPage
                            .navigateToFilter(res = resources)
                        R.id.retry -> overviewViewModel.loadMyProducts()
                    }
                    // Returning true marks every menu click as consumed, including ids other than
                    // filter and retry.
                    true
                }
            }
            // Registers every view the switcher toggles; render later names the subset to show,
            // for example the scroll view together with the fab for content.
            viewSwitcher.bind(viewLifecycleOwner) {
                listOf(loadingView, scrollView, errorNetwork, errorLoading, emptyView, fab)
            }
            bodyBinding.recyclerView.apply {
                // No item animator, so list updates from submitList are applied without change
                // animations.
                itemAnimator = null
                // The qualified this is needed because inside recyclerView.apply a plain adapter
                // would mean the RecyclerView's own property.
                adapter = this@ShopMyProductsOverviewFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }
            adapter.onItemSelected = { onFavoriteSelected(it) }
            adapter.onItemModify = { item, view -> onFavoriteOptionsRequested(item, view) }
            errorNetwork.setOnNetworkErrorAction { overviewViewModel.retry() }
            errorLoading.setOnLoadingErrorAction { overviewViewModel.retry() }
            // The empty view's main button leads to the feature destination, while its text button
            // and the fab both open the new-list dialog.
            emptyView.setOnMaterialButtonListener {
                navigator.reportPage.navigateToFeatureDestination()
            }
            emptyView.setTextActionButtonListener { showRenameDialog() }
            // The spinner is not stopped here; it stays visible until the view model emits
            // HideRefreshIndicator.
            swipeRefresh.setOnRefreshListener { overviewViewModel.loadMyProducts() }
            fab.setOnClickListener { showRenameDialog() }
        }
        bindNavigation()
    }

    private fun checkServiceType() {
        // Without a selected service type the user is sent to the start page; otherwise the basket
        // is refreshed first and then the products are loaded.
        if (!overviewViewModel.isServiceTypeSelected()) {
            navigator.navigateToStart()
            navigator.startPage.navigateDefault()
        } else {
            dialogViewModel.refreshBasket()
            overviewViewModel.loadMyProducts()
        }
    }

    private fun showFavoriteMenu(
        anchor: View,
        isRemoveActionAllowed: Boolean,
        listener: (ItemAction) -> Unit,
    ) {
        context?.let {
            ProductsPopup(it, -2, -2).apply {
                setDeleteVisible(isRemoveActionAllowed)
                setOnDeleteListener { listener(ItemAction.Delete) }
                setOnSecondaryListener { listener(ItemAction.Rename) }
                showBelow(anchor)
                // Kept so that the rename and delete dialogs can dismiss the menu they were opened
                // from.
                productControlPopup = this
            }
        }
    }

    private fun onFavoriteSelected(item: FavoriteProductsViewData) {
        navigator.onboardingPage.navigateToFavoriteList(item.title, item.listId.value)
    }

    private fun onFavoriteOptionsRequested(item: FavoriteProductsViewData, anchor: View) {
        // Delete is offered only when the adapter holds more than one list: with one list the
        // entry is hidden, with two it is shown.
        showFavoriteMenu(anchor, adapter.itemCount > 1) {
            when (it) {
                // The secondary action maps to Rename, which opens the prefilled rename dialog in
                // showMoveDialog.
                ItemAction.Rename -> showMoveDialog(item)
                ItemAction.Delete -> showDeleteDialog(item)
            }
        }
    }

    /**
     * Despite its name, this opens the dialog for creating a new favorite list; it is used by the
     * fab and the empty view.
     */
    private fun showRenameDialog() {
        context?.let {
            ShoppingListDialogs.showNewListDialog(it) { name ->
                productManager.trackFavoriteListAdd()
                // The add is tracked before the create request, and the name is trimmed, so "
                // Snacks " is sent as "Snacks".
                overviewViewModel.createFavoriteList(name.trim())
            }
        }
    }

    private fun showMoveDialog(favoriteItem: FavoriteProductsViewData) {
        context?.let {
            // The dialog is prefilled with the current title, and the trimmed result renames the
            // list identified by listId.
            ListRenameDialog.showRenameDialog(it, favoriteItem.title) { name ->
                overviewViewModel.renameFavoriteList(favoriteItem.listId, name.trim())
            }

            // The popup closes as soon as the dialog opens, not when the dialog is confirmed.
            productControlPopup.dismiss()
        }
    }

    private fun showDeleteDialog(favoriteItem: FavoriteProductsViewData) {
        context?.let {
            // The delete request is sent only from the confirmation callback.
            DeleteListDialog.showDeleteConfirmation(it, favoriteItem.title) {
                overviewViewModel.deleteFavoriteList(favoriteItem.listId)
            }
            productControlPopup.dismiss()
        }
    }

    // The view model instance is resolved from the Katana component under its view model key
    private fun createOverviewViewModel(): ShopMyProductsOverviewViewModel {
        val component = katanaScope
        // The factory lambda runs only when the fragment's ViewModelStore has no instance of this
        // class, so a recreated view gets back the existing view model.
        return ViewModelProvider(
            this,
            ViewModelDefaults {
                val name = viewModelKey(ShopMyProductsOverviewViewModel::class.java, null)
                ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name), false).value as ViewModel
            }
        )[ShopMyProductsOverviewViewModel::class.java]
    }

    /**
     * Fragment-scoped, resolved the same way as the overview view model.
     */
    private fun createFavoriteViewModel(): TimeSlotExpirationViewModel {
        val component = katanaScope
        return ViewModelProvider(
            this,
            ViewModelDefaults {
                val name = viewModelKey(TimeSlotExpirationViewModel::class.java, null)
                ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name), false).value as ViewModel
            }
        )[TimeSlotExpirationViewModel::class.java]
    }

    private fun createNavigator(): AppNavigator = AppNavigator(findNavController())

    /**
     * Dependencies that are not view models are resolved straight from the component by their type
     * with no name.
     */
    private fun createProductManager(): ShopTracker =
        ComponentContext.resolve(katanaScope.context(), Key.of(ShopTracker::class.java, null), false).value as ShopTracker

    private fun createAdapter(): MyProductsAdapter = MyProductsAdapter()

    private fun createViewSwitcher(): Bootstrap =
        ComponentContext.resolve(katanaScope.context(), Key.of(Bootstrap::class.java, null), false).value as Bootstrap

    private fun createKatanaScope(): Component = allModules()

    private fun createDialogViewModel(): BasketStateViewModel {
        val component = katanaScope
        // Uses the activity as the owner, so this call needs the fragment to be attached and
        // shares one instance across the activity.
        return ViewModelProvider(
            requireActivity(),
            ViewModelDefaults {
                val name = viewModelKey(BasketStateViewModel::class.java, null)
                ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name), false).value as ViewModel
            }
        )[BasketStateViewModel::class.java]
    }

    private fun createServiceViewModel(): LoginGuard {
        val component = katanaScope
        // Fragment-scoped instance that performs the login check in onResume.
        return ViewModelProvider(
            this,
            ViewModelDefaults {
                val name = viewModelKey(LoginGuard::class.java, null)
                ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name), false).value as ViewModel
            }
        )[LoginGuard::class.java]
    }

    private fun onStateChange(state: State) {
        state.render()
    }

    private fun State.render() {
        when (this) {
            is State.Loading -> viewSwitcher.show(binding.loadingView)
            is State.Content -> {
                // The fab is shown only alongside content; the loading, empty and error states
                // hide it.
                viewSwitcher.show(binding.scrollView, binding.fab)
                // The header card is filled from the purchased summary: its count, the discount
                // flag and the fixed Purchased type.
                binding.itemBinding.anchor.apply {
                    productListTitle = getString(R.string.shopping_list)
                    productCount = myProductsOverview.purchased.count
                    productType = ShopMyProductsItemView.Companion.ProductType.Purchased
                    discounted = myProductsOverview.purchased.isDiscounted
                    setOnSelectListener {
                        navigator.onboardingPage.trackProductSelection()
                    }
                }
                // This list is what adapter.itemCount counts when onFavoriteOptionsRequested
                // decides whether delete is allowed.
                adapter.submitList(myProductsOverview.favorites)
            }
            is State.Empty -> viewSwitcher.show(binding.emptyView)
            is State.NetworkError -> viewSwitcher.show(binding.errorNetwork)
            is State.GeneralError -> viewSwitcher.show(binding.errorLoading)
        }
    }

    private fun onEventFired(event: Event) {
        event.handle()
    }

    private fun Event.handle() {
        when (this) {
            is Event.ShowRetryIndicator -> {
                // Both error views are flagged together because either one may be the visible view
                // when a retry starts.
                binding.errorNetwork.isRetrying = true
                binding.errorLoading.isRetrying = true
            }
            is Event.HideRetryIndicator -> {
                binding.errorNetwork.isRetrying = false
                binding.errorLoading.isRetrying = false
            }
            is Event.HideRefreshIndicator -> {
                // Only the swipe spinner is stopped; the visible view changes through the state
                // stream.
                binding.swipeRefresh.isRefreshing = false
            }
            is Event.CreateFavoriteListError ->
                showSnackbar(binding.root, R.string.error_create_list, -1)
            is Event.DeleteFavoriteListError ->
                showSnackbar(binding.root, R.string.error_delete_list, -1)
            is Event.RenameFavoriteListError ->
                showSnackbar(binding.root, R.string.error_rename_list, -1)
        }
    }

    private fun onUiStateChanged(state: TimeSlotStatus) {
        // The expiration status is handled for the SHOP phase, together with the navigator this
        // fragment uses.
        handleTimeSlotStatus(this, state, navigator, ShopPhase.SHOP)
    }
}
