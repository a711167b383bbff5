/*
 * Shows a list of shop categories. When the view is created it binds the layout, sets up the
 * toolbar, list, notification navigation and view-model observers, then asks the category view
 * model to load. The adapter, tracker and both view models are resolved lazily from one DI
 * component built by allModules(). Category state sets the toolbar title and the adapter's list,
 * and a load-failure event leaves the screen. The basket view model belongs to the activity and is
 * refreshed after a load and after a successful order-modify cancel.
 */
package de.mineto.app.discovery.categories.view

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.navigation3.AppNavigator
import autoclear.autoCleared
import app.basket.BasketStateViewModel
import app.basket4.ReachState
import discovery.category.toParcelableCategory
import discovery.category.toUiCategory
import de.mineto.app.navigation.discovery.model.ParcelableCategory
import app.shop.model.Category
import de.mineto.app.discovery.R
import app.shopcategory.CategoryViewModel
import de.mineto.app.discovery.databinding.FragmentShopCategoryBinding
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.allModules
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import navigation.ordermodify.OrderModifyNavigation
import screenaction.MainAction
import app.shop.navigation.ShopNavigator
import category.CategoryTracker
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class ShopCategoriesFragment : FullScreenFragment(R.layout.fragment_shop_category) {

    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy, so findNavController is called only on first use, once the fragment is attached to its
     * navigation host.
     */
    private val router: AppNavigator by lazy { AppNavigator(findNavController()) }

    /**
     * One component per fragment instance; every lazy resolve below reads from this same
     * component.
     */
    private val katanaScope: org.rewedigital.katana.Component by lazy { createKatanaScope() }
    private val categoryAdapter: ShopCategoryAdapter by lazy { createCategoryAdapter() }
    private val tracker: CategoryTracker by lazy { createTracker() }
    /**
     * Null when the arguments carry no category; it is passed to loadCategory as is.
     */
    private val categoryArgument: Category? by lazy { readCategoryArgument() }
    private val title: String? by lazy { readTitleArgument() }
    private val showBasket: Boolean by lazy { readShowBasketArgument() }
    /**
     * Scoped to this fragment, so the factory runs only when no CategoryViewModel is stored yet,
     * and an existing one survives configuration changes.
     */
    private val categoriesViewModel: CategoryViewModel by lazy { createCategoriesViewModel() }
    private val basketViewModel: BasketStateViewModel by lazy { createBasketViewModel() }

    /**
     * Assigned in onViewCreated through assignBinding; the setup methods read it, so they must run
     * after that.
     */
    private var binding: FragmentShopCategoryBinding by autoCleared()

    private fun setupToolbar() {
        val toolbar = binding.toolbar

        with(toolbar) {
            setNavigationOnClickListener { onNavigationClick() }
            setBadge(R.id.basketBadge, R.drawable.ic_basket) { onBasketBadgeClick() }
            // Each new reach state re-applies the basket badge, so the badge follows the basket
            // while the view exists.
            collectStateFlow(basketViewModel.reachState) { reach -> updateBasketBadge(this, reach) }
            setOnMenuItemClickListener { item -> onMenuItemClick(this, item) }
        }
    }

    private fun onNavigationClick() = router.navigateBack()

    private fun onBasketBadgeClick() = router.supportPage.navigateToReorder()

    private fun updateBasketBadge(toolbar: Toolbar, reach: ReachState) = with(toolbar) {
        setBasketBadgeState(R.id.basketBadge, reach)
    }

    /**
     * Always returns true, so every menu click counts as handled. The basket's own menu entries
     * come with the basket screens; the toolbar's basket badge handles its clicks itself.
     */
    private fun onMenuItemClick(toolbar: Toolbar, item: MenuItem) = true

    /**
     * Resolves the adapter from the shared component; the cast throws if the bound value is not a
     * ShopCategoryAdapter.
     */
    private fun createCategoryAdapter() = org.rewedigital.katana.ComponentContext.resolve(
        katanaScope.context(),
        org.rewedigital.katana.Key.of(ShopCategoryAdapter::class.java, null),
        false
    ).value as ShopCategoryAdapter

    /**
     * An exhaustive when over the event type; a failed load closes the screen.
     */
    private fun onCategoriesEvent(event: CategoryViewModel.Event) = when (event) {
        is CategoryViewModel.Event.OnLoadFailed -> router.navigateBack()
    }

    private fun onStateChanged(state: CategoryViewModel.State) = with(binding.toolbar) {
        when (state) {
            is CategoryViewModel.State.Content -> {
                val categories = state.categoriesData
                // Requires the first item to be HeaderData: an empty list throws
                // NoSuchElementException and any other first item throws ClassCastException. For a
                // header holding category "Drinks", the toolbar title becomes "Drinks".
                title = (categories.first() as ShopCategoryAdapterData.HeaderData).category.name
                categoryAdapter.apply {
                    enabled = state.shouldShowIcons
                    submitList(categories)
                }
            }
            is CategoryViewModel.State.Loading -> Unit
        }
    }

    /**
     * The JVM name keeps this method's signature from clashing with the delegated binding
     * property's own setter.
     */
    @JvmName("assignBinding")
    private fun setBinding(shopCategoryBinding: FragmentShopCategoryBinding) {
        binding = shopCategoryBinding
    }

    /**
     * Events are one-shot and collected as a shared flow; state is collected as a state flow, so
     * the latest state is applied on collection.
     */
    private fun observeViewModels() = with(binding) {
        collectSharedFlow(categoriesViewModel.events, this@ShopCategoriesFragment::onCategoriesEvent)
        collectStateFlow(categoriesViewModel.state, this@ShopCategoriesFragment::onStateChanged)
    }

    private fun createCategoriesViewModel(): CategoryViewModel {
        val component = katanaScope
        return ViewModelProvider(this, ViewModelProviderFactory {
            org.rewedigital.katana.ComponentContext.resolve(
                component.context(),
                org.rewedigital.katana.Key.of(
                    ViewModel::class.java,
                    viewModelKey(CategoryViewModel::class.java, null)
                ),
                false
            ).value as ViewModel
        }).get(CategoryViewModel::class.java)
    }

    private fun readShowBasketArgument() = ShopNavigator.getShowIcons(arguments)

    private fun createTracker() = org.rewedigital.katana.ComponentContext.resolve(
        katanaScope.context(),
        org.rewedigital.katana.Key.of(CategoryTracker::class.java, null),
        false
    ).value as CategoryTracker

    // Shared with the activity so the basket state survives across screens
    private fun createBasketViewModel(): BasketStateViewModel {
        val component = katanaScope
        val activity = requireActivity()
        // The factory runs only if the activity holds no BasketStateViewModel yet, so an existing
        // instance is reused regardless of this fragment's component.
        return ViewModelProvider(activity, ViewModelProviderFactory {
            org.rewedigital.katana.ComponentContext.resolve(
                component.context(),
                org.rewedigital.katana.Key.of(
                    ViewModel::class.java,
                    viewModelKey(BasketStateViewModel::class.java, null)
                ),
                false
            ).value as ViewModel
        }).get(BasketStateViewModel::class.java)
    }

    private fun readCategoryArgument() =
        ShopNavigator.getCategory(arguments)?.let(ParcelableCategory::toUiCategory)

    /**
     * Loading and the basket refresh happen only for a valid service type; otherwise the screen
     * routes to the start page and loads nothing.
     */
    private fun loadContent() = if (categoriesViewModel.isServiceTypeValid()) {
        categoriesViewModel.loadCategory(categoryArgument, title, showBasket)
        basketViewModel.refreshBasket()
    } else {
        router.navigateToStart()
        router.startPage.navigateDefault()
    }

    private fun createKatanaScope() = allModules()

    private fun readTitleArgument() =
        ShopNavigator.getSearchTerm(resources, arguments)

    private fun releaseAdapter() {
        // The adapter outlives the view, so this drops the products-click lambda that captured
        // the old RecyclerView.
        categoryAdapter.onCategoryProductsClicked = {}
        // Binds afresh from the current view instead of reading the binding property; with no
        // view, nothing is cleared.
        view?.let(FragmentShopCategoryBinding::bind)?.recyclerView?.adapter = null
    }

    private fun setupRecyclerView() = with(binding) {
        recyclerView.run {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            setHasFixedSize(true)
        }

        // Both callbacks are set again on each view creation, because the adapter is reused across
        // views.
        categoryAdapter.apply {
            onCategoryClicked = { category -> onCategorySelected(category) }
            onCategoryProductsClicked = { category -> onCategoryClick(recyclerView, category) }
        }

        recyclerView.adapter = categoryAdapter
    }

    private fun onCategoryClick(recyclerView: RecyclerView, category: Category) {
        // Uses the list's resources to build the products navigation for the clicked category's
        // name and slug.
        router.reportPage.navigateToCategoryProducts(category.name, category.slug, recyclerView.resources)
    }

    private fun onCategorySelected(category: Category) {
        router.reportPage.navigateToCategory(category.toParcelableCategory(), false)
    }

    private fun setupNavigation() {
        binding.notificationView.setupNavigation(router.historyPage)
        // The basket is refreshed only when the cancel result reports success.
        with(OrderModifyNavigation) { setCancelResultListener { success ->
            if (success) {
                basketViewModel.refreshBasket()
            }
        } }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the view is still there to unbind the adapter from.
        releaseAdapter()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Both run on every resume, including a return from the back stack, so the category view
        // is tracked each time.
        MainAction.resumeAction.invoke()
        tracker.trackCategoryView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding comes first, since every setup step reads it; loadContent runs last so the
        // observers are in place before loading starts.
        setBinding(FragmentShopCategoryBinding.bind(view))
        setupToolbar()
        setupRecyclerView()
        setupNavigation()
        observeViewModels()

        loadContent()
    }
}
