/*
 * Renders the shopping basket and routes user actions from it to view models and navigation.
 * Collaborators and view models come lazily from one Katana component: BasketStateViewModel is
 * scoped to the activity and the other view models to this fragment. The basket state held by
 * BasketStateViewModel is relayed to BasketOverviewViewModel, which answers with overview states
 * and one-off events. Those states switch the screen between skeleton, error, empty and content
 * views through loadingStateHelper. Content fills the line item list, the violation notifications,
 * the summary, the time slot and both checkout buttons. Amount changes, removals, checkout and
 * order-modification cancellation are passed back to the view models.
 */
package de.mineto.app.basket.view

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import app.basket.overview.BasketOverviewViewModel
import app.basket.overview.BasketOverviewViewModel.BasketOverviewEvent
import app.basket.overview.BasketOverviewViewModel.BasketOverviewState
import de.mineto.app.basket.R
import de.mineto.app.basket.databinding.FragmentBasketOverviewBinding
import app.basket.state.BasketState
import de.mineto.app.basket.view.customview.BasketTimeSlotView
import app.basket.overview2.BasketOverviewViewData
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem as BasketItemViewData
import app.filters.ProductTag
import model.ActivityState
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.animation.animations.scale
import de.mineto.app.style.composable.view.notification.NotificationBar
import de.mineto.app.style.composable.view.notification.NotificationType
import de.mineto.app.style.view.button.SubtitleButton
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBasketBadgeState
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.address.text.BasketSummary
import app.basket.BasketStateViewModel
import app.basket.adapter.ShopBasketLineItemsAdapter
import app.basket4.MinDelivery
import app.basket4.Violation
import app.basket4.firstBlockingViolation
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import app.click.debounce.formatDate
import app.click.debounce.getStringFromRes
import app.click.debounce.observeLiveDataInView
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.click.debounce.setVisibilityAll
import app.click.debounce.showErrorMessage
import app.click.debounce.showSnackbarAboveNav
import app.click.debounce.showSnackbarRes
import autoclear.autoCleared
import app.logging2.Logger2
import navigation2.CheckoutNavigator
import app.mappers.DateTimeParser
import app.mappers.PriceFormatter3
import app.market.DeliveryMode
import availability.EComGalviRiaViewModel
import app.market.ShopPhase
import app.ralvidor.animation.slideInFromAnchor
import app.loyalty.reorder.ReorderNavigator
import app.loyalty.reorder.ReorderNavigator.Companion.setInfoDialogResultListener
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.network.NetworkStateObserver
import app.producttag.ProductTagInfoHandler
import app.res.KatanaApplication
import app.resources.R as SharedR
import resources.StringResources
import app.navigation2.ShoppingTab
import app.summary.SummaryAction
import app.summary.SummarySection
import app.timeslot.handleTimeSlotStatus
import app.timeslot2.TimeSlotExpirationViewModel
import app.tracking.adobe.ProductPromoTypeResolver
import basket.BasketTrackingController
import dialog.ConfirmDialogFactory
import de.mineto.app.style.view.dialog.AppDialog
import app.bootstrap.Bootstrap
import katana.KatanaRootHolder
import org.rewedigital.katana.Component
import ui.swipe.ItemSwipeHelper
import viewmodel.ViewModelProviderFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * The layout is inflated by the Fragment constructor from this layout id, and onViewCreated only
 * binds the generated binding to that existing view.
 */
class BasketOverviewFragment : FullScreenFragment(R.layout.fragment_basket_overview) {

    /**
     * This is lazy because findNavController needs the fragment attached to a navigation host, so
     * the first access must come after attachment.
     */
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }

    /**
     * Fetched once, and every injectNow call below resolves from this same component.
     */
    private val component: Component by lazy { KatanaRootHolder.basketComponent() }

    private val loadingStateHelper: Bootstrap by lazy {
        component.injectNow<Bootstrap>()
    }

    private val tracker: BasketTrackingController by lazy {
        component.injectNow<BasketTrackingController>()
    }

    /**
     * Scoped to this fragment, so the factory runs only when the fragment's store has no instance
     * yet, and the injected view model is looked up by its class-derived name with no qualifier.
     */
    private val basketOverviewViewModel: BasketOverviewViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProviderFactory {
                component.injectNow<ViewModel>(viewModelName(BasketOverviewViewModel::class.java, null))
            }
        ).get(BasketOverviewViewModel::class.java)
    }

    /**
     * Scoped to the activity, so every screen of that activity that asks for it this way shares
     * one instance, and its basket state is not rebuilt with each fragment instance.
     */
    private val basketViewModel: BasketStateViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory {
                component.injectNow<ViewModel>(viewModelName(BasketStateViewModel::class.java, null))
            }
        ).get(BasketStateViewModel::class.java)
    }

    private val availabilityViewModel: EComGalviRiaViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProviderFactory {
                component.injectNow<ViewModel>(viewModelName(EComGalviRiaViewModel::class.java, null))
            }
        ).get(EComGalviRiaViewModel::class.java)
    }

    private val timeSlotExpirationViewModel: TimeSlotExpirationViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProviderFactory {
                component.injectNow<ViewModel>(viewModelName(TimeSlotExpirationViewModel::class.java, null))
            }
        ).get(TimeSlotExpirationViewModel::class.java)
    }

    /**
     * Needs a context at first use, and passes showObneRixInfo as a method reference for the
     * handler to call.
     */
    private val productTagHandler: ProductTagInfoHandler by lazy {
        ProductTagInfoHandler(requireContext(), navigator.product::showObneRixInfo)
    }

    /**
     * Held by the fragment rather than the view, so the same adapter is reattached in
     * setupRecyclerView whenever the view is recreated, and its callbacks are references to this
     * fragment's methods.
     */
    private val adapter by lazy {
        ShopBasketLineItemsAdapter(
            clickActions = ShopBasketLineItemsAdapter.ClickActions(
                onProductClick = ::onProductClick,
                onLimitReachedAction = ::onLimitReachedAction,
                onAlternativeProductsButtonClick = ::onAlternativeProductsButtonClick,
                onProductTagClick = ::onProductTagClick,
                onRemoveItemClick = ::onRemoveItemClick
            )
        )
    }

    /**
     * Assigned only in onViewCreated through setBinding, and every method here that reads it runs
     * after that call.
     */
    private var binding: FragmentBasketOverviewBinding by autoCleared()

    /**
     * Asks for a layout that keeps room for the bottom navigation bar.
     */
    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen =
        FullScreenFragment.ScreenType.FitsSystemWindowScreen(hasBottomNavBar = true)

    /**
     * The title and the info button depend on shopDetails. Only a pickup that is not a POI shows
     * the groceries info button instead of the service type button. For example, PICKUP with isPoi
     * false gives the pickup title, shows the groceries info button and hides the service type
     * button. A null value is laid out like delivery.
     */
    private fun updateServiceTypeUi() {
        binding.apply {
            when (basketOverviewViewModel.shopDetails) {
                null -> {
                    titleText.text = getString(R.string.basket_title_delivery)
                    groceriesInfoButton.setVisibilityState(Gone)
                    serviceTypeButton.setVisibilityState(Visible)
                }
                DeliveryMode.PICKUP -> {
                    titleText.text = getString(R.string.basket_title_pickup)
                    if (basketOverviewViewModel.shopInfo.isPoi) {
                        groceriesInfoButton.setVisibilityState(Gone)
                        serviceTypeButton.setVisibilityState(Visible)
                    } else {
                        groceriesInfoButton.setVisibilityState(Visible)
                        serviceTypeButton.setVisibilityState(Gone)
                    }
                }
                DeliveryMode.DELIVERY, DeliveryMode.UNKNOWN -> {
                    titleText.text = getString(R.string.basket_title_delivery)
                    groceriesInfoButton.setVisibilityState(Gone)
                    serviceTypeButton.setVisibilityState(Visible)
                }
            }
            // The time slot view is given the service type only when one is known, so a null keeps
            // whatever it had before.
            basketOverviewViewModel.shopDetails?.let {
                this.timeSlotView.serviceType = it
            }
        }
    }

    /**
     * The market state drives the order-modify header, and the activity-wide basket state is
     * forwarded to the overview view model. That view model's state flow and event flow then drive
     * the content. Time slot expiration goes to the shared handler with the BASKET phase.
     */
    private fun bindViewModelObservers() {
        collectStateFlow(basketOverviewViewModel.basketStateFlow, ::onBasketOverviewStateChange)
        collectStateFlow(basketOverviewViewModel.marketStateFlow, ::onOrderModifyStateChanged)
        collectStateFlow(basketViewModel.basketState, ::onBasketStateChange)
        collectSharedFlow(basketOverviewViewModel.eventFlow, ::onBasketOverviewEvent)
        observeLiveDataInView(timeSlotExpirationViewModel.expirationState) { state ->
            handleTimeSlotStatus(this@BasketOverviewFragment, state, navigator, ShopPhase.BASKET)
        }
    }

    /**
     * Also registers callbacks that are not tied to views: a reconnect refreshes the basket, and a
     * result from the info dialog logs the cart view again.
     */
    private fun setupListeners() {
        binding.apply {
            serviceTypeButton.setDebouncedClick { onEditClick() }
            groceriesInfoButton.setDebouncedClick(navigator.infoDialogs::groceriesInfoDialog)
            vouchersInfoButton.setDebouncedClick(navigator.infoDialogs::vouchersInfoDialog)

            emptyStateView.setOnActionListener { onAddItemsClick() }
            // The binding is handed over so that the refresh callback can stop the spinner through
            // it.
            swipeRefresh.setOnRefreshListener { onRefresh(this) }
            setupFooterActions()
            NetworkStateObserver.observeNetworkState(this@BasketOverviewFragment) { isConnected ->
                onNetworkStateChanged(isConnected)
            }
            // Called with the fragment as receiver, because inside apply the receiver is the
            // binding.
            this@BasketOverviewFragment.setInfoDialogResultListener {
                onScreenVisible()
            }
        }
    }

    private fun onEditClick() {
        tracker.trackServiceTypeClick()
        navigator.infoDialogs.serviceTypeInfoDialog()
    }

    private fun onAddItemsClick() {
        navigator.navigateToStart()
    }

    /**
     * The spinner stays visible until the view model runs the completion callback.
     */
    private fun onRefresh(binding: FragmentBasketOverviewBinding) {
        basketViewModel.refreshBasketState { binding.swipeRefresh.isRefreshing = false }
    }

    /**
     * Only a reconnect triggers work here. A loss of connection changes nothing directly, because
     * error views come from the overview states.
     */
    private fun onNetworkStateChanged(isConnected: Boolean) {
        if (isConnected) {
            basketViewModel.refreshBasket()
        }
    }

    private fun onScreenVisible() {
        tracker.trackViewCart()
    }

    /**
     * Attaches swipe handling, disables item animations so that amount changes redraw rows in
     * place, and hands the shared adapter to the list.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            ItemTouchHelper(ItemSwipeHelper()).attachToRecyclerView(this)
            itemAnimator = null
            adapter = this@BasketOverviewFragment.adapter
            // This is reassigned on every view setup, so the listener always refers to the current
            // fragment state.
            this@BasketOverviewFragment.adapter.onAmountChangedListener = { lineItem, position, increased ->
                if (increased && lineItem is BasketItemViewData.ProductItem.AvailableProductLineItem) {
                    val product = lineItem.product
                    tracker.trackBasketAdd(
                        product.productId,
                        product.singlePrice,
                        product.hasTiers(),
                        ProductPromoTypeResolver.resolveOfferPromoType(product)
                    )
                } else if (!increased) {
                    tracker.syncBasketState()
                }
                basketOverviewViewModel.emitBasketItemUpdate(lineItem, position)
            }
        }
    }

    /**
     * Clicking the badge scrolls the basket back to the top, and the badge follows reachState for
     * as long as it is collected.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { navigator.navigateBack() }
            setBadge(R.id.action_basket, SharedR.drawable.ic_basket) { scrollToTop() }
            // Called with the fragment as receiver, because inside apply the receiver is the
            // toolbar.
            this@BasketOverviewFragment.collectStateFlow(basketViewModel.reachState) {
                setBasketBadgeState(R.id.action_basket, it)
            }
            // Returns true for every item, including ids not listed here, so every menu click is
            // reported as handled.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_search -> navigator.loginPage.navigateToSearch(false)
                    R.id.action_more -> navigator.more.open()
                }
                true
            }
        }
    }

    private fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * The toolbar, listeners and list are set up before loadingStateHelper is bound to the
     * scrollable views it will switch between.
     */
    private fun setupViews() {
        setupToolbar()
        setupListeners()
        setupRecyclerView()

        binding.apply {
            priceRalviDor.slideInFromAnchor(appBarLayout)
            orderNotification.setupNavigation(navigator.historyPage)

            // The helper receives a lambda that builds the view list from the current binding.
            loadingStateHelper.bind(viewLifecycleOwner) { listScrollableViews(this) }

            networkErrorView.setOnNetworkErrorAction { onNetworkErrorRetry() }

            loadingErrorView.setOnLoadingErrorAction { onLoadingErrorRetry() }
        }
    }

    /**
     * These are the five views that loadingStateHelper alternates between. Each overview state
     * shows one of them, so a new state view must be added here as well.
     */
    private fun listScrollableViews(binding: FragmentBasketOverviewBinding) = listOf<ViewGroup>(
        binding.skeletonView,
        binding.networkErrorView,
        binding.loadingErrorView,
        binding.scrollView,
        binding.emptyStateView
    )

    /**
     * The network error and loading error retries trigger the same reload, and the two differ only
     * in which view showed the error.
     */
    private fun onNetworkErrorRetry() {
        basketOverviewViewModel.notifyRetryAndReload()
    }

    private fun onLoadingErrorRetry() {
        basketOverviewViewModel.notifyRetryAndReload()
    }

    private fun onProductClick(productId: String) {
        navigator.sharePage.navigateToProduct(productId, resources)
    }

    /**
     * The limit value is inserted into the message, and the snackbar is placed above the bottom
     * navigation.
     */
    private fun onLimitReachedAction(limit: Int) {
        showSnackbarAboveNav(binding.root, getString(SharedR.string.basket_line_item_limit_reached, limit))
    }

    private fun onAlternativeProductsButtonClick(
        productId: String,
        productName: String,
        imageUrl: String
    ) {
        navigator.reportPage.navigateToAlternativeProducts(productId, productName, imageUrl, resources, ShoppingTab.BASKET)
    }

    private fun onProductTagClick(productTag: ProductTag) {
        productTagHandler.show(productTag)
    }

    /**
     * Removal goes straight to updateLineItem and bypasses the amount listener, so no tracking
     * call is made for it here.
     */
    private fun onRemoveItemClick(lineItem: BasketItemViewData.ProductItem, position: Int) {
        basketOverviewViewModel.updateLineItem(lineItem, position)
    }

    /**
     * A null value keeps the current booking type. Any non-null string becomes Reserved with that
     * string, so "X" yields Reserved("X").
     */
    private fun updateTimeSlot(value: String?) {
        binding.timeSlotView.apply {
            bookingType = (value?.run { BasketTimeSlotView.BookingType.Reserved(this) }
                ?: bookingType)
        }
    }

    private fun openTimeSlotSelection() {
        navigator.rewardPage.navigateToTimeSlot(ShopPhase.BASKET)
    }

    // Blocks descendant focus while the summary is made visible, so it does not take the focus.
    private fun updateFocusability() {
        binding.summary.apply {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setVisibilityState(Visible)
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    // The property's own setter takes the JVM name setBinding.
    @JvmName("assignBinding")
    private fun setBinding(value: FragmentBasketOverviewBinding) {
        binding = value
    }

    /**
     * Loads nothing itself: it only redirects to service selection, after resetting the back
     * stack, when no market is selected.
     */
    private fun openServiceSelectionIfNeeded() {
        if (!availabilityViewModel.isValidServiceTypeSelected()) {
            navigator.resetBackStack()
            navigator.startPage.openPage()
        }
    }

    /**
     * Both cancel controls share one action, and either opens the same confirmation dialog.
     */
    private fun setupFooterActions() {
        binding.apply {
            val action = { showInfoDialog() }
            cancelModifyButton.setDebouncedClick(action)
            cancelModifyLink.setDebouncedClick(action)
        }
    }

    /**
     * Only the positive button has an action here, and it resets the basket and reloads it.
     */
    private fun showInfoDialog() {
        ConfirmDialogFactory.show(
            requireContext(),
            ConfirmDialogFactory.Configuration(
                messageId = R.string.cancel_order_modification_dialog_message,
                onPositive = basketOverviewViewModel::resetBasketAndReload
            )
        )
    }

    /**
     * Runs for both the top and the bottom button on every content bind. Setting Processed first
     * undoes the Processing state set by ShowBasketProgressIndicator.
     */
    private fun setupCheckoutButton(checkoutButton: SubtitleButton, overview: BasketOverviewViewData) {
        checkoutButton.updateButtonState(SubtitleButton.Companion.State.Processed)
        checkoutButton.title = getString(R.string.basket_checkout_button)
        checkoutButton.subtitle = PriceFormatter3.formatPrice(overview.basketSummary.totalPrice)

        // A button is enabled only when there are no violations and at least one available
        // product. The value is computed once per bind and captured by the click listener.
        val isCheckoutButtonEnabled =
            overview.violations.isEmpty() && overview.availableProducts.isNotEmpty()

        checkoutButton.setEnabled(isCheckoutButtonEnabled)

        checkoutButton.setDelayedOnClickListener {
            // Checkout loads the basket only when the button is enabled and the service is
            // DELIVERY or PICKUP. Otherwise the branches below are tried in order: no products, a
            // blocking violation, any violation, and finally logging. For example, with products
            // present, no violations and shopDetails null or UNKNOWN, the click reaches the
            // logging branch.
            if (
                isCheckoutButtonEnabled &&
                (basketOverviewViewModel.shopDetails == DeliveryMode.DELIVERY ||
                        basketOverviewViewModel.shopDetails == DeliveryMode.PICKUP)
            ) {
                basketOverviewViewModel.loadBasket()
            } else {
                val violation = overview.violations.firstOrNull()

                when {
                    overview.availableProducts.isEmpty() ->
                        showSnackbarRes(binding.root, R.string.basket_empty_checkout_hint)
                    // For a blocking violation the screen scrolls to the top so that the
                    // notifications sit in view, and both notification views are animated.
                    overview.violations.firstBlockingViolation() != null -> {
                        binding.scrollView.smoothScrollTo(0, 0)
                        scale(binding.lorneRexExceededNotification, midScale = 1.2f).start()
                        scale(binding.maximumLineItemsReachedNotification, midScale = 1.2f).start()
                    }
                    // The snackbar shows the message of the first violation in the list, which
                    // need not be a blocking one.
                    violation != null -> {
                        showSnackbarAboveNav(binding.root, violation.message)
                    }
                    else -> {
                        Logger2.logError(
                            "Invalid state with undefined violation blocks checkout. $overview",
                            IllegalStateException("Unknown violation appeared that blocks the checkout."),
                            "BasketOverviewFragment@setupCheckoutButton"
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps each delivery mode to the title used by the order-modify header. The header fills that
     * title with a formatted date.
     */
    private fun getServiceTypeTitle(serviceType: DeliveryMode): Int = when (serviceType) {
        DeliveryMode.PICKUP -> R.string.order_modify_title_pickup
        DeliveryMode.DELIVERY -> R.string.order_modify_title_delivery
        DeliveryMode.UNKNOWN -> R.string.order_modify_title_unknown
    }

    /**
     * The notification shows only while the CAN_SHOW_BASKET_NOTIFICATION flag in
     * default_preferences is true, which is the default. Closing it removes the view from its
     * parent and stores false, so later binds hide it.
     */
    private fun onNotificationDataChanged(notificationData: String?) {
        binding.apply {
            if (notificationData != null) {
                basketNotification.apply {
                    visibility =
                        if (requireContext().getSharedPreferences("default_preferences", Context.MODE_PRIVATE).getBoolean(
                                "CAN_SHOW_BASKET_NOTIFICATION",
                                true
                            )
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // The composable gets the notification text as its title, and its close
                    // handler captures this binding.
                    setContentWithAppTheme {
                        NotificationBar(
                            title = notificationData,
                            type = NotificationType.INFO,
                            onCloseButtonClick = {
                                (binding.basketNotification.parent as ViewGroup).removeView(basketNotification)
                                requireContext().getSharedPreferences("default_preferences", Context.MODE_PRIVATE)
                                    .edit { putBoolean("CAN_SHOW_BASKET_NOTIFICATION", false) }
                            }
                        )
                    }
                }
            } else {
                basketNotification.setVisibilityState(Gone)
            }
        }
    }

    /**
     * An active modification shows the four modify views and hides the regular title. It fills the
     * title from the service type and the formatted date and the subtitle from the order id. An
     * inactive one hides those views and shows the title again.
     */
    private fun onOrderModifyStateChanged(orderModifyState: ActivityState) {
        binding.apply {
            val regularViews = listOf<View>(orderModifyTitle, orderModifySubtitle, cancelModifyButton, cancelModifyLink)

            when (orderModifyState) {
                is ActivityState.ActiveState -> {
                    regularViews.setVisibilityAll(Visible)
                    titleText.setVisibilityState(Gone)
                    orderNotification.setState(orderModifyState)

                    orderModifyTitle.text = getString(
                        getServiceTypeTitle(orderModifyState.serviceType),
                        DateTimeParser.fromEpochMillis(orderModifyState.dateMillis).formatDate()
                    )

                    orderModifySubtitle.text = getString(R.string.order_modify_order_number, orderModifyState.orderId)
                }
                is ActivityState.InactiveState -> {
                    regularViews.setVisibilityAll(Gone)
                    titleText.setVisibilityState(Visible)
                    orderNotification.setState(ActivityState.InactiveState)
                }
            }
        }
    }

    /**
     * The summary composable is set again on each price change. Expand and Collapse are handled
     * inside the section, so they need nothing here.
     */
    private fun onPricesChanged(basketSummary: BasketSummary, minDelivery: MinDelivery?) {
        binding.summary.setContentWithAppTheme {
            SummarySection(
                basketSummary,
                onAction = { action ->
                    when (action) {
                        is SummaryAction.ObneRixInfoClick -> navigator.product.showObneRixInfo()
                        is SummaryAction.DetailsClick -> navigator.checkout.openDetails(action.value)
                        is SummaryAction.TimeSlotClick ->
                            navigator.rewardPage.navigateToTimeSlot(ShopPhase.BASKET)
                        is SummaryAction.Expand, is SummaryAction.Collapse -> Unit
                    }
                }
            )
        }
        // The motivation bar is updated after the summary, from the same basket summary.
        updateDeliveryProgress(basketSummary, minDelivery)
    }

    /**
     * Without a minimum delivery the motivation bar keeps the prices it was last given.
     */
    private fun updateDeliveryProgress(basketSummary: BasketSummary, minDelivery: MinDelivery?) {
        minDelivery?.let {
            binding.priceRalviDor.updatePrices(basketSummary.productsPrice, it.minimumOrderAmount)
        }
    }

    /**
     * Events arrive once through a shared flow, so each is handled for a single occurrence and is
     * not replayed on resubscription.
     */
    private fun onBasketOverviewEvent(event: BasketOverviewEvent) {
        binding.apply {
            when (event) {
                is BasketOverviewEvent.ShowRetryIndicator -> {
                    networkErrorView.isRetrying = true
                }

                is BasketOverviewEvent.HideRetryIndicator -> {
                    networkErrorView.isRetrying = false
                }

                is BasketOverviewEvent.ShowErrorAndResetAmountHandlers -> {
                    showSnackbarRes(binding.root, event.errorResId)
                    // Rebinds every row, so each amount control shows the value in the current
                    // list again after a failed change.
                    adapter.notifyDataSetChanged()
                }
                is BasketOverviewEvent.ShowBasketProgressIndicator -> {
                    // This state is undone by bindBasketViewData, which hides the progress view,
                    // shows the summary and sets both buttons back to Processed.
                    summaryProgressView.setVisibilityState(Visible)
                    summary.setVisibilityState(Gone)
                    val processing = SubtitleButton.Companion.State.Processing
                    checkoutButtonTop.updateButtonState(processing)
                    checkoutButtonBottom.updateButtonState(processing)
                }
                is BasketOverviewEvent.OrderModifyCancellationError -> {
                    showErrorMessage("OrderModifyCancellationError")
                }
                is BasketOverviewEvent.NavigateToCheckout -> {
                    // The login flag picks the destination: the checkout route through the legal
                    // page when login is needed, otherwise the web checkout.
                    if (event.needsLogin) {
                        navigator.legalPage.navigateToDestination(CheckoutNavigator.getCheckoutRouteId())
                    } else {
                        navigator.webPage.navigateToCheckout()
                    }
                }
                is BasketOverviewEvent.OrderModifyNotAllowedAnymore -> {
                    // Navigates away first and then shows the timeout dialog with the activity
                    // context.
                    navigator.reportPage.openFeatureDestination()
                    AppDialog.showTitleAndDescription(
                        requireContext(),
                        StyleR.string.modify_order_timeout_dialog_title,
                        R.string.modify_order_timeout_dialog_message
                    )
                }
                is BasketOverviewEvent.ReloadBasket -> basketViewModel.refreshBasket()
                is BasketOverviewEvent.UpdateBasketItem -> basketViewModel.updateBasketItem(event.update)
            }
        }
    }

    /**
     * Only the two error states reset basket loading before their view is shown. Content binds the
     * full view data. Any other state is ignored and leaves the current view in place.
     */
    private fun onBasketOverviewStateChange(overviewState: BasketOverviewState) {
        binding.apply {
            when (overviewState) {
                is BasketOverviewState.Loading -> {
                    loadingStateHelper.show(skeletonView)
                }
                is BasketOverviewState.NetworkError -> {
                    basketViewModel.resetLoading()
                    loadingStateHelper.show(networkErrorView)
                }
                is BasketOverviewState.LoadingError -> {
                    basketViewModel.resetLoading()
                    loadingStateHelper.show(loadingErrorView)
                }
                is BasketOverviewState.Empty -> {
                    loadingStateHelper.show(emptyStateView)
                }
                is BasketOverviewState.Content -> bindBasketViewData(overviewState.overview)
                else -> Unit
            }
        }
    }

    /**
     * Relays every activity-wide basket change to the overview view model, which derives the next
     * overview state from it.
     */
    private fun onBasketStateChange(basketState: BasketState) {
        basketOverviewViewModel.onBasketStateChanged(basketState)
    }

    /**
     * Shows the content view, makes the summary visible through updateFocusability and hides the
     * summary progress.
     */
    private fun bindBasketViewData(viewData: BasketOverviewViewData) {
        binding.apply {
            loadingStateHelper.show(scrollView)
            updateFocusability()
            summaryProgressView.setVisibilityState(Gone)

            // Both violation notifications are hidden first and shown again only for violations in
            // this data, so notifications from an earlier bind do not linger.
            lorneRexExceededNotification.setVisibilityState(Gone)
            maximumLineItemsReachedNotification.setVisibilityState(Gone)

            viewData.violations.forEach { violation ->
                when (violation) {
                    is Violation.LorneRexLimitReached -> {
                        lorneRexExceededNotification.apply {
                            setVisibilityState(Visible)
                            setContentWithAppTheme {
                                NotificationBar(
                                    message = getStringFromRes(R.string.bulky_goods_exceeded_message),
                                    title = getStringFromRes(R.string.bulky_goods_exceeded_title),
                                    type = NotificationType.ERROR
                                )
                            }
                        }
                    }
                    // The minimum order value is shown by the motivation bar (updateDeliveryProgress).
                    is Violation.MinimumDeliveryNotReached -> Unit
                    is Violation.MaximumLineItemsReached -> {
                        maximumLineItemsReachedNotification.apply {
                            setVisibilityState(Visible)
                            // This notification uses setContent with the violation's own message,
                            // unlike the bulky goods one, which uses the app theme and fixed
                            // strings.
                            setContent {
                                NotificationBar(
                                    title = violation.message,
                                    type = NotificationType.ERROR
                                )
                            }
                        }
                    }
                }
            }

            // For each available product with tiers, a snackbar is shown on every bind with the
            // first tier's minimum quantity and discount rate.
            viewData.availableProducts.forEach {
                if (it is BasketItemViewData.ProductItem.AvailableProductLineItem) {
                    it.product.tiers?.firstOrNull()?.let { tier ->
                        showSnackbarAboveNav(binding.root, getString(StringResources.tier_price_hint, tier.minimumQuantity, tier.discountRate))
                    }
                }
            }

            onNotificationDataChanged(viewData.notification)
            updateTimeSlot(viewData.timeSlot)
            setupCheckoutButton(checkoutButtonTop, viewData)
            setupCheckoutButton(checkoutButtonBottom, viewData)
            // Unavailable items come first. With 2 unavailable and 3 available items, the range
            // call rebinds positions 2 to 4, which are the available rows, on top of whatever
            // submitList changes.
            adapter.submitList(viewData.notAvailableProducts + viewData.availableProducts)
            adapter.notifyItemRangeChanged(
                viewData.notAvailableProducts.size,
                viewData.availableProducts.size
            )

            onPricesChanged(viewData.basketSummary, viewData.minDelivery)
            // Sets the time slot click handler again on each content bind.
            timeSlotView.setOnTimeSlotListener {
                openTimeSlotSelection()
            }
        }
    }

    /**
     * Checks the service selection on every resume and logs the cart view each time.
     */
    override fun onResume() {
        super.onResume()
        basketOverviewViewModel.checkServiceSelection()
        BaseNavActivity.navigateUpAction()
        // The reorder flag is consumed from the arguments, so the info snackbar appears once for
        // each flag set.
        if (ReorderNavigator.consumeReorderFlag(arguments)) {
            showSnackbarAboveNav(
                binding.root,
                getString(R.string.basket_info_message)
            )
        }
        tracker.trackViewCart()
    }

    /**
     * Order matters. The binding must exist before setupViews, observers need the views set up,
     * and openServiceSelectionIfNeeded may navigate away before the service type UI is filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBinding(FragmentBasketOverviewBinding.bind(view))
        setupViews()
        bindViewModelObservers()
        openServiceSelectionIfNeeded()
        updateServiceTypeUi()
    }

    private companion object
}
