/*
 * Shows the details of one order on a full-screen page and handles the user's cancel, modify,
 * reorder, invoice and navigation actions for it. Dependencies are resolved lazily from a katana
 * component. The shared view model is scoped to the activity, and the other view models are scoped
 * to this fragment. onViewCreated binds the layout, registers view groups with ViewSwitcher
 * instances and starts observing. onResume starts the order load through a login check. States
 * from the shared view model drive onStateChanged, which picks a loading, error or content view
 * and binds the content by fulfillment type. One-shot events drive dialogs, progress indicators
 * and navigation through onOrderDetailsEvent.
 */
package de.mineto.app.purchases.orders.detail.view

import address.AddressType
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import appcallbacks.AppCallbacks
import autoclear.autoCleared
import app.mappers.PermissionRequirements
import app.dialog.DeleteConfirmationDialog
import app.placeholder.ServiceSelectionNavigation.ServiceSelectionOrigin
import dialog.ConfirmDialogFactory
import app.address.text.Invoice as InvoiceDocument
import app.address.text.OrderId
import model.OrderAction
import model.OrderDetails
import model.OrderDetailsTimeSlot
import model.OrderStatus
import model.OrderSummary
import model.SelfServiceRefundInfo
import model.StartModifyData
import de.mineto.app.ordermodify.OrderModifyFlow
import ordermodify.OrderModifyViewModel
import de.mineto.app.purchases.R
import orderdetail.ScreenStateBinding as FragmentOrderDetailBinding
import orderdetail.OrderDetailBinding
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.State
import app.order.detail.WelnoRixClickActions
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import de.mineto.app.style.composable.view.notification.NotificationBar
import de.mineto.app.style.composable.view.notification.NotificationType
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import environment.EnvironmentUrls
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.click.debounce.observeLiveEvent
import app.click.debounce.daysFromToday
import app.click.debounce.formatDate
import app.click.debounce.formatShortDate
import app.click.debounce.observeLiveData
import app.click.debounce.showErrorMessage
import app.click.debounce.showSnackbarRes
import app.click.debounce.showToastRes
import app.text.DeliveryTimeFormatter
import app.text.OrderStatusFormatter
import app.market.DeliveryMode
import app.market.FulfillmentType
import injection.createOrderDetailsComponent
import invoice.view.InvoiceDocumentsView as InvoiceDocumentsSection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import login.navigation.LoginGuard
import app.navigation3.AppNavigator as Navigator
import ordermodify.mapper.OrderModifyDataMapper
import orders2.OrdersNavigator
import org.rewedigital.katana.Key
import app.permission.PermissionProvider
import app.ui.launchers.BluetoothPermissions
import welnorix.WelnoRix
import qualifier.QualifierKeys as QualifierFactoryAlias
import app.placeholder.ServiceSelectionNavigation
import app.summary.SummaryAction
import app.summary.SummaryCostUnits
import ui.summary.SummaryTotalPrice
import app.resources3.ResourceTextProvider
import app.timeslot2.TimeSlotExpirationViewModel
import app.timeslot.handleTimeSlotStatus
import app.market.ShopPhase
import tracking.OrderCancelTracker
import viewswitcher.ViewSwitcher
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import java.time.ZonedDateTime
import de.mineto.app.ordermodify.R as OrderModifyR
import de.mineto.app.style.R as StyleR
import webview.R as WebViewR

/**
 * Full-screen order detail page built on the fragment_order_detail layout. Its binding is only
 * valid between onViewCreated and view destruction, because autoCleared clears it with the view.
 */
class OrderDetailsFragment : FullScreenFragment(R.layout.fragment_order_detail) {

    /**
     * Returned unchanged by getScreenType, so the base fragment lays this page out to fit system
     * windows and leaves room for a bottom navigation bar.
     */
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(hasBottomNavBar = true)

    /**
     * Lazy because findNavController needs the fragment to be attached. It is created on first
     * use, which is a click, an event or onResume.
     */
    private val navigator by lazy { Navigator(findNavController()) }
    /**
     * Assigned in onViewCreated before any other member reads it. Every bind, show and reset
     * helper below depends on that order.
     */
    private var binding: FragmentOrderDetailBinding by autoCleared()

    ///region Dependencies
    private val katanaScope by lazy { createOrderDetailsComponent() }
    /**
     * Each dependency below is resolved on first access with resolve(key, false). The result's
     * value is cast to the expected type, so a binding of another type would fail with a
     * ClassCastException at that first access.
     */
    private val orderCancelTracker by lazy {
        katanaScope.context().resolve(Key.of(OrderCancelTracker::class.java, null), false).value as OrderCancelTracker
    }
    /**
     * Scoped to requireActivity(), so every fragment of the same activity that asks the activity's
     * ViewModelProvider for this class gets this same instance. The factory lambda only runs when
     * the activity's store holds no instance yet.
     */
    private val sharedViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(requireActivity(), ViewModelFactory {
            component.context().resolve(
                Key.of(
                    ViewModel::class.java,
                    QualifierFactoryAlias.viewModelName(OrderDetailSharedViewModel::class.java, null)
                ),
                false
            ).value as ViewModel
        }).get(OrderDetailSharedViewModel::class.java)
    }
    /**
     * Scoped to this fragment, unlike sharedViewModel. Only its loading LiveData is read here, and
     * it feeds the modify notification.
     */
    private val claimViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelFactory {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierFactoryAlias.viewModelName(OrderModifyViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }
    /**
     * Fragment-scoped view model whose checkLogin decides in onResume whether loadOrderDetails
     * runs.
     */
    private val loginGuard by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelFactory {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierFactoryAlias.viewModelName(LoginGuard::class.java, null)),
                false
            ).value as ViewModel
        }).get(LoginGuard::class.java)
    }
    /**
     * Resolved as TimeSlotExpirationViewModel despite its name. Its expirationState is handed to
     * handleTimeSlotStatus in observeViewModels.
     */
    private val welnoRixViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelFactory {
            component.context().resolve(
                Key.of(
                    ViewModel::class.java,
                    QualifierFactoryAlias.viewModelName(TimeSlotExpirationViewModel::class.java, null)
                ),
                false
            ).value as ViewModel
        }).get(TimeSlotExpirationViewModel::class.java)
    }
    /**
     * Switches between the four top-level views that collectLoadingViews supplies: content,
     * network error, loading error and skeleton.
     */
    private val loadingStateController by lazy {
        katanaScope.context().resolve(Key.of(ViewSwitcher::class.java, null), false).value as ViewSwitcher
    }
    /**
     * Resolved with the same key as loadingStateController. It is registered with the order rows
     * from collectOrderViews, and the bind methods pass it per fulfillment type the rows to show.
     */
    private val articlesAdapter by lazy {
        katanaScope.context().resolve(Key.of(ViewSwitcher::class.java, null), false).value as ViewSwitcher
    }
    /**
     * Resolved with the same ViewSwitcher key as well, and registered with the views from
     * collectInvoiceViews.
     */
    private val invoiceDocumentsAdapter by lazy {
        katanaScope.context().resolve(Key.of(ViewSwitcher::class.java, null), false).value as ViewSwitcher
    }
    private val statusFormatter by lazy {
        katanaScope.context().resolve(Key.of(OrderStatusFormatter::class.java, null), false).value as OrderStatusFormatter
    }
    private val timeSlotFormatter by lazy {
        katanaScope.context().resolve(Key.of(DeliveryTimeFormatter::class.java, null), false).value as DeliveryTimeFormatter
    }
    private val orderSummaryMapper by lazy {
        katanaScope.context().resolve(Key.of(OrderModifyDataMapper::class.java, null), false).value as OrderModifyDataMapper
    }
    private val permissionProvider by lazy {
        katanaScope.context().resolve(Key.of(PermissionProvider::class.java, null), false).value as PermissionProvider
    }
    private val resourceTextProvider by lazy {
        katanaScope.context().resolve(Key.of(ResourceTextProvider::class.java, null), false).value as ResourceTextProvider
    }
    // The container is resolved right away, the dependency itself only on first access.
    private val formatter: EnvironmentUrls by katanaScope.context().let { container ->
        lazy { container.resolve(Key.of(EnvironmentUrls::class.java, null), false).value as EnvironmentUrls }
    }
    ///endregion

    private fun bindDeliveryDetails(order: OrderDetails) {
        // Cancel-related groups follow the order status. Example: a PreparationStatus.Open order
        // shows loadingGroup and contentGroup, and any other status hides both. The reorder footer
        // depends only on whether REORDER is among the order's actions.
        with(binding.contentBinding) {
            val isOrderCancelable = order.status is OrderStatus.PreparationStatus.Open
            loadingGroup.isVisible = isOrderCancelable
            footerGroup.isVisible = order.actions.contains(OrderAction.REORDER)
            contentGroup.isVisible = isOrderCancelable
        }
    }

    private fun setSummaryCostUnits(orderSummary: OrderSummary) {
        // Renders the cost breakdown in composeFour. Only the info click and the details click
        // navigate. Expand, collapse and time slot clicks are handled as Unit.
        binding.contentBinding.composeFour.setContentWithAppTheme {
            SummaryCostUnits(orderSummary, Modifier.background(AppColors.background)) { action ->
                when (action) {
                    is SummaryAction.ObneRixInfoClick -> navigator.product.showObneRixInfo()
                    is SummaryAction.DetailsClick -> navigator.checkout.openDetails(action.value)
                    is SummaryAction.Expand, is SummaryAction.Collapse, is SummaryAction.TimeSlotClick -> Unit
                }
            }
        }
    }

    private fun setSummaryTotalPrice(orderSummary: OrderSummary) {
        // Renders the payable total in composeFive. It passes the online-pickup-or-MLS flag and
        // the market type, so the total's presentation can vary by fulfillment.
        binding.contentBinding.composeFive.setContentWithAppTheme {
            SummaryTotalPrice(orderSummary.payableTotal, orderSummary.isOnlinePickupOrMls, orderSummary.marketType)
        }
    }

    private fun bindTimeSlot(timeSlot: OrderDetailsTimeSlot) {
        // The start time's day offset from today is given to the formatter together with the start
        // time. The result fills the first slot of order_detail_time_slot_format, followed by the
        // short start and end times.
        val day = timeSlot.startTime.daysFromToday()
        val time = timeSlotFormatter.format(day, timeSlot.startTime)
        with(binding.contentBinding.fourthListItem) {
            setSubtitle(getString(
                R.string.order_detail_time_slot_format,
                time,
                timeSlot.startTime.formatShortDate(),
                timeSlot.endTime.formatShortDate()
            ))
        }
    }

    private fun bindServiceType(serviceType: DeliveryMode, status: OrderStatus) {
        with(binding.contentBinding) {
            // UNKNOWN leaves the title as it is. A cancelled order additionally gets
            // ClickModeDebounce applied to fourthListItem, whatever its service type.
            when (serviceType) {
                DeliveryMode.PICKUP -> fourthListItem.setTitle(getString(R.string.order_detail_time_slot_pickup))
                DeliveryMode.DELIVERY -> fourthListItem.setTitle(getString(R.string.order_detail_time_slot_delivery))
                DeliveryMode.UNKNOWN -> Unit
            }

            if (status is OrderStatus.FailureStatus.Cancelled) {
                fourthListItem.setVisibilityState(ClickModeDebounce)
            }
        }
    }

    private fun bindStatusSubtitle(status: OrderStatus) {
        // The status text comes entirely from statusFormatter, so every OrderStatus variant is
        // worded there and not here.
        binding.contentBinding.thirdListItem.setSubtitle(statusFormatter.formatStatus(status))
    }

    private fun setWelnoRix(selfServiceRefundInfo: SelfServiceRefundInfo?, marketType: FulfillmentType) {
        // Only DELIVERY and POI orders get the WelnoRix section in composeSix. For any other
        // fulfillment type composeSix is not set here.
        when (marketType) {
            FulfillmentType.DELIVERY,
            FulfillmentType.POI -> {
                binding.contentBinding.composeSix.setContentWithAppTheme {
                    // The first action opens the formatted URL built from selfServiceRefundInfo.
                    // The second opens the fixed blocked URL. Both open with the
                    // product_claim_title title and true as the last argument.
                    WelnoRix(
                        WelnoRixClickActions(
                            {
                                // welnoRixUrl is a format pattern filled with the purchase
                                // code. When selfServiceRefundInfo is null, the argument passed is
                                // null.
                                val walletUrl = String.format(
                                    formatter.welnoRixUrl,
                                    selfServiceRefundInfo?.path
                                )
                                // The formatted URL opens in the app's resource URL viewer under
                                // the claim title.
                                navigator.openResourceUrl(
                                    resources, WebViewR.string.product_claim_title, walletUrl, true
                                )
                            },
                            {
                                navigator.openResourceUrl(
                                    resources,
                                    WebViewR.string.product_claim_title,
                                    formatter.welnoRixBlockedUrl,
                                    true
                                )
                            }
                        ),
                        selfServiceRefundInfo,
                        Modifier.padding(Dimensions.Spacing.SM_2)
                    )
                }
            }
            else -> Unit
        }
    }

    private fun bindActionClickListeners(order: OrderDetails) {
        // The listeners capture the order from the current Content state. Each new Content state
        // rebinds them, so a click always acts on the most recently delivered order.
        with(binding.contentBinding) {
            titleText.setOnClickListener { handleCancelAction(order) }
            subtitleText.setOnClickListener { handleModifyClick(order) }
            priceText.setOnClickListener { requestReorder() }
        }
    }

    private fun navigateToEditOrder(order: OrderDetails) {
        // Resets the modify button's spinner and icon before leaving, so they are not left in the
        // loading look on return. Same for navigateToModifyOrder, which differs only in the
        // history page method it calls.
        hideOrderModifyLoading()
        navigator.historyPage.navigateToOrderModify(orderSummaryMapper.toParcelable(StartModifyData.create(order)))
    }

    private fun navigateToModifyOrder(order: OrderDetails) {
        hideOrderModifyLoading()
        navigator.historyPage.navigateToOrderModifyAlt(orderSummaryMapper.toParcelable(StartModifyData.create(order)))
    }

    private fun bindPickupDetails(order: OrderDetails) {
        with(binding) {
            // Every entry here is non-null, so listOfNotNull keeps all seven. Pickup and POI show
            // pickupAddress and never the delivery, billing or message rows.
            val views = listOfNotNull(
                contentBinding.composeFour,
                contentBinding.composeFive,
                contentBinding.pickupAddress,
                contentBinding.secondListItem,
                contentBinding.serviceTypeInfo,
                contentBinding.fourthListItem,
                contentBinding.thirdListItem
            )
            // The market info is set without a display name, unlike the MLS variant.
            contentBinding.serviceTypeInfo.setMarket(order.marketType)
            // With no pickup address the pickupAddress view is still in the shown list, but it
            // keeps whatever it held before.
            order.pickupAddress?.let {
                val pickupMarket = sharedViewModel.mapMarket(it)
                contentBinding.pickupAddress.setMarket(pickupMarket, AddressType.PICKUP_MARKET)
            }
            // The rows are shown after their content is set, so they appear already filled.
            articlesAdapter.showAll(views)
        }
    }

    /**
     * Same rows and steps as bindPickupDetails. The only difference is that the address is tagged
     * AddressType.POI_MARKET, not PICKUP_MARKET.
     */
    private fun bindPoiDetails(order: OrderDetails) {
        with(binding) {
            val views = listOfNotNull(
                contentBinding.composeFour,
                contentBinding.composeFive,
                contentBinding.pickupAddress,
                contentBinding.secondListItem,
                contentBinding.serviceTypeInfo,
                contentBinding.fourthListItem,
                contentBinding.thirdListItem
            )
            contentBinding.serviceTypeInfo.setMarket(order.marketType)
            order.pickupAddress?.let {
                val pickupMarket = sharedViewModel.mapMarket(it)
                contentBinding.pickupAddress.setMarket(pickupMarket, AddressType.POI_MARKET)
            }
            articlesAdapter.showAll(views)
        }
    }

    private fun bindMlsDetails(order: OrderDetails) {
        with(binding) {
            // takeIf turns a row into null when its data is absent, and listOfNotNull then drops
            // it. Example: no user message and no delivery address removes firstListItem and
            // deliveryAddress from the shown rows.
            val views = listOfNotNull(
                contentBinding.composeFour,
                contentBinding.composeFive,
                contentBinding.firstListItem.takeIf { order.userMessage.message != null },
                contentBinding.deliveryAddress.takeIf { order.deliveryAddress != null },
                contentBinding.billingAddress.takeIf {
                    // Billing is listed when an invoice address exists or the payment method is
                    // online. It is only filled when both hold, in the block below.
                    order.invoiceAddress != null || order.paymentMethodType.isOnlinePaymentMethod()
                },
                contentBinding.secondListItem,
                contentBinding.serviceTypeInfo,
                contentBinding.fourthListItem,
                contentBinding.thirdListItem
            )

            with(contentBinding) {
                // MLS is the only type that also passes marketDisplayName to the market info view.
                serviceTypeInfo.setMarket(order.marketType, order.marketDisplayName)
                if (order.paymentMethodType.isOnlinePaymentMethod()) {
                    order.invoiceAddress?.let {
                        val invoiceAddress = sharedViewModel.mapInvoiceAddress(it)
                        billingAddress.setAddress(invoiceAddress, AddressType.INVOICE_CUSTOMER)
                    }
                }
                // The delivery note goes to firstListItem. That view is listed above only when
                // the note is non-null.
                order.deliveryAddress?.let {
                    // this.deliveryAddress names the view. The lambda's own mapped value shadows
                    // that name inside the let.
                    val deliveryAddress = sharedViewModel.mapDeliveryAddress(it)
                    this.deliveryAddress.setAddress(deliveryAddress, AddressType.DELIVERY_CUSTOMER)
                    firstListItem.setSubtitle(order.userMessage.message)
                }
            }
            articlesAdapter.showAll(views)
        }
    }

    private fun bindDeliveryAddressList(order: OrderDetails) {
        with(binding) {
            // Same row rules as MLS, except billingAddress depends only on invoiceAddress being
            // non-null, whatever the payment method.
            val views = listOfNotNull(
                contentBinding.composeFour,
                contentBinding.composeFive,
                contentBinding.firstListItem.takeIf { order.userMessage.message != null },
                contentBinding.deliveryAddress.takeIf { order.deliveryAddress != null },
                contentBinding.billingAddress.takeIf { order.invoiceAddress != null },
                contentBinding.secondListItem,
                contentBinding.serviceTypeInfo,
                contentBinding.fourthListItem,
                contentBinding.thirdListItem
            )
            with(contentBinding) {
                serviceTypeInfo.setMarket(order.marketType)
                // The invoice address is bound for every delivery order that has one. MLS orders
                // only bind it for online payment.
                order.invoiceAddress?.let {
                    val invoiceAddress = sharedViewModel.mapInvoiceAddress(it)
                    billingAddress.setAddress(invoiceAddress, AddressType.INVOICE_CUSTOMER)
                }
                order.deliveryAddress?.let {
                    val deliveryAddress = sharedViewModel.mapDeliveryAddress(it)
                    this.deliveryAddress.setAddress(deliveryAddress, AddressType.DELIVERY_CUSTOMER)
                    firstListItem.setSubtitle(order.userMessage.message)
                }
            }

            articlesAdapter.showAll(views)
        }
    }

    private fun setOrderDetailArticles(order: OrderDetails) {
        // Shows the article count button in composeThree. articleQuantity gives both the plural
        // selector and the format argument, so 3 articles pick the plural form for 3 and print 3.
        // The click is forwarded to the shared view model, which answers with a
        // NavigateToDetailArticles event.
        binding.contentBinding.composeThree.setContentWithAppTheme {
            TertiaryButtonDeprecated(
                buttonText = pluralStringResource(
                    R.plurals.order_detail_articles,
                    sharedViewModel.articleQuantity(order.articles),
                    sharedViewModel.articleQuantity(order.articles)
                ),
                iconRes = StyleR.drawable.ic_chevron_right_primary
            ) { sharedViewModel.onArticlesClicked() }
        }
    }

    /**
     * The three show*Progress helpers pair with hideOrderModifyLoading, resetReorderButton and
     * resetCancelButton. Showing makes the spinner visible and sets the alpha of the button's
     * compound drawables to 0. Resetting hides the spinner as INVISIBLE, so it keeps its layout
     * space, and sets the alpha back to 255.
     */
    private fun showEditProgress() {
        with(binding.contentBinding) {
            contentProgress.isVisible = true
            // compoundDrawables has one slot per side, and empty sides are null, hence the safe
            // call.
            subtitleText.compoundDrawables.forEach { drawable ->
                drawable?.alpha = 0
            }
        }
    }

    /**
     * Reorder progress: footerProgress with priceText, the view whose click calls requestReorder.
     */
    private fun showReorderProgress() {
        with(binding.contentBinding) {
            footerProgress.isVisible = true
            priceText.compoundDrawables.forEach { drawable ->
                drawable?.alpha = 0
            }
        }
    }

    /**
     * Cancel progress: loadingProgress with titleText, the view whose click goes through
     * handleCancelAction.
     */
    private fun showCancelProgress() {
        with(binding.contentBinding) {
            loadingProgress.isVisible = true
            titleText.compoundDrawables.forEach { drawable ->
                drawable?.alpha = 0
            }
        }
    }

    private fun resetCancelButton() {
        with(binding.contentBinding) {
            // isInvisible, not isVisible = false, so the spinner slot keeps its size and the row
            // does not shift.
            loadingProgress.isInvisible = true
            titleText.compoundDrawables.forEach { drawable ->
                drawable?.alpha = 255
            }
        }
    }

    private fun hideOrderModifyLoading() {
        with(binding.contentBinding) {
            contentProgress.isInvisible = true
            subtitleText.compoundDrawables.forEach { drawable ->
                drawable?.alpha = 255
            }
        }
    }

    private fun resetReorderButton() {
        with(binding.contentBinding) {
            footerProgress.isInvisible = true
            priceText.compoundDrawables.forEach { drawable ->
                drawable?.alpha = 255
            }
        }
    }

    private fun observeViewModels() {
        // observeLiveData and observeLiveEvent bind to this fragment. Events go to
        // onOrderDetailsEvent, states to onStateChanged. The time slot expiration state is handled
        // as in the BASKET shop phase.
        val viewModel = sharedViewModel
        observeLiveData(viewModel.state, ::onStateChanged)
        // The modify notification follows the claim view model's loading state through setState,
        // not through the shared state.
        observeLiveData(claimViewModel.loading, binding.contentBinding.modifyNotification::setState)
        observeLiveEvent(viewModel.events, ::onOrderDetailsEvent)
        observeLiveData(welnoRixViewModel.expirationState) { state -> handleTimeSlotStatus(this, state, navigator, ShopPhase.BASKET) }
    }

    private fun handleCancelAction(order: OrderDetails) {
        // With the CANCEL action the user confirms in a delete dialog before anything is sent.
        // Without it, the ten-minute window decides between the timeout dialog and a not-possible
        // dialog.
        if (order.actions.contains(OrderAction.CANCEL)) {
            DeleteConfirmationDialog.showDeleteDialog(requireContext()) {
                cancelOrderAction()
            }
        } else {
            when {
                order.isCancelWindowOpen() -> {
                    showTimeoutDialog()
                }
                else -> {
                    // UNKNOWN service types share the delivery wording.
                    val descriptionId = when (order.serviceType) {
                        DeliveryMode.PICKUP -> R.string.order_cancel_not_possible_pickup
                        DeliveryMode.DELIVERY,
                        DeliveryMode.UNKNOWN -> R.string.order_cancel_not_possible_delivery
                    }
                    showTitleAndDescriptionDialog(R.string.order_cancel_not_possible_title, descriptionId)
                }
            }
        }
    }

    private fun cancelOrderAction() {
        // The spinner is shown before the request. It is reset by resetCancelButton on the success
        // event and on both cancellation error events.
        showCancelProgress()
        sharedViewModel.cancelOrder()
    }

    private fun handleModifyClick(order: OrderDetails) {
        when {
            // Only canModify tracks the click and starts the modify flow. The later outcome
            // arrives as events such as ShowOrderModifyLoading or ShowCancelOrderModifyDialog.
            order.canModify -> {
                orderCancelTracker.trackModifyClick()
                sharedViewModel.startOrderModify()
            }
            // Here the order cannot be modified but is still under ten minutes old, so the timeout
            // dialog offers a reload when it is dismissed.
            order.isCancelWindowOpen() -> {
                showTimeoutDialog()
            }
            else -> {
                showTitleAndDescriptionDialog(
                    StyleR.string.modify_order_timeout_dialog_title,
                    R.string.order_modify_not_possible_message
                )
            }
        }
    }

    private fun requestReorder() {
        // Tracking happens before the view model call, so every click is counted even if the
        // reorder later fails.
        orderCancelTracker.trackReorderClick()
        sharedViewModel.onReorderClicked()
    }

    private fun showTimeoutDialog() {
        // Both the positive button and cancelling the dialog call reload, so either way of closing
        // refreshes the order.
        showTitleAndDescriptionDialog(
            R.string.order_cancel_timeout_dialog_title,
            R.string.order_cancel_timeout_dialog_message,
            sharedViewModel::reload
        )
    }

    /**
     * onDismissAction runs on both the positive click and cancel. It defaults to a no-op, so
     * callers without a follow-up just close the dialog.
     */
    private fun showTitleAndDescriptionDialog(title: Int, description: Int, onDismissAction: () -> Unit = {}) {
        AppDialog.Companion.showTitleAndDescription(
            context = context,
            title = getString(title),
            description = getString(description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = getString(StyleR.string.dialog_order_timeout_ok_button),
                onPositiveClickAction = onDismissAction,
                onCancelAction = onDismissAction
            )
        )
    }

    private fun setupNavigation() {
        // The modify notification navigates through the history page navigator.
        binding.contentBinding.modifyNotification.setupNavigation(navigator.historyPage)
    }

    // An order can still be cancelled or modified within ten minutes after it was placed.
    private fun OrderDetails.isCancelWindowOpen(): Boolean {
        // Compares epoch seconds of now with the order date plus ten minutes. Example: an order at
        // epoch second 1000 has a window up to 1600, so at 1500 the window is open, and at 1600 or
        // later it is closed.
        val now = ZonedDateTime.now().toEpochSecond()
        val cancelTimeSeconds = this.date.plusMinutes(10).toEpochSecond()

        return now < cancelTimeSeconds
    }

    private fun loadOrderDetails() {
        // The id is read from the fragment arguments with resources. A null id shows the loading
        // error view and logs the problem instead of loading.
        val orderId = OrdersNavigator.getOrderId(resources, arguments)
        if (orderId != null) {
            sharedViewModel.loadOrder(OrderId(orderId))
        } else {
            loadingStateController.show(binding.loadingErrorView)
            Logger.logError(
                "Can not show order details, selectedOrderId is null",
                IllegalStateException("selectedOrderId is null"),
                "OrderDetailsFragment@onResume"
            )
        }
    }

    private fun showModifySuccessDialog() {
        // The modify spinner is reset first, because this dialog ends the modify attempt that
        // showed it.
        hideOrderModifyLoading()

        AppDialog.Companion.showTitleAndDescription(
            context,
            titleId = OrderModifyR.string.order_already_modified_title,
            descriptionId = OrderModifyR.string.order_already_modified_message,
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = getString(android.R.string.ok)
            )
        )
    }

    private fun confirmReorder(onPositiveFlow: OrderModifyFlow) {
        // The when yields the dialog configuration for the flow, and run then shows it. In both
        // flows declining only resets the modify spinner. Accepting cancels the running
        // modification for MODIFY, or reorders with true for REORDER.
        when (onPositiveFlow) {
            OrderModifyFlow.MODIFY -> {
                ConfirmDialogFactory.Configuration(
                    R.string.order_modify_cancel_dialog_title,
                    R.string.order_modify_cancel_dialog_message,
                    R.string.order_modify_cancel_dialog_positive,
                    R.string.order_modify_cancel_dialog_negative,
                    onPositive = sharedViewModel::cancelOrderModifyCommand,
                    onNegative = ::hideOrderModifyLoading
                )
            }
            OrderModifyFlow.REORDER -> {
                ConfirmDialogFactory.Configuration(
                    R.string.reorder_cancel_modify_dialog_title,
                    R.string.reorder_cancel_modify_dialog_message,
                    R.string.reorder_cancel_modify_dialog_positive,
                    R.string.reorder_cancel_modify_dialog_negative,
                    onPositive = {
                        sharedViewModel.reorder(true)
                    },
                    onNegative = ::hideOrderModifyLoading
                )
            }
        }.run { ConfirmDialogFactory.show(requireContext(), this) }
    }

    private fun navigateToDetail() {
        // Opens the start page's default destination with the REORDER origin. It is reached
        // through the NavigateToServiceSelection event.
        navigator.startPage.navigateDefault(ServiceSelectionOrigin.REORDER)
    }

    private fun notifyReorderChanged(isReorder: Boolean = false) {
        // isReorder defaults to false for NavigateToBasket. handleReorderSuccess passes true.
        navigator.supportPage.navigateToReorder(isReorder)
    }

    private fun navigateToDetailArticles(orderId: String) {
        // Opens the articles screen for the id carried by the NavigateToDetailArticles event.
        navigator.contactPage.navigateToOrderArticles(resources, orderId)
    }

    private fun showOrderCancelledMessage() {
        // Both error messages restore the cancel button first, so the user can try again. They
        // differ only in their snackbar text.
        resetCancelButton()
        showSnackbarRes(binding.root, R.string.order_cancel_general_error)
    }

    private fun showOrderUpdatedMessage() {
        resetCancelButton()
        showSnackbarRes(binding.root, R.string.order_cancel_network_error)
    }

    private fun onInvoiceDocumentItemClick(invoiceDocument: InvoiceDocument) {
        when {
            // When PermissionRequirements reports that a request is needed, the Bluetooth
            // permissions are requested with a rationale from resourceTextProvider, and the
            // invoice opening is passed along as the callback. Otherwise the invoice opens
            // directly.
            PermissionRequirements.isRequestNeeded() -> permissionProvider.requestWithRationale(
                BluetoothPermissions.requiredPermissions(),
                resourceTextProvider
            ) { sharedViewModel.openInvoiceDocument(invoiceDocument) }

            else -> sharedViewModel.openInvoiceDocument(invoiceDocument)
        }
    }

    private fun onOrderDetailsEvent(event: Event) {
        with(binding) {
            when (event) {
                // Retry indicators are set on both error views at once, whichever one is currently
                // shown.
                Event.ShowRetryIndicator -> {
                    networkErrorView.isRetrying = true
                    loadingErrorView.isRetrying = true
                }
                Event.HideRetryIndicator -> {
                    networkErrorView.isRetrying = false
                    loadingErrorView.isRetrying = false
                }
                Event.ShowSuccessfulDeleteNotification -> {
                    // Restores the cancel button and scrolls the content to the top. After
                    // ANIMATION_DELAY it applies ClickModeDefault to the notification in
                    // composeOne. The pause runs in the fragment's lifecycleScope, so the main
                    // thread is not blocked.
                    lifecycleScope.launch {
                        resetCancelButton()
                        binding.contentBinding.scrollView.smoothScrollTo(0, 0)
                        delay(ANIMATION_DELAY)
                        binding.contentBinding.composeOne.setVisibilityState(ClickModeDefault)
                    }
                }
                Event.NavigateToBasket -> {
                    // The modify spinner is reset before leaving for the basket. Success is
                    // reported without the reorder flag.
                    hideOrderModifyLoading()
                    notifyReorderChanged()
                }
                Event.NavigateToServiceSelection -> navigateToDetail()
                is Event.NavigateToDetailArticles -> navigateToDetailArticles(event.orderId)
                is Event.ShowInvoiceDocument -> openInvoiceFile(event.uri, event.mimeType)
                // The ShowOrderModifyLoading and ShowReorderLoading events only change the look of
                // a button. The matching reset happens on later navigation, success or error
                // events.
                Event.ShowOrderModifyLoading -> showEditProgress()
                Event.ShowReorderLoading -> showReorderProgress()
                // Success and error for reorder both reset the reorder spinner. SetupReorderError
                // is handled by showReorderCompleted, which shows a reorder error toast.
                Event.SetupReorderSuccess -> handleReorderSuccess()
                is Event.ShowCancelOrderModifyDialog -> confirmReorder(event.flow)
                // Despite its name, showModifySuccessDialog shows the already-modified dialog.
                Event.ShowOrderAlreadyBeingModifiedDialog -> showModifySuccessDialog()
                is Event.ShowOrderModifyInfoDialog -> navigateToEditOrder(event.orderDetails)
                is Event.ShowRunningOutOfTimeDialog -> navigateToModifyOrder(event.orderDetails)
                // Both errors end the modify attempt: the spinner is reset, a toast is shown, and
                // the view model is told the modify flow is no longer running.
                Event.OrderModifyCancellationError,
                Event.ShowInstantiateOrderModifyError -> showCancelledAndFinish()
                // Each cancellation error maps to its own snackbar text, and both also reset the
                // cancel button.
                Event.OrderCancellationGeneralError -> showOrderCancelledMessage()
                Event.OrderCancellationNetworkError -> showOrderUpdatedMessage()
                Event.SetupReorderError -> showReorderCompleted()
                // Invoice loading errors use the shared generic error message.
                Event.InvoiceLoadingError -> showGenericError()
            }
        }
    }

    private fun showCancelledAndFinish() {
        hideOrderModifyLoading()
        showToastRes(R.string.order_modify_error)
        // Clears the view model's running flag after the UI reset, so a later modify attempt can
        // start again.
        sharedViewModel.setOrderModifyRunning(false)
    }

    private fun showReorderCompleted() {
        resetReorderButton()
        showToastRes(R.string.order_reorder_error)
    }

    private fun showGenericError() {
        // Also used by openInvoiceFile when no activity is attached.
        showErrorMessage(resources.getString(R.string.order_detail_generic_error))
    }

    private fun handleReorderSuccess() {
        // Resets the button before navigating, then reports the change with isReorder true.
        resetReorderButton()
        notifyReorderChanged(true)
    }

    private fun openInvoiceFile(uri: Uri, mimeType: String) {
        // The activity is read once into a local, so the null check and the call see the same
        // value. With no activity the file is not opened and the generic error appears.
        val activity = activity
        if (activity != null) {
            sharedViewModel.openFile(activity, uri, mimeType)
        } else {
            showGenericError()
        }
    }

    private fun onStateChanged(state: State) {
        when (state) {
            is State.Content -> {
                val contentBinding = binding.contentBinding
                // The content root is shown before binding, so later helpers fill views that are
                // already visible.
                loadingStateController.show(contentBinding.root)

                val order = state.orderDetails
                bindActionClickListeners(order)
                with(contentBinding) {
                    statusText.text = getString(R.string.order_detail_date, order.date.formatDate())
                    noteText.text = getString(R.string.order_detail_number, order.id.value)
                    // Each fulfillment type picks its own rows. UNKNOWN switches to the loading
                    // error view, but the shared binding below still runs for it.
                    when (order.marketType) {
                        FulfillmentType.DELIVERY -> bindDeliveryAddressList(order)
                        FulfillmentType.MLS -> bindMlsDetails(order)
                        FulfillmentType.PICKUP -> bindPickupDetails(order)
                        FulfillmentType.POI -> bindPoiDetails(order)
                        FulfillmentType.UNKNOWN -> loadingStateController.show(binding.loadingErrorView)
                    }
                    // These steps run for every fulfillment type, after the type-specific rows are
                    // chosen.
                    secondListItem.setSubtitle(order.paymentMethodTitle)
                    bindServiceType(order.serviceType, order.status)
                    bindTimeSlot(order.timeSlot)
                    bindDeliveryDetails(order)
                    bindStatusSubtitle(order.status)
                    setOrderDetailArticles(order)
                    setSummaryCostUnits(order.orderSummary)
                    setSummaryTotalPrice(order.orderSummary)
                    // setWelnoRix checks the market type again itself, so it is safe to call it
                    // for every type here.
                    setWelnoRix(order.selfServiceRefundInfo, order.marketType)
                }
            }
            State.Loading -> {
                // The skeleton is the loading placeholder. The error variants each show their own
                // view, whose retry action reloads.
                loadingStateController.show(binding.skeletonProgress)
            }
            State.LoadingError -> {
                loadingStateController.show(binding.loadingErrorView)
            }
            State.NetworkError -> {
                loadingStateController.show(binding.networkErrorView)
            }
        }
    }

    private fun onNetworkErrorRetry() {
        // Both retry paths call the same reload. They differ only in which error view triggered
        // them.
        sharedViewModel.reload()
    }

    private fun onLoadingErrorRetry() {
        sharedViewModel.reload()
    }

    private fun collectLoadingViews(screenBinding: FragmentOrderDetailBinding): List<ViewGroup> {
        // These four views are what loadingStateController switches between in onStateChanged and
        // loadOrderDetails.
        return listOf(
            screenBinding.contentBinding.root,
            screenBinding.networkErrorView,
            screenBinding.loadingErrorView,
            screenBinding.skeletonProgress
        )
    }

    private fun collectOrderViews(contentBinding: OrderDetailBinding): List<ViewGroup> {
        // The order rows that articlesAdapter switches between. The bind methods for each
        // fulfillment type pass the rows to show out of this set.
        return listOf(
            contentBinding.pickupAddress,
            contentBinding.deliveryAddress,
            contentBinding.billingAddress,
            contentBinding.secondListItem,
            contentBinding.serviceTypeInfo,
            contentBinding.composeFour,
            contentBinding.composeFive,
            contentBinding.firstListItem
        )
    }

    private fun collectInvoiceViews(contentBinding: OrderDetailBinding): List<View> {
        // The only view registered with invoiceDocumentsAdapter.
        return listOf(
            contentBinding.loadingGroup,
        )
    }

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen {
        // The base fragment reads this value to set up system window insets and the bottom bar.
        return screenType
    }

    override fun onResume() {
        super.onResume()
        // Notifies the app-wide resume listener on every resume, before the login check.
        AppCallbacks.resumeListener.invoke()
        // The order is loaded from the resume path, through the login guard, and not in
        // onViewCreated. With a logged-in user, every return to this screen requests the order
        // again.
        loginGuard.checkLogin(
            navigator,
            destinationId = OrdersNavigator.orderDetailDestinationId,
            arguments = arguments,
            onLoggedInAction = ::loadOrderDetails
        )
        // The screen is marked visible and its view is tracked on every resume.
        sharedViewModel.setScreenVisible(true)
        orderCancelTracker.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is assigned before anything below reads it.
        binding = FragmentOrderDetailBinding.bind(view)
        with(binding) {
            // The loading views are registered before observeViewModels runs at the end of this
            // method. This way the first state delivered to onStateChanged finds its views
            // registered.
            loadingStateController.register(viewLifecycleOwner) { collectLoadingViews(this) }

            toolbar.setNavigationOnClickListener { navigateBackFromToolbar() }
            networkErrorView.setOnNetworkErrorAction { onNetworkErrorRetry() }
            loadingErrorView.setOnLoadingErrorAction { onLoadingErrorRetry() }
        }

        with(binding.contentBinding) {
            // Closing the notification removes its view from constraintContainer for the rest of this
            // view's lifetime.
            composeOne.setContentWithAppTheme {
                // The success notification is composed here, and its visibility is changed later
                // by the ShowSuccessfulDeleteNotification event.
                NotificationBar(
                    title = getString(R.string.order_detail_deleted_notification),
                    type = NotificationType.SUCCESS,
                    onCloseButtonClick = {
                        constraintContainer.removeView(composeOne)
                    }
                )
            }

            // Both switchers are registered with viewLifecycleOwner, so their registration follows
            // this view's lifetime and not the fragment's.
            articlesAdapter.register(viewLifecycleOwner) { collectOrderViews(this) }
            invoiceDocumentsAdapter.register(viewLifecycleOwner) { collectInvoiceViews(this) }
            composeTwo.setContentWithAppTheme {
                // The invoice section gets the shared state and invoice preview streams directly.
                // Item clicks go through the permission check in onInvoiceDocumentItemClick.
                InvoiceDocumentsSection(
                    sharedViewModel.state,
                    sharedViewModel.invoicePreviews,
                    ::onInvoiceDocumentItemClick
                )
            }
        }
        // Navigation and observation come last, after every view they touch has been bound and
        // registered.
        setupNavigation()
        observeViewModels()
    }

    private fun navigateBackFromToolbar() {
        // The toolbar's back arrow uses the navigator's back navigation.
        navigator.navigateBack()
    }

    private companion object {
        /**
         * Milliseconds to wait after scrolling to the top before the delete notification is shown.
         */
        const val ANIMATION_DELAY = 300L
    }
}
