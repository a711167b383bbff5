/*
 * Hosts the Compose checkout screen and wires it to a checkout view model shared across the
 * activity, which it takes from a dependency scope. Screen clicks become navigation calls or
 * view-model calls. One-shot outcomes from the view model's navigation event are routed to the
 * payment web view, the order confirmation, a cancel dialog or an error dialog. While the fragment
 * is resumed, a coroutine collects the view model's state and reports the start of checkout to
 * analytics once per resume-to-stop cycle. The checkout is restarted in onCreate, after a changed
 * service selection and after a voucher result whose refresh flag is set.
 */
package de.mineto.app.checkout.view

import address.AddressOpenedFrom
import app.checkout2.CheckoutAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.checkout.model.CheckoutState
import app.order.confirmation.ConfirmationData
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import dialogs.PhoneNumberDialog
import dialogs.UserMessageDialog
import app.click.debounce.observeLiveEvent
import app.click.debounce.formatDayMonth
import app.click.debounce.formatShortDate
import app.click.debounce.toEpochMillis
import app.checkout.error.CheckoutOrderFailedReason
import app.navigation.main.BaseNavActivity
import app.di.allModules
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging2.Logger2
import checkout4.AddressSectionClickActions
import checkout4.CheckoutActions
import checkout4.CheckoutOutcome
import checkout4.CheckoutSharedViewModel
import checkout4.ViewState
import app.navigation3.AppNavigator
import app.address.text.PaymentMethodType
import checkout3.CheckoutScreen
import app.market.DeliveryMode
import service.EntryPoint
import app.market.ShopPhase
import app.placeholder.ServiceSelectionNavigation
import resources.StringIds
import summary.ClickOption
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import app.voucher3.VoucherBottomSheetNavigator.Companion.listenForResult
import checkout4.PaymentFlowEvent

/**
 * Holds no checkout data of its own: screen state, address and payment sections and order
 * confirmation all live in the shared view model, and this fragment only reads them or forwards
 * user actions.
 */
class CheckoutFragment : FullScreenFragment() {
    // Set once the loaded checkout has been tracked; reset in onStop.
    private var isActive: Boolean = false
    /**
     * Handle of the running state collector, kept so it can be cancelled before a new one starts
     * and in onStop; null while stopped.
     */
    private var checkoutCollectionJob: Job? = null
    /**
     * Created once and returned unchanged by getScreenType.
     */
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()
    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host; the first click or event creates it.
     */
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }
    /**
     * Built on first access; both the analytics object and the view model are resolved from this
     * one scope.
     */
    private val scope by lazy { allModules() }
    private val analytics: CheckoutAnalytics by lazy {
        scope.injectNow<CheckoutAnalytics>()
    }
    /**
     * Scoped to the activity through requireActivity(), so every fragment of that activity using
     * the same provider gets one instance, and it outlives this fragment's view. requireActivity()
     * throws if not attached; onCreate is the first access.
     */
    private val viewModel: CheckoutSharedViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            LambdaViewModelFactory {
                // ViewModelProvider calls the factory only when the activity's store has no
                // CheckoutSharedViewModel yet; later calls return the stored instance.
                scope.injectNow<ViewModel>(viewModelName(CheckoutSharedViewModel::class.java, null))
            },
        ).get(CheckoutSharedViewModel::class.java)
    }

    /**
     * Called from onCreateView, so each new view registers handleCheckoutEvent for the view
     * model's navigation events.
     */
    private fun observeEvents() {
        observeLiveEvent(viewModel.navigationEvent, ::handleCheckoutEvent)
    }

    /**
     * Each outcome leads to exactly one reaction: start-payment opens the payment web view, a
     * created order opens the confirmation, a payment error shows the cancel dialog, and a failure
     * is mapped by its reason in handleCheckoutError.
     */
    private fun handleCheckoutEvent(event: CheckoutOutcome) {
        when (event) {
            is CheckoutOutcome.StartPaymentConfirmation -> openPaymentWebView(event)

            is CheckoutOutcome.OrderCreated -> openConfirmation(event)

            is CheckoutOutcome.PaymentError -> showCancelDialog()

            is CheckoutOutcome.Error -> handleCheckoutError(event.checkoutOrderFailedReason)
        }
    }

    /**
     * Pickup and delivery both go straight to confirmCheckout; UNKNOWN only writes a debug log
     * with an IllegalStateException attached and places no order.
     */
    private fun onServiceTypeSelected(serviceType: DeliveryMode) {
        when (serviceType) {
            DeliveryMode.PICKUP, DeliveryMode.DELIVERY -> proceedToOrder()

            DeliveryMode.UNKNOWN -> Logger2.logDebug(
                "User is in wrong ServiceType context. This fragment only supports pickup.",
                IllegalStateException("Service type $serviceType is not supported."),
                "CheckoutFragment@onPaymentClicked",
            )
        }
    }

    /**
     * Each option maps to one support navigator call with its reason, order id or sale order id;
     * ClickOption.Call does nothing here.
     */
    private fun onClickOptionSelected(clickOption: ClickOption) {
        when (clickOption) {
            is ClickOption.Open -> {
                navigator.supportNavigator.open()
            }

            is ClickOption.OpenWithReason -> {
                navigator.supportNavigator.openWithReason(clickOption.reason)
            }

            is ClickOption.OpenWithOrder -> {
                navigator.supportNavigator.openWithOrder(clickOption.orderId)
            }

            is ClickOption.OpenWithSaleOrder -> {
                navigator.supportNavigator.openWithSaleOrder(clickOption.saleOrderId)
            }

            is ClickOption.Call -> Unit
        }
    }

    /**
     * Shown for a payment error. The positive "change" button restarts the checkout so the user
     * can pick again, while the negative "complete" button calls confirmCheckout once more with
     * the current selection.
     */
    private fun showCancelDialog() {
        AppDialog.showTitleAndDescription(
            context = requireContext(),
            title = getString(StringIds.checkout_payment_cancel_dialog_headline),
            description = getString(StringIds.checkout_payment_cancel_dialog_description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = getString(StringIds.checkout_payment_cancel_dialog_change),
                onPositiveClickAction = { viewModel.restartCheckout() },
                onNegativeClickText = getString(StringIds.checkout_payment_cancel_dialog_complete),
                onNegativeClickAction = { proceedToOrder() },
            ),
        )
    }

    /**
     * Runs navigationAction first and then shows the dialog, so the dialog appears after the
     * reorder page opens or the checkout restarts. The activity is the context because the action
     * may leave this fragment. A null title shows none; OK only closes the dialog.
     */
    private fun showErrorDialog(
        navigationAction: () -> Unit,
        @StringRes message: Int,
        @StringRes title: Int? = null,
    ) {
        navigationAction()
        AppDialog.showTitleAndDescription(
            context = requireActivity(),
            title = title?.let(::getString),
            description = getString(message),
            clickActions = AppDialog.ClickActions(onPositiveClickText = getString(android.R.string.ok), onPositiveClickAction = { }),
        )
    }

    /**
     * Picks navigation and text by reason. Problems with the basket, order or payment go to the
     * reorder page; changed time slot or address data restarts the checkout in place; an expired
     * modify does both. DELIVERY_ADDRESS_NOT_VALID_FOR_ZIP_CODES triggers nothing.
     */
    private fun handleCheckoutError(errorCause: CheckoutOrderFailedReason) {
        when (errorCause) {
            // All of these share the generic message with no title, after navigating to the
            // reorder page.
            CheckoutOrderFailedReason.BASKET_NOT_FOUND,
            CheckoutOrderFailedReason.TIMESLOT_ID_MISSING,
            CheckoutOrderFailedReason.ORDER_TIMESLOT_NOT_FOUND,
            CheckoutOrderFailedReason.ORDER_MODIFY_NOT_ALLOWED,
            CheckoutOrderFailedReason.ORDER_NOT_FOUND,
            CheckoutOrderFailedReason.TAX_ID_INVALID,
            CheckoutOrderFailedReason.PAYMENT_NOT_FOUND,
            CheckoutOrderFailedReason.CUSTOMER_NOT_FOUND,
            CheckoutOrderFailedReason.ORDER_DELIVERY_ZIP_CODE_NOT_FOUND,
            CheckoutOrderFailedReason.BASKET_DELETION_FAILED,
            CheckoutOrderFailedReason.BASKET_CREATION_FAILED,
            CheckoutOrderFailedReason.UNKNOWN_ERROR,
            CheckoutOrderFailedReason.PAYMENT_OPTION_FORBIDDEN,
            CheckoutOrderFailedReason.UNKNOWN,
            ->
                showErrorDialog(
                    { navigator.supportPage.navigateToReorder() },
                    message = StringIds.checkout_other_error,
                )

            // Basket changes, price changes and violations each get their own message under the
            // shared error title; all still lead to the reorder page.
            CheckoutOrderFailedReason.BASKET_CHANGED ->
                showErrorDialog(
                    { navigator.supportPage.navigateToReorder() },
                    message = StringIds.checkout_basket_changed_error,
                    title = StringIds.checkout_shared_title_error,
                )

            CheckoutOrderFailedReason.BASKET_ARTICLE_PRICE_CHANGED ->
                showErrorDialog(
                    { navigator.supportPage.navigateToReorder() },
                    message = StringIds.checkout_basket_article_price_changed_error,
                    title = StringIds.checkout_shared_title_error,
                )

            // Unlike the basket cases above, no title is passed here, so only the message is
            // shown.
            CheckoutOrderFailedReason.PAYMENT_AUTHORIZATION_FAILED ->
                showErrorDialog(
                    { navigator.supportPage.navigateToReorder() },
                    message = StringIds.checkout_payment_authorization_failed_error,
                )

            CheckoutOrderFailedReason.BASKET_HAS_VIOLATIONS ->
                showErrorDialog(
                    { navigator.supportPage.navigateToReorder() },
                    message = StringIds.checkout_basket_has_violations_error,
                    title = StringIds.checkout_shared_title_error,
                )

            // A missing time slot sends the user to the reorder page, while a changed one (next
            // branch) restarts the checkout and stays here.
            CheckoutOrderFailedReason.BASKET_WITHOUT_TIMESLOT,
            CheckoutOrderFailedReason.TIMESLOT_NOT_FOUND,
            ->
                showErrorDialog(
                    { navigator.supportPage.navigateToReorder() },
                    message = StringIds.checkout_timeslot_error,
                    title = StringIds.checkout_timeslot_changed_title,
                )

            // From here on, restartCheckout runs before the dialog, so the user stays on the
            // checkout with reloaded data and reads the reason on top of it.
            CheckoutOrderFailedReason.TIMESLOT_CHANGED ->
                showErrorDialog(
                    { viewModel.restartCheckout() },
                    message = StringIds.checkout_timeslot_changed_error,
                    title = StringIds.checkout_timeslot_changed_title,
                )

            CheckoutOrderFailedReason.DELIVERY_ADDRESS_CHANGED ->
                showErrorDialog(
                    { viewModel.restartCheckout() },
                    message = StringIds.checkout_information_changed_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.INVOICE_ADDRESS_CHANGED ->
                showErrorDialog(
                    { viewModel.restartCheckout() },
                    message = StringIds.checkout_invoice_address_changed_error,
                    title = StringIds.checkout_information_changed_title,
                )

            // Neither a dialog nor navigation happens for this reason.
            CheckoutOrderFailedReason.DELIVERY_ADDRESS_NOT_VALID_FOR_ZIP_CODES ->
                { }

            CheckoutOrderFailedReason.ADDRESS_HAS_VIOLATIONS ->
                showErrorDialog(
                    { viewModel.restartCheckout() },
                    message = StringIds.checkout_address_not_complete_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.DELIVERY_ADDRESS_NOT_GERMAN ->
                showErrorDialog(
                    { viewModel.restartCheckout() },
                    message = StringIds.checkout_shipping_address_not_german_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.DELIVERY_ADDRESS_PHONE_NUMBER_IS_MISSING ->
                showErrorDialog(
                    { viewModel.restartCheckout() },
                    message = StringIds.checkout_shipping_address_phone_number_missing_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.INVOICE_ADDRESS_PHONE_NUMBER_IS_MISSING ->
                showErrorDialog(
                    { viewModel.restartCheckout() },
                    message = StringIds.checkout_invoice_address_phone_number_missing_error,
                    title = StringIds.checkout_information_changed_title,
                )

            // Restarts the checkout and then opens the reorder page, both before the message
            // appears.
            CheckoutOrderFailedReason.ORDER_MODIFY_EXPIRED ->
                showErrorDialog(
                    {
                        viewModel.restartCheckout()
                        navigator.supportPage.navigateToReorder()
                    },
                    message = StringIds.checkout_modify_expired_error,
                )
        }
    }

    /**
     * Cancels any earlier collector, then collects the state flow on the view lifecycle scope.
     * Loading states are skipped without setting isActive, so tracking waits for the first
     * non-loading state. After that emission isActive is true and all further states are ignored
     * until onStop resets it.
     */
    private fun startCheckoutCollection() {
        // Tied to the view lifecycle and cancelled in onStop, so only one collector runs at a time.
        checkoutCollectionJob?.cancel()
        checkoutCollectionJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect {
                // Also set by an earlier emission of this same collector, which is what limits
                // startCheckout to one call per cycle.
                if (isActive) return@collect

                when (it) {
                    is ViewState.Loading -> Unit
                    is ViewState.Data -> {
                        // Read from viewModel.sections, not from the emitted state; if sections is
                        // null or holds no DeliveryAddressState, the address and then city and
                        // postcode become null.
                        val deliveryAddress =
                            viewModel.sections
                                ?.filterIsInstance<CheckoutState.DeliveryAddressState>()
                                ?.firstOrNull()
                        val pair = deliveryAddress?.extractAddressPair()

                        // Same lookup as above: the first PaymentMethodState in the sections, or
                        // null.
                        val paymentMethod =
                            viewModel.sections
                                ?.filterIsInstance<CheckoutState.PaymentMethodState>()
                                ?.firstOrNull()
                        val paymentType =
                            paymentMethod?.toPaymentOption()
                        // The pair is (zip code, city), so second is the city and first the
                        // postcode: a pair ("A", "B") reports city "B" and postcode "A".
                        analytics.startCheckout(city = pair?.second, postcode = pair?.first, paymentMethodType = paymentType)
                        isActive = true
                    }

                    else -> {
                        // Any non-loading state other than Data is still tracked, just without
                        // address or payment details.
                        analytics.startCheckout()
                        isActive = true
                    }
                }
            }
        }
    }

    /**
     * Returns zip code first and city second. For InvoiceRequiredState a pair is always returned,
     * holding two nulls when there is no delivery address; for any other state the result itself
     * is null then. Either way the caller ends up with null city and postcode.
     */
    private fun CheckoutState.DeliveryAddressState.extractAddressPair(): Pair<String?, String?>? =
        when (this) {
            is CheckoutState.DeliveryAddressState.InvoiceRequiredState -> {
                val deliveryAddress = this.deliveryAddress
                deliveryAddress?.zipCode to deliveryAddress?.city
            }

            else -> deliveryAddress?.let { commonAddress ->
                commonAddress.zipCode to commonAddress.city
            }
        }

    /**
     * A defined state passes its selected method through, market-only maps to MARKET_PAYMENT, and
     * any other state yields null, which reaches analytics as no payment type.
     */
    private fun CheckoutState.PaymentMethodState.toPaymentOption(): PaymentMethodType? =
        when (this) {
            is CheckoutState.PaymentMethodState.DefinedPaymentState -> selectedPaymentMethod
            is CheckoutState.PaymentMethodState.MarketOnlyPaymentState -> PaymentMethodType.MARKET_PAYMENT
            else -> null
        }

    /**
     * Passes the service type as its enum name. The time slot is sent twice: as a formatted text
     * built from the start's day and month plus the start and end in short form, and as raw epoch
     * milliseconds for start and end.
     */
    private fun openConfirmation(event: CheckoutOutcome.OrderCreated) {
        navigator.webPage
            .navigateToConfirmation(
                ConfirmationData(
                    serviceType = event.serviceType.name,
                    orderNumber = event.orderId,
                    timeSlotRange =
                        getString(
                            StringIds.checkout_summary_timeslot_value,
                            event.timeSlot.startTime.formatDayMonth(),
                            event.timeSlot.startTime.formatShortDate(),
                            event.timeSlot.endTime.formatShortDate(),
                        ),
                    timeSlotStartTime = event.timeSlot.startTime.toEpochMillis(),
                    timeSlotEndTime = event.timeSlot.endTime.toEpochMillis(),
                    wasInOrderModify = event.wasInOrderModify,
                ),
            )
    }

    /**
     * Both values may be null when nothing is selected; they are passed through unchanged.
     */
    private fun openDeliveryAddress(
        deliveryAddressId: String?,
        addressParams: String?,
    ) {
        navigator.webPage.navigateToDeliveryAddress(deliveryAddressId, addressParams)
    }

    /**
     * Opens the payment web view with the redirect URL, method and body parameters from the
     * event.
     */
    private fun openPaymentWebView(event: CheckoutOutcome.StartPaymentConfirmation) {
        navigator.webPage.navigateToPaymentWebView(event.redirectUrl, event.method, event.bodyParams)
    }

    /**
     * Single entry to confirmCheckout, shared by the confirm button, the cancel dialog's
     * "complete" button and onServiceTypeSelected.
     */
    private fun proceedToOrder() {
        viewModel.confirmCheckout()
    }

    /**
     * The activity-scoped view model can still hold a previous checkout when this fragment is
     * created again, so the checkout is restarted every time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.restartCheckout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The state flow is collected twice, once for the screen data and once to hide the top bar
        // while the confirmation is loading.
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // Adding or changing either address opens the same checkout address page with the
                // selected address id; changing the delivery area opens delivery service
                // selection, whose result restarts the checkout in onViewCreated.
                CheckoutScreen(
                    dataState = viewModel.stateFlow.collectAsState().value,
                    topBarVisible = viewModel.stateFlow.collectAsState().value !is ViewState.ConfirmationLoading,
                    tracking = analytics,
                    actions =
                        CheckoutActions(
                            onNavigationBackClick = navigator::navigateBack,
                            addressSectionClickActions =
                                AddressSectionClickActions(
                                    onChangeDeliveryAddressClick = {
                                        openDeliveryAddress(
                                            deliveryAddressId = viewModel.getSelectedAddress()?.id,
                                            addressParams = viewModel.getAddressParams(),
                                        )
                                    },
                                    onAddDeliveryAddressClick = {
                                        navigator.aboutPage.navigateToCheckoutAddress(AddressOpenedFrom.CHECKOUT, viewModel.getSelectedAddress()?.id)
                                    },
                                    onAddInvoiceAddressClick = {
                                        navigator.aboutPage.navigateToCheckoutAddress(AddressOpenedFrom.CHECKOUT, viewModel.getSelectedAddress()?.id)
                                    },
                                    onChangeInvoiceAddressClick = {
                                        navigator.aboutPage.navigateToCheckoutAddress(AddressOpenedFrom.CHECKOUT, viewModel.getSelectedAddress()?.id)
                                    },
                                    onClearDifferingDeliveryAddress = { viewModel.useInvoiceAddressAsDeliveryAddress() },
                                    onChangeDeliveryAreaClick = {
                                        navigator.startPage.openService(
                                            DeliveryMode.DELIVERY,
                                            ServiceSelectionNavigation.ServiceSelectionOrigin.CHECKOUT,
                                        )
                                    },
                                ),
                            onVoucherClick = navigator.billingPage::popToRoot,
                            onUserMessageClick = { userMessage, serviceType ->
                                UserMessageDialog.show(
                                    this@apply.context,
                                    userMessage,
                                    serviceType,
                                    analytics,
                                ) { newUserMessage ->
                                    viewModel.sendUserMessage(newUserMessage)
                                }
                            },
                            onUserPhoneClick = { phoneNumber ->
                                PhoneNumberDialog.show(
                                    this@apply.context,
                                    phoneNumber,
                                    viewModel::updatePhoneNumber,
                                )
                            },
                            onTimeSlotClick = {
                                navigator.rewardPage.navigateToTimeSlot(ShopPhase.CHECKOUT, viewModel.getSelectedAddress()?.id)
                            },
                            onPaymentClick = {
                                navigator.paymentNavigator.openPaymentSelection(
                                    EntryPoint.CHECKOUT,
                                    viewModel.getSelectedAddress()?.id,
                                )
                            },
                            onHyperlinkClick = { url, webViewTitle ->
                                navigator.openWebPage(this@apply.resources, webViewTitle, url)
                            },
                            onSummarySectionInfoClick = { },
                            retryAction = viewModel::loadCheckout,
                            onSubstituteDialogClick = { findNavController().navigate(de.mineto.app.R.id.substitutes) },
                            onConfirmationClicked = ::proceedToOrder,
                        ),
                )
            }
        }.also {
            // Runs once per created view: registers the event observer and the voucher result
            // listener.
            observeEvents()
            // A true refresh flag restarts the checkout; false keeps the current state.
            listenForResult { refreshFlag ->
                if (refreshFlag) viewModel.restartCheckout()
            }
        }
    }

    /**
     * Every resume starts a fresh collector, so a checkout that is stopped and resumed again is
     * tracked again.
     */
    override fun onResume() {
        super.onResume()
        BaseNavActivity.navigateUpAction()
        // Each resume launches a collector on the view scope; onStop cancels it again.
        startCheckoutCollection()
    }

    /**
     * Cancels and clears the collector and resets isActive before calling super, so the next
     * onResume can track the start once more.
     */
    override fun onStop() {
        checkoutCollectionJob?.cancel()
        checkoutCollectionJob = null
        isActive = false
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Any service selection result restarts the checkout; both result arguments are ignored.
        ServiceSelectionNavigation.observeResult(
            this,
        ) { _, _ ->
            viewModel.restartCheckout()
        }
    }

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType

    private companion object
}
