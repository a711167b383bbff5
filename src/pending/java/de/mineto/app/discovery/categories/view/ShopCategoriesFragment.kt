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
import discovery.category.CategoryMapper
import app.shop.model.Category
import de.mineto.app.discovery.R
import de.mineto.app.discovery.categories.viewmodel.ShopCategoriesViewModel
import de.mineto.app.discovery.databinding.FragmentShopCategoryBinding
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.allModules
import observation.collectSharedFlow
import observation.collectStateFlow
import observation.observeLiveData
import observation.observeLiveEventInView
import ordermodify.OrderModifyViewModel
import navigation.ordermodify.OrderModifyNavigation
import screenaction.MainAction
import app.shop.navigation.ShopNavigator
import app.timeslot2.TimeSlotExpirationViewModel
import timeslotstatus.renderTimeSlotStatus
import category.CategoryTracker
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class ShopCategoriesFragment : FullScreenFragment(R.layout.fragment_shop_category) {

    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(lightStatusBar = true)

    /**
     * Lazy because findNavController needs the fragment to be attached.
     */
    private val router: AppNavigator by lazy { AppNavigator(findNavController()) }

    /**
     * One scope, created once, backs every lookup in this fragment.
     */
    private val katanaScope: org.rewedigital.katana.b_2 by lazy { createKatanaScope() }
    private val categoryAdapter: ShopCategoryAdapter by lazy { createCategoryAdapter() }
    private val tracker: CategoryTracker by lazy { createTracker() }
    /**
     * Null when the arguments carry no category.
     */
    private val categoryArgument: Category? by lazy { readCategoryArgument() }
    private val title: String? by lazy { readTitleArgument() }
    private val showBasket: Boolean by lazy { readShowBasketArgument() }
    private val categoriesViewModel: ShopCategoriesViewModel by lazy { createCategoriesViewModel() }
    private val shopViewModel: OrderModifyViewModel by lazy { createShopViewModel() }
    private val secondaryViewModel: TimeSlotExpirationViewModel by lazy { createSecondaryViewModel() }
    private val basketViewModel: BasketStateViewModel by lazy { createBasketViewModel() }

    private var binding: FragmentShopCategoryBinding by autoCleared(this)

    private fun setupToolbar() {
        val toolbar = binding.toolbar

        with(toolbar) {
            setNavigationOnClickListener { onNavigationClick() }
            setBadge(R.id.basketBadge, R.drawable.ic_basket) { onBasketBadgeClick() }
            // The badge follows every later reach-state emission, not just the first.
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
     * Always returns true, so every menu click counts as handled, even for ids not listed here.
     */
    private fun onMenuItemClick(toolbar: Toolbar, item: MenuItem) = true.also {
        when (item.itemId) {
            R.id.menuShop -> router.shopNavigator.navigateToBasket(resources = toolbar.resources)
            R.id.menuOnboarding -> router.onboardingPage.openBasket()
        }
    }

    /**
     * Resolved lazily from the scope, so one adapter serves every view this fragment instance
     * creates.
     */
    private fun createCategoryAdapter() = org.rewedigital.katana.c_2.f(
        katanaScope.f(),
        org.rewedigital.katana.m_2.b(ShopCategoryAdapter::class.java, null),
        false
    ).a() as ShopCategoryAdapter

    private fun onCategoriesEvent(event: ShopCategoriesViewModel.CategoriesEvent) = when (event) {
        is ShopCategoriesViewModel.CategoriesEvent.OnLoadFailed -> router.navigateBack()
    }

    private fun onStateChanged(state: ShopCategoriesViewModel.CategoriesState) = with(binding.toolbar) {
        when (state) {
            is ShopCategoriesViewModel.CategoriesState.Content -> {
                val categories = state.categories
                // Assumes a Content list is never empty and always starts with a HeaderData. An
                // empty list throws NoSuchElementException, and any other first item throws
                // ClassCastException.
                title = (categories.first() as ShopCategoryAdapterData.HeaderData).category.name
                categoryAdapter.apply {
                    setEnabled(state.shouldShowIcons)
                    submitList(categories)
                }
            }
            is ShopCategoriesViewModel.CategoriesState.Loading -> Unit
        }
    }

    private fun createShopViewModel(): OrderModifyViewModel {
        val component = katanaScope
        // The factory only runs when the fragment's store has no OrderModifyViewModel yet. Later
        // calls return the stored instance.
        return ViewModelProvider(this, ViewModelProviderFactory {
            org.rewedigital.katana.c_2.f(
                component.f(),
                org.rewedigital.katana.m_2.b(
                    ViewModel::class.java,
                    viewModelKey(OrderModifyViewModel::class.java, null)
                ),
                false
            ).a() as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }

    private fun setBinding(shopCategoryBinding: FragmentShopCategoryBinding) {
        binding = shopCategoryBinding
    }

    private fun observeViewModels() = with(binding) {
        collectSharedFlow(categoriesViewModel.events, this@ShopCategoriesFragment::onCategoriesEvent)
        collectStateFlow(categoriesViewModel.state, this@ShopCategoriesFragment::onStateChanged)
        observeLiveData(shopViewModel.loading, notificationView::onStateChanged)
        observeLiveEventInView(secondaryViewModel.expirationState) {
            this@ShopCategoriesFragment.renderTimeSlotStatus(it, router)
        }
    }

    private fun createCategoriesViewModel(): ShopCategoriesViewModel {
        val component = katanaScope
        // Scoped to this fragment, so the loaded state survives view recreation.
        return ViewModelProvider(this, ViewModelProviderFactory {
            org.rewedigital.katana.c_2.f(
                component.f(),
                org.rewedigital.katana.m_2.b(
                    ViewModel::class.java,
                    viewModelKey(ShopCategoriesViewModel::class.java, null)
                ),
                false
            ).a() as ViewModel
        }).get(ShopCategoriesViewModel::class.java)
    }

    private fun readShowBasketArgument() = ShopNavigator.getShowIcons(arguments)

    private fun createSecondaryViewModel(): TimeSlotExpirationViewModel {
        val component = katanaScope
        return ViewModelProvider(this, ViewModelProviderFactory {
            org.rewedigital.katana.c_2.f(
                component.f(),
                org.rewedigital.katana.m_2.b(
                    ViewModel::class.java,
                    viewModelKey(TimeSlotExpirationViewModel::class.java, null)
                ),
                false
            ).a() as ViewModel
        }).get(TimeSlotExpirationViewModel::class.java)
    }

    private fun createTracker() = org.rewedigital.katana.c_2.f(
        katanaScope.f(),
        org.rewedigital.katana.m_2.b(CategoryTracker::class.java, null),
        false
    ).a() as CategoryTracker

    // Shared with the activity so the basket state survives across screens
    private fun createBasketViewModel(): BasketStateViewModel {
        val component = katanaScope
        val activity = requireActivity()
        return ViewModelProvider(activity, ViewModelProviderFactory {
            org.rewedigital.katana.c_2.f(
                component.f(),
                org.rewedigital.katana.m_2.b(
                    ViewModel::class.java,
                    viewModelKey(BasketStateViewModel::class.java, null)
                ),
                false
            ).a() as ViewModel
        }).get(BasketStateViewModel::class.java)
    }

    private fun readCategoryArgument() =
        ShopNavigator.getCategory(arguments)?.let(CategoryMapper::toUiCategory)

    /**
     * With an invalid service type nothing is loaded. The stack goes back to the start destination
     * and then opens the default start page.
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
        // The adapter outlives the view, so this drops the click lambda that captured the old
        // RecyclerView.
        categoryAdapter.onCategoryClicked = {}
        // Binds the view again rather than reading `binding`, and does nothing if there is no
        // view. Detaching lets the old RecyclerView release the adapter, which lives as long as
        // the fragment.
        view?.let(FragmentShopCategoryBinding::bind)?.recyclerView?.adapter = null
    }

    private fun setupRecyclerView() = with(binding) {
        recyclerView.run {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Item changes never resize the RecyclerView itself, so layout passes can skip
            // re-measuring it.
            setHasFixedSize(true)
        }

        categoryAdapter.apply {
            onCategoryClicked = { category -> onCategoryClick(recyclerView, category) }
            onCategoryProductsClicked = { category -> onCategorySelected(category) }
        }

        recyclerView.adapter = categoryAdapter
    }

    private fun onCategoryClick(recyclerView: RecyclerView, category: Category) {
        router.shopNavigator.navigateToCategoryProducts(category.name, category.slug, recyclerView.resources)
    }

    private fun onCategorySelected(category: Category) {
        router.shopNavigator.navigateToCategory(CategoryMapper.toParcelableCategory(category), false)
    }

    private fun setupNavigation() {
        binding.notificationView.setupNavigation(router.historyPage)
        // The basket is reloaded only after a successful order-modify result. A failure leaves the
        // badge as it is.
        OrderModifyNavigation.observeResult(this) { success ->
            if (success) {
                basketViewModel.refreshBasket()
            }
        }
    }

    override fun onDestroyView() {
        releaseAdapter()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        MainAction.resumeAction.invoke()
        // Fires on every resume, including a return from the back stack, not only on first
        // display.
        tracker.trackCategoryView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because every setup step below reads `binding`.
        setBinding(FragmentShopCategoryBinding.bind(view))
        setupToolbar()
        setupRecyclerView()
        setupNavigation()
        observeViewModels()

        // Runs after the observers are attached, so the first state and any load-failure event
        // reach this view.
        loadContent()
    }
}
