/*
 * Shows the shop basket screen and keeps it in step with a basket view model that is resolved from
 * a dependency-injection component. onViewCreated binds the views, wires click handlers and the
 * two adapters, and registers observers for basket state, order-modify state and one-shot events
 * as its last steps. Each Success state fills the notification, time slot, both checkout buttons,
 * both lists and the price summary, then switches the visible view to the content. Events drive
 * retry spinners, refresh completion, checkout progress and navigation. onResume refreshes the
 * basket on every resume except the first.
 */
package de.mineto.app.basket.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import basket.ShopBasketViewModel
import basketlist.BasketAdapter
import basketlist.BasketItemType
import basketnavigation.BasketNavigator
import com.google.android.material.snackbar.Snackbar
import de.mineto.app.basket.databinding.FragmentShopBasketBinding
import de.mineto.app.basket.view.customview.BasketTimeSlotView
import de.mineto.app.mobile.basket.R
import de.mineto.app.style.animation.animations.scale
import de.mineto.app.style.view.button.SubtitleButton
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBadgeCounter
import de.mineto.app.view.MainActivity
import dialogs.DialogHelper
import dialogs.ServiceTypeDialog
import app.click.debounce.Gone
import app.click.debounce.Visible
import extensions.observe
import extensions.observeEvent
import extensions.setOnClick
import extensions.setViewState
import extensions.setViewsState
import extensions.showMessage
import extensions.showMessageSnackbar
import app.click.debounce.showSnackbar
import formatting.DateFormatter
import formatting.PriceFormatter
import injection.basketComponent
import logging.ErrorLogger
import motivation.MotivationViewModel
import ralvidor.attachTo
import navigation.MainNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import overview.BasketOverview
import preferences.AppPreferences
import service.ServiceType
import summary.BasketSummary
import tracking.ScreenTracker
import viewmodel.ComponentViewModelFactory
import viewmodelkey.viewModelKey
import viewstate.ViewStateSwitcher
import violations.MinDelivery
import violations.findBulkyGoodsViolation

class ShopBasketFragment :
    Fragment(R.layout.fragment_shop_basket) {

    companion object

    /**
     * Stays false until the first onResume finishes, so only later resumes trigger a refresh.
     */
    private var hasResumed: Boolean = false
    /**
     * Built on first use and reused after that, so the fragment must already be attached to its
     * navigation host by then.
     */
    private val navigator: MainNavigator by lazy { MainNavigator(findNavController()) }

    /**
     * Created when the fragment is constructed; all three component lookups below resolve through
     * its context.
     */
    private val scope: Component = basketComponent()
    /**
     * ViewModelProvider keeps the instance in this fragment's view model store, so the factory
     * lambda, which asks the component for a ViewModel bound under the key built from
     * ShopBasketViewModel and the key, runs only when the store has none yet.
     */
    private val viewModel: ShopBasketViewModel by lazy {
        val owner: ViewModelStoreOwner = this
        val key: String? = null
        // The view model instance itself is resolved through the basket component
        val provider = ViewModelProvider(
            owner,
            ComponentViewModelFactory {
                ComponentContext.resolve(
                    scope.context(),
                    Key.of(ViewModel::class.java, viewModelKey(ShopBasketViewModel::class.java, key)),
                    false,
                    null
                ).value as ViewModel
            }
        )
        // key is declared null just above, so the default, key-less get is the branch that runs.
        when (key) {
            null -> provider.get(ShopBasketViewModel::class.java)
            else -> provider.get(key, ShopBasketViewModel::class.java)
        }
    }
    private val visibilityController: ViewStateSwitcher by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(ViewStateSwitcher::class.java, null),
            false,
            null
        ).value as ViewStateSwitcher
    }
    /**
     * Product row clicks go to onProductClick, which opens the product's details.
     */
    private val productAdapter: BasketAdapter by lazy {
        BasketAdapter(BasketItemType.Product, ::onProductClick)
    }

    /**
     * Given an empty click handler; line item clicks reach the view model through the listener set
     * in onViewCreated instead.
     */
    private val lineItemAdapter: BasketAdapter by lazy {
        BasketAdapter(BasketItemType.LineItem) { }
    }

    /**
     * Resolved straight from the component, not through ViewModelProvider, so it is not held in
     * this fragment's view model store.
     */
    private val motivationViewModel: MotivationViewModel by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(MotivationViewModel::class.java, null),
            false,
            null
        ).value as MotivationViewModel
    }
    private val reorderRequested: Boolean by lazy { BasketNavigator.isReorder(arguments) }
    private var reorderSnackbarShown: Boolean = false

    /**
     * Must be assigned in onViewCreated before any handler or observer reads it; every method
     * below reaches the views through it.
     */
    private var binding: FragmentShopBasketBinding by autoCleared(this)

    /**
     * Fee title and fee price are set only when the service type has a value; with none, whatever
     * fee the summary view already showed stays in place.
     */
    private fun updateSummary(summary: BasketSummary, minDelivery: MinDelivery?) {
        with(binding.basketSummary) {
            setArticleCount(summary.articleCount)
            setArticlePrice(summary.articlePrice)
            setDepositPrice(summary.depositPrice)
            viewModel.serviceType.value?.let {
                setFeeTitleByService(it)
                setFeePrice(summary.fee, it)
            }
            setTotalPrice(summary.totalPrice)

            showMinDelivery(minDelivery)
        }
    }

    private fun onProductClick(listingId: String) {
        navigator
            .product()
            .openDetails(listingId)
    }

    /**
     * Maps each basket state onto the view switcher; only Success fills the screen's content.
     */
    private fun onStateChanged(state: ShopBasketViewModel.State) = with(binding) {
        when (state) {
            ShopBasketViewModel.State.Loading ->
                visibilityController.show(loadingView)
            ShopBasketViewModel.State.NetworkError ->
                visibilityController.show(networkErrorView)
            ShopBasketViewModel.State.LoadingError ->
                visibilityController.show(loadingErrorView)
            ShopBasketViewModel.State.Empty -> visibilityController.show(emptyView)
            is ShopBasketViewModel.State.Success -> {
                // reorderRequested is read once from the arguments and never changes, so
                // reorderSnackbarShown limits this snackbar to the first Success state.
                if (reorderRequested && !reorderSnackbarShown) {
                    reorderSnackbarShown = true
                    showReorderSnackbar()
                }

                // Lists, buttons and summary are filled before contentView is made visible, so the
                // content never appears with stale data.
                with(state.overview) {
                    showOrderNotification(orderModifyNotification)
                    updateTimeSlot(timeSlot, bookableTimeSlot)
                    setupCheckoutButton(checkoutButtonTop, this)
                    setupCheckoutButton(checkoutButtonBottom, this)
                    lineItemAdapter.submitList(domainLineItems)
                    productAdapter.submitList(domainProducts)
                    updateSummary(summary, minDelivery)
                    visibilityController.show(contentView)
                    basketSummary.setViewState(Visible)
                    // Undoes the progress view that the CheckoutInProgress event shows.
                    checkoutProgress.setViewState(Gone)

                    // The motivation view model is told about bulky goods on every Success state
                    // that has such a violation, not only the first one.
                    val isBulkyItemsVisible = domainViolations.findBulkyGoodsViolation() != null

                    if (isBulkyItemsVisible) {
                        motivationViewModel.onLorneRexLimitExceeded()
                    }

                    lorneRexExceededNotification.visibility = if (isBulkyItemsVisible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * A booked slot wins over the next bookable one: timeSlot "10–12" with next "14–16" gives
     * Booked("10–12"); only next "14–16" gives NextBookable("14–16"); both null leaves the current
     * bookingType unchanged.
     */
    private fun updateTimeSlot(
        timeSlot: String?,
        nextBookableTimeSlot: String?
    ) = with(binding.timeSlotView) {
        bookingType = when {
            timeSlot != null -> BasketTimeSlotView.BookingType.Booked(timeSlot)
            nextBookableTimeSlot != null -> BasketTimeSlotView.BookingType.NextBookable(nextBookableTimeSlot)
            else -> {
                // keep state
                bookingType
            }
        }
    }

    private fun bindCancelOrderButtons() = with(binding) {
        // One confirmation dialog serves both cancel buttons; cancelOrderModify runs only on the
        // positive action.
        val cancel = {
            DialogHelper.showDialog(
                context = requireContext(),
                messageId = R.string.basket_cancel_order_modify_dialog_message,
                onPositiveAction = {
                    viewModel.cancelOrderModify()
                }
            )
        }

        cancelOrderModifyButtonUpper.setOnClick { cancel() }
        cancelOrderModifyButtonBottom.setOnClick { cancel() }
    }

    /**
     * Called for both buttons on every Success state, so it also resets them from Processing back
     * to Processed. The click listener captures this overview and isEnabledToCheckout as they were
     * at setup, but reads the service type at click time.
     */
    private fun setupCheckoutButton(
        checkoutButton: SubtitleButton,
        overview: BasketOverview
    ) {
        checkoutButton.updateButtonState(SubtitleButton.Companion.State.Processed)
        checkoutButton.setTitle(getString(R.string.shop_basket_to_checkout))
        checkoutButton.setSubtitle(PriceFormatter.format(overview.summary.totalPrice.amount))
        // Checkout is allowed only with zero violations and at least one product; for example no
        // violations and three products enables the button.
        val isEnabledToCheckout = overview.domainViolations.isEmpty() && overview.domainProducts.isEmpty().not()
        checkoutButton.isEnabled = isEnabledToCheckout
        checkoutButton.setDelayedOnClickListener {
            // If checkout is allowed but the service type is null or neither DELIVERY nor PICKUP,
            // the else branch runs and, with products present and no violations, ends in the error
            // log.
            when {
                isEnabledToCheckout && viewModel.serviceType.value == ServiceType.DELIVERY -> {
                    viewModel.startCheckout(ServiceType.DELIVERY)
                }
                isEnabledToCheckout && viewModel.serviceType.value == ServiceType.PICKUP -> {
                    viewModel.startCheckout(ServiceType.PICKUP)
                }
                else -> {
                    val firstViolation = overview.domainViolations.firstOrNull()
                    // Checked in order: an empty basket first, then a bulky-goods violation, which
                    // scrolls to the top and pulses its notification, then the first violation's
                    // message.
                    when {
                        overview.domainProducts.isEmpty() -> {
                            showSnackbar(
                                binding.root,
                                R.string.basket_minimum_articles_for_checkout_message
                            )
                        }
                        overview.domainViolations.findBulkyGoodsViolation() != null -> {
                            binding.contentView.smoothScrollTo(0, 0)
                            scale(binding.lorneRexExceededNotification, scaleTo = 1.2f).start()
                        }
                        firstViolation != null -> {
                            showMessageSnackbar(
                                binding.root,
                                firstViolation.message
                            )
                        }
                        else ->
                            ErrorLogger.logError(
                                "Invalid state: No violations found, but have products, but cannot checkout. Overview: $overview"
                            )
                    }
                }
            }
        }
    }

    private fun showReorderSnackbar() {
        // The snackbar is anchored to the bottom navigation only when the host is MainActivity;
        // otherwise it uses the default position.
        val snackbarBottomMenu = when (val activity = requireActivity()) {
            is MainActivity -> activity.bottomNavigationView()
            else -> null
        }

        val reorderSnackbar = Snackbar
            .make(
                binding.root,
                getString(R.string.shop_basket_reorder_message),
                Snackbar.LENGTH_LONG
            )

        snackbarBottomMenu?.let {
            reorderSnackbar.setAnchorView(it)
        }

        reorderSnackbar.show()
    }

    /**
     * A null minimum leaves the progress bar's amounts as they were.
     */
    private fun showMinDelivery(minDelivery: MinDelivery?) {
        minDelivery?.let {
            binding.priceRalviDor.setAmounts(it.currentAmount, it.minimumAmount)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onEventFired(event: ShopBasketViewModel.Event) = with(binding) {
        when (event) {
            ShopBasketViewModel.Event.NetworkRetryStarted -> {
                networkErrorView.setRetrying(true)
            }
            ShopBasketViewModel.Event.NetworkRetryFinished -> {
                networkErrorView.setRetrying(false)
            }
            ShopBasketViewModel.Event.RefreshFinished -> {
                swipeRefreshLayout.isRefreshing = false
            }
            ShopBasketViewModel.Event.UpdateError -> {
                showSnackbar(
                    binding.root,
                    de.mineto.app.mobile.R.string.shop_basket_update_error
                )
                // Rebinds every product row from the adapter's current list after a failed update.
                productAdapter.notifyDataSetChanged()
            }
            // Swaps the summary for a progress view and puts both checkout buttons into
            // Processing; the next Success state reverses all three.
            ShopBasketViewModel.Event.CheckoutInProgress -> {
                checkoutProgress.setViewState(Visible)
                basketSummary.setViewState(Gone)
                checkoutButtonTop.updateButtonState(SubtitleButton.Companion.State.Processing)
                checkoutButtonBottom.updateButtonState(SubtitleButton.Companion.State.Processing)
            }
            ShopBasketViewModel.Event.NavigateBack -> {
                navigator.back()
            }
            ShopBasketViewModel.Event.OrderModifyCancellationError -> {
                showMessage("OrderModifyCancellationError")
            }
            ShopBasketViewModel.Event.OpenCheckout -> {
                navigator.checkout().openCheckout()
            }
            ShopBasketViewModel.Event.OpenLogin -> {
                navigator.checkout().openLogin()
            }
            // Navigates to the shop start, then shows the service type dialog with the current
            // type, or PICKUP when none is set.
            ShopBasketViewModel.Event.ServiceUnavailable -> {
                navigator.shop().openStart()
                ServiceTypeDialog.show(
                    requireContext(),
                    viewModel.serviceType.value ?: ServiceType.PICKUP
                )
            }
        }
    }

    /**
     * A null text hides the notification; otherwise it is shown only while the stored flag is
     * true, which it is by default.
     */
    private fun showOrderNotification(notificationData: String?) = with(binding) {
        when (notificationData) {
            null -> basketNotification.setViewState(Gone)
            else -> {
                basketNotification.setTitle(notificationData)
                // Dismissing removes the view from its parent and stores false, so later calls
                // read false and keep it hidden.
                basketNotification.setOnDismissListener {
                    (binding.basketNotification.parent as ViewGroup).removeView(basketNotification)
                    AppPreferences.Global
                        .storage()
                        .putBoolean("CAN_SHOW_BASKET_NOTIFICATION", false)
                }

                basketNotification.setViewState(
                    if (AppPreferences.Global
                        .storage()
                        .getBoolean("CAN_SHOW_BASKET_NOTIFICATION", true)
                    ) Visible else Gone
                )
            }
        }
    }

    /**
     * Active shows the order date, id, bar and both cancel buttons and hides the service title;
     * Inactive does the reverse.
     */
    private fun onOrderModifyStateChanged(orderModifyState: ShopBasketViewModel.OrderModifyState) = with(binding) {
        val views = listOf(
            orderDate,
            orderId,
            orderModifyNotificationBar,
            cancelOrderModifyButtonUpper,
            cancelOrderModifyButtonBottom
        )
        when (orderModifyState) {
            is ShopBasketViewModel.OrderModifyState.Active -> {
                views.setViewsState(Visible)
                serviceTitle.setViewState(Gone)
                val order = orderModifyState.order
                // The title resource depends on the order type and receives the formatted order
                // date as its argument.
                orderDate.text = getString(
                    viewModel.getOrderDateTitleRes(order.type),
                    DateFormatter.formatDate(order.date)
                )
                orderId.text = getString(R.string.basket_order_id, order.id)
            }
            is ShopBasketViewModel.OrderModifyState.Inactive -> {
                views.setViewsState(Gone)
                serviceTitle.setViewState(Visible)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The motivation view model is notified on every resume, the first included.
        motivationViewModel.onScreenResumed()

        if (hasResumed) {
            viewModel.refresh()
        }

        hasResumed = true

        ScreenTracker
            .instance
            .basketScreenShown
            .invoke()
    }

    /**
     * binding is assigned first, and adapters, switcher views and listeners are set up before the
     * observers at the end, so the first emitted state finds every view ready.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentShopBasketBinding.bind(view)
        with(binding) {
            toolbar.setNavigationOnClickListener {
                navigator.back()
            }

            // Tapping the basket badge scrolls the content back to the top.
            toolbar.setBadge(
                menuItemId = R.id.shopBasket,
                iconId = de.mineto.app.mobile.R.drawable.ic_shop_cart,
                onClickListener = {
                    binding.contentView.smoothScrollTo(0, 0)
                }
            )

            observe(viewModel.articleCount) {
                toolbar.setBadgeCounter(menuItemId = R.id.shopBasket, counter = it)
            }

            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.shopFavorites -> navigator.favorites().open()
                    R.id.shopSearch -> navigator.shop().openSearch()
                }
                // Returns true for every menu item, handled or not.
                true
            }

            priceRalviDor.attachTo(appBarLayout)

            // DELIVERY shows the delivery title and hides the groceries info button; any other
            // value shows the pickup title and the button. The time slot view is updated in both
            // cases.
            observe(viewModel.serviceType) { serviceType ->
                when (serviceType) {
                    ServiceType.DELIVERY -> {
                        binding.serviceTitle.text = getString(R.string.basket_deliveryservice_title)
                        binding.groceriesInfoButton.setViewState(Gone)
                    }
                    else -> {
                        binding.serviceTitle.text = getString(R.string.basket_pickupservice_title)
                        binding.groceriesInfoButton.setViewState(Visible)
                    }
                }
                timeSlotView.setServiceType(serviceType)
            }

            // Shared by both adapters; only Product line items also notify the motivation view
            // model before the click goes to the basket view model.
            val onLineItemClick = { lineItem: BasketOverview.Section.LineItem, listingId: Int ->
                if (lineItem is BasketOverview.Section.LineItem.Product) {
                    motivationViewModel.onProductLineItemClicked()
                }
                viewModel.onLineItemClicked(lineItem, listingId)
            }

            lineItemAdapter.apply {
                // Removing the item animator turns off change animations when submitted lists
                // update rows.
                lineItemList.itemAnimator = null
                lineItemList.adapter = this
                setOnLineItemClickListener(onLineItemClick)
            }

            productAdapter.apply {
                productList.itemAnimator = null
                productList.adapter = this
                setOnLineItemClickListener(onLineItemClick)
            }

            // Views the switcher toggles between
            visibilityController.setViews {
                listOf(loadingView, networkErrorView, loadingErrorView, contentView, emptyView)
            }

            replacementArticlesButton.setOnClick(navigator.basket()::replacementArticlesDialog)

            groceriesInfoButton.setOnClick(navigator.basket()::groceriesInfoDialog)

            networkErrorView.apply {
                setOnNetworkErrorAction { viewModel.retry() }
            }

            loadingErrorView.apply {
                setOnLoadingErrorAction { viewModel.retry() }
            }

            emptyView.apply {
                setOnActionListener { navigator.openShop() }
            }

            // Any time slot click opens the time slot screen, whatever booking type is shown.
            timeSlotView.setOnTimeSlotListener {
                navigator.timeSlots().open()
            }

            // The spinner started here stops only when the RefreshFinished event arrives.
            swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }

            bindCancelOrderButtons()

            // State observers are registered last, after every view they touch is configured.
            observe(viewModel.state, ::onStateChanged)
            observe(viewModel.orderModifyState, ::onOrderModifyStateChanged)
            observeEvent(viewModel.events, ::onEventFired)
        }
    }
}
