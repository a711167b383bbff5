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
import dialogs.ErrorDialogHelper
import dialogs.PhoneNumberDialog
import dialogs.UserMessageDialog
import app.click.debounce.collectSharedFlow
import extensions.toClockTime
import extensions.toMilliseconds
import extensions.toWeekDayOfMonth
import failure.CheckoutOrderFailedReason
import host.NavigationHost
import injection.buildComponent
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
import service.EntryPoint
import app.market.ShopPhase
import app.placeholder.ServiceSelectionNavigation
import resources.StringIds
import summary.ClickOption
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import voucher.VoucherNavigator

/**
 * Drives the checkout screen. The view model is shared with the activity and other screens, while
 * tracking and navigation happen here.
 */
class CheckoutFragment : FullScreenFragment() {
    // Set once the loaded checkout has been tracked; reset in onStop.
    private var isActive: Boolean = false
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()
    /**
     * Lazy because findNavController needs the fragment attached to a navigation host, which is
     * not the case at construction.
     */
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }
    private val scope by lazy { buildComponent() }
    private val dependencies: CheckoutAnalytics by lazy {
        scope.injectNow<CheckoutAnalytics>()
    }
    /**
     * The view model is scoped to the activity, so other fragments in the same activity reuse this
     * instance and it outlives this fragment. The factory runs only when no instance exists yet.
     */
    private val viewModel: CheckoutSharedViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            LambdaViewModelFactory {
                scope.injectNow<ViewModel>(viewModelName(CheckoutSharedViewModel::class.java, null))
            },
        ).get(CheckoutSharedViewModel::class.java)
    }

    private fun observeEvents() {
        collectSharedFlow(viewModel.eventFlow, ::handleCheckoutEvent)
    }

    /**
     * Events come from the view model's shared flow. Each branch maps one outcome to navigation, a
     * dialog or an error handler.
     */
    private fun handleCheckoutEvent(event: CheckoutOutcome) {
        when (event) {
            is CheckoutOutcome.StartPaymentConfirmation -> updateTimeslot(event)

            is CheckoutOutcome.OrderCreated -> trackBasket(event)

            is CheckoutOutcome.PaymentError -> showCancelDialog()

            is CheckoutOutcome.CheckoutError -> handleCheckoutError(event.reason)
        }
    }

    /**
     * Pickup and delivery both start payment. UNKNOWN only writes a debug log, and the user sees
     * no reaction.
     */
    private fun onServiceTypeSelected(serviceType: ShopPhase) {
        when (serviceType) {
            ShopPhase.PICKUP, ShopPhase.DELIVERY -> proceedToOrder()

            ShopPhase.UNKNOWN -> Logger2.logDebug(
                "User is in wrong ServiceType context. This fragment only supports pickup.",
                IllegalStateException("Service type $serviceType is not supported."),
                "CheckoutFragment@onPaymentClicked",
            )
        }
    }

    /**
     * The Call option needs no action here and falls through as Unit.
     */
    private fun onClickOptionSelected(clickOption: ClickOption) {
        when (clickOption) {
            is ClickOption.Open -> {
                navigator.supportNavigator.open()
            }

            is ClickOption.OpenWithReason -> {
                navigator.checkoutNavigator.openWithReason(clickOption.reason)
            }

            is ClickOption.OpenWithOrder -> {
                navigator.checkoutNavigator.openWithOrder(clickOption.orderId)
            }

            is ClickOption.OpenWithSaleOrder -> {
                navigator.checkoutNavigator.openWithSaleOrder(clickOption.saleOrderId)
            }

            is ClickOption.Call -> Unit
        }
    }

    /**
     * The primary action cancels the pending payment confirmation. The secondary action starts
     * payment again.
     */
    private fun showCancelDialog() {
        AppDialog.showTitleAndDescription(
            context = requireContext(),
            titleText = getString(StringIds.checkout_payment_cancel_dialog_headline),
            descriptionText = getString(StringIds.checkout_payment_cancel_dialog_description),
            actions = AppDialog.ClickActions(
                primaryText = getString(StringIds.checkout_payment_cancel_dialog_change),
                onPrimaryClick = { viewModel.cancelPaymentConfirmation() },
                secondaryText = getString(StringIds.checkout_payment_cancel_dialog_complete),
                onSecondaryClick = { proceedToOrder() },
            ),
        )
    }

    /**
     * The navigation action runs first, then the dialog is shown. requireActivity() is read
     * afterwards, so the action must leave the fragment attached.
     */
    private fun showErrorDialog(
        navigationAction: () -> Unit,
        @StringRes message: Int,
        @StringRes title: Int? = null,
    ) {
        // May reload or navigate away before the message appears.
        navigationAction()
        ErrorDialogHelper.show(
            activity = requireActivity(),
            message = message,
            title = title,
            onConfirm = { },
        )
    }

    /**
     * Basket-level failures send the user back to the basket. Timeslot and address changes refresh
     * the checkout in place so the user can fix them here.
     */
    private fun handleCheckoutError(errorCause: CheckoutOrderFailedReason) {
        when (errorCause) {
            // All of these share the generic message with no title.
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
                    { navigator.basketNavigator.open() },
                    message = StringIds.checkout_other_error,
                )

            CheckoutOrderFailedReason.BASKET_CHANGED ->
                showErrorDialog(
                    { navigator.basketNavigator.open() },
                    message = StringIds.checkout_basket_changed_error,
                    title = StringIds.checkout_shared_title_error,
                )

            CheckoutOrderFailedReason.BASKET_ARTICLE_PRICE_CHANGED ->
                showErrorDialog(
                    { navigator.basketNavigator.open() },
                    message = StringIds.checkout_basket_article_price_changed_error,
                    title = StringIds.checkout_shared_title_error,
                )

            CheckoutOrderFailedReason.PAYMENT_AUTHORIZATION_FAILED ->
                showErrorDialog(
                    { navigator.basketNavigator.open() },
                    message = StringIds.checkout_payment_authorization_failed_error,
                )

            CheckoutOrderFailedReason.BASKET_HAS_VIOLATIONS ->
                showErrorDialog(
                    { navigator.basketNavigator.open() },
                    message = StringIds.checkout_basket_has_violations_error,
                    title = StringIds.checkout_shared_title_error,
                )

            CheckoutOrderFailedReason.BASKET_WITHOUT_TIMESLOT,
            CheckoutOrderFailedReason.TIMESLOT_NOT_FOUND,
            ->
                showErrorDialog(
                    { navigator.basketNavigator.open() },
                    message = StringIds.checkout_timeslot_error,
                    title = StringIds.checkout_timeslot_changed_title,
                )

            // Refreshes instead of leaving, so the changed timeslot is shown on the checkout.
            CheckoutOrderFailedReason.TIMESLOT_CHANGED ->
                showErrorDialog(
                    { viewModel.refreshCheckout() },
                    message = StringIds.checkout_timeslot_changed_error,
                    title = StringIds.checkout_timeslot_changed_title,
                )

            CheckoutOrderFailedReason.DELIVERY_ADDRESS_CHANGED ->
                showErrorDialog(
                    { viewModel.refreshCheckout() },
                    message = StringIds.checkout_information_changed_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.INVOICE_ADDRESS_CHANGED ->
                showErrorDialog(
                    { viewModel.refreshCheckout() },
                    message = StringIds.checkout_invoice_address_changed_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.DELIVERY_ADDRESS_NOT_VALID_FOR_ZIP_CODES ->
                { }

            CheckoutOrderFailedReason.ADDRESS_HAS_VIOLATIONS ->
                showErrorDialog(
                    { viewModel.refreshCheckout() },
                    message = StringIds.checkout_address_not_complete_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.DELIVERY_ADDRESS_NOT_GERMAN ->
                showErrorDialog(
                    { viewModel.refreshCheckout() },
                    message = StringIds.checkout_shipping_address_not_german_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.DELIVERY_ADDRESS_PHONE_NUMBER_IS_MISSING ->
                showErrorDialog(
                    { viewModel.refreshCheckout() },
                    message = StringIds.checkout_shipping_address_phone_number_missing_error,
                    title = StringIds.checkout_information_changed_title,
                )

            CheckoutOrderFailedReason.INVOICE_ADDRESS_PHONE_NUMBER_IS_MISSING ->
                showErrorDialog(
                    { viewModel.refreshCheckout() },
                    message = StringIds.checkout_invoice_address_phone_number_missing_error,
                    title = StringIds.checkout_information_changed_title,
                )

            // The checkout is restarted before the basket opens, so the basket does not keep the
            // expired modify state.
            CheckoutOrderFailedReason.ORDER_MODIFY_EXPIRED ->
                showErrorDialog(
                    {
                        viewModel.restartCheckout()
                        navigator.basketNavigator.open()
                    },
                    message = StringIds.checkout_modify_expired_error,
                )
        }
    }

    /**
     * Runs on every onResume. Together with isActive, tracking fires once per start cycle: the
     * first emission that is not Loading is tracked, and later emissions are ignored until onStop
     * clears the flag.
     */
    private fun startCheckoutCollection() {
        // Tied to the view lifecycle, so the collector ends when the view is destroyed, not when
        // the fragment stops.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect {
                // After tracking, further state changes (refreshes, edits) must not be tracked
                // again.
                if (isActive) return@collect

                // Loading leaves the flag unset, so tracking waits for a settled state. Every
                // state other than Loading and Data counts as an error.
                when (it) {
                    is ViewState.Loading -> Unit
                    is ViewState.Data -> {
                        // Only the first delivery address state is used. If checkoutStates is null
                        // or has none, zip code and city are tracked as null.
                        val deliveryAddress =
                            viewModel.checkoutStates
                                ?.filterIsInstance<CheckoutState.DeliveryAddressState>()
                                ?.firstOrNull()
                        val pair = deliveryAddress?.extractAddressPair()

                        val paymentMethod =
                            viewModel.checkoutStates
                                ?.filterIsInstance<CheckoutState.PaymentMethodState>()
                                ?.firstOrNull()
                        val paymentType =
                            paymentMethod?.toPaymentOption()
                        // Arguments are zip code, city and payment type, in the order produced by
                        // extractAddressPair.
                        dependencies.trackCheckout(pair?.first, pair?.second, paymentType)
                        isActive = true
                    }

                    else -> {
                        // The error is tracked once per start cycle, like the success case.
                        dependencies.trackCheckoutError()
                        isActive = true
                    }
                }
            }
        }
    }

    /**
     * Returns zip code to city. With invoice required, the shipping address is used. Otherwise the
     * common address is used, and a null address gives a null pair.
     */
    private fun CheckoutState.DeliveryAddressState.extractAddressPair(): Pair<String?, String?>? =
        when (this) {
            is CheckoutState.DeliveryAddressState.InvoiceRequiredState -> {
                val deliveryAddress = shippingAddress
                deliveryAddress.zipCode to deliveryAddress.city
            }

            else -> address?.let { commonAddress ->
                commonAddress.zipCode to commonAddress.city
            }
        }

    /**
     * Only defined and market-only payment states yield a type. Every other payment state tracks
     * null.
     */
    private fun CheckoutState.PaymentMethodState.toPaymentOption(): PaymentMethodType? =
        when (this) {
            is CheckoutState.PaymentMethodState.DefinedPaymentState -> paymentMethod
            is CheckoutState.PaymentMethodState.MarketOnlyPaymentState -> PaymentMethodType.MARKET_PAYMENT
            else -> null
        }

    /**
     * Navigates to the confirmation screen. The timeslot is passed both as formatted text and as
     * start and end milliseconds.
     */
    private fun trackBasket(event: CheckoutOutcome.OrderCreated) {
        navigator.checkoutNavigator
            .openConfirmation(
                ConfirmationData(
                    serviceType = event.serviceType.name,
                    orderNumber = event.orderNumber,
                    timeslot =
                        getString(
                            StringIds.checkout_summary_timeslot_value,
                            event.timeslot.start.toWeekDayOfMonth(),
                            event.timeslot.start.toClockTime(),
                            event.timeslot.end.toClockTime(),
                        ),
                    millisecondsStart = event.timeslot.start.toMilliseconds(),
                    millisecondsEnd = event.timeslot.end.toMilliseconds(),
                    wasInOrderModify = event.wasInOrderModify,
                ),
            )
    }

    private fun updateAddressParams(
        deliveryAddressId: String?,
        addressParams: String?,
    ) {
        navigator.checkoutNavigator.openAddressEdit(deliveryAddressId, addressParams)
    }

    /**
     * Opens payment confirmation with the method, order id and total from the event.
     */
    private fun updateTimeslot(event: CheckoutOutcome.StartPaymentConfirmation) {
        navigator.checkoutNavigator.openPaymentConfirmation(event.paymentMethod, event.orderId, event.totalAmount)
    }

    /**
     * Used both by service type confirmation and by the cancel dialog's secondary action.
     */
    private fun proceedToOrder() {
        navigator.checkoutNavigator.startPayment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each fragment creation reloads the checkout, even when the shared view model already
        // holds data.
        viewModel.refreshCheckout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                CheckoutScreen(
                    state = viewModel.viewState.collectAsState().value,
                    isPaymentConfirming = viewModel.isPaymentConfirming,
                    dependencies = dependencies,
                    actions =
                        CheckoutActions(
                            onBackClick = navigator::back,
                            addressSectionClickActions =
                                AddressSectionClickActions(
                                    onEditDeliveryClick = {
                                        updateAddressParams(
                                            deliveryAddressId = viewModel.deliveryAddress?.id,
                                            addressParams = viewModel.addressParams,
                                        )
                                    },
                                    onAddDeliveryClick = {
                                        navigator.addressNavigator.openAddresses(AddressOpenedFrom.CHECKOUT)
                                    },
                                    onEditDifferingDeliveryClick = {
                                        updateAddressParams(
                                            deliveryAddressId = viewModel.deliveryAddress?.id,
                                            addressParams = viewModel.addressParams,
                                        )
                                    },
                                    onEditInvoiceClick = {
                                        navigator.addressNavigator.openAddresses(AddressOpenedFrom.CHECKOUT)
                                    },
                                    onCloseDifferingAddressClick = viewModel::resetDeliveryToInvoiceAddress,
                                    onDeliverToDifferingDeliveryClick = {
                                        navigator.serviceSelectionNavigation.open(
                                            ShopPhase.DELIVERY,
                                            ServiceSelectionNavigation.Origin.CHECKOUT,
                                        )
                                    },
                                ),
                            onVoucherClick = navigator.voucherNavigator::voucherActionsBottomSheet,
                            onUserMessageClick = { userMessage, serviceType ->
                                UserMessageDialog.show(
                                    this@apply.context,
                                    userMessage,
                                    serviceType,
                                    dependencies,
                                ) { newUserMessage ->
                                    viewModel.updateUserMessage(newUserMessage)
                                }
                            },
                            onPhoneNumberClick = { phoneNumber ->
                                PhoneNumberDialog.show(
                                    this@apply.context,
                                    phoneNumber,
                                    viewModel::onUserPhoneNumberUpdated,
                                )
                            },
                            onPaymentUpdateClick = {
                                navigator.paymentNavigator.openPaymentSelection(
                                    EntryPoint.CHECKOUT,
                                    viewModel.deliveryAddress?.id,
                                )
                            },
                            onOpenWebPage = { url, webViewTitle ->
                                navigator.openWebView(this@apply.resources, webViewTitle, url)
                            },
                            onConfirmServiceTypeClick = ::onServiceTypeSelected,
                            onSupportClick = ::onClickOptionSelected,
                            onReload = viewModel::loadCheckoutAsync,
                            onContinueClick = {
                                navigator.checkoutNavigator.continueCheckout()
                            },
                            onPaymentCancelClick = {
                                viewModel.cancelPaymentConfirmation()
                                dependencies.trackPaymentCancelled()
                            },
                        ),
                )
            }
        }.also {
            // Registered once per view creation, alongside the Compose content.
            observeEvents()
            // Reloads only when the voucher result reports a change. A false flag leaves the
            // checkout as is.
            VoucherNavigator.observeResult(this) { refreshFlag ->
                if (refreshFlag) viewModel.refreshCheckout()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        NavigationHost.onFragmentResumed.invoke()
        // Each resume launches another collector on the view scope. The isActive guard keeps the
        // earlier ones from tracking twice.
        startCheckoutCollection()
    }

    override fun onStop() {
        // Cleared before super.onStop so the next onResume tracks the checkout again.
        isActive = false
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Any service selection result reloads the checkout, whatever values it carries.
        ServiceSelectionNavigation.observeResult(
            this,
        ) { _, _ ->
            viewModel.refreshCheckout()
        }
    }

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType

    private companion object
}
