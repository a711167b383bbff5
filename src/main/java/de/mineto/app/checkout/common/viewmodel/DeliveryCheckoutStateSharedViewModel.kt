/*
 * Keeps the delivery checkout's screen state in a StateFlow that render rebuilds from the last
 * loaded checkout, a payback flag and an error message, and sends one-shot actions through a
 * buffered channel. Loading happens only while signed in: onLoggedIn starts the first refresh and
 * onLoggedOut drops the checkout. Placing an order runs the order-modify check, then the
 * confirmations for the checkout id, then order creation with the confirmation's checkout id. A
 * failure in either of the last two shows its message over the content. render needs a loaded
 * checkout and otherwise leaves the state as it is.
 */
package de.mineto.app.checkout.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.PaymentMethodType
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutResult
import app.checkout.model.CheckoutState
import app.checkout.model.CheckoutState.DeliveryAddressState
import app.checkout.model.CheckoutState.OrderModificationState
import app.checkout.model.CheckoutState.PaymentMethodState
import app.checkout.model.CommonAddress
import app.checkout.model.CreatedOrder
import app.checkout6.CheckoutFetcher
import app.checkout6.CheckoutLoader
import app.checkout6.CheckoutRefresher
import app.concurrent2.runAsync
import app.dispatchers.TransferResult
import de.mineto.app.domain.shop.checkout.delivery.state.DeliveryCheckoutState
import java.time.ZonedDateTime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The delivery checkout in views, shared by the activity's screens: loads the checkout
 * (CheckoutRefresher), places the order (confirmations, then the order), takes the payback number and
 * answers the screen's clicks with [Action]s.
 */
class DeliveryCheckoutStateSharedViewModel(
    private val getCheckout: CheckoutRefresher,
    private val postCheckoutConfirmations: CheckoutLoader,
    private val createOrder: CheckoutFetcher,
    private val isOrderModifyActive: CheckoutAvailabilityChecker,
) : ViewModel() {

    /**
     * One-shot instructions for the screen, sent through actionChannel, so each is handled once
     * instead of living in the state.
     */
    sealed class Action {
        sealed class PaybackResult : Action() {
            data object Success : PaybackResult()
            data object InvalidNumber : PaybackResult()
            data object Failure : PaybackResult()
        }

        data object OpenPaymentMethods : Action()
        data object OpenCart : Action()

        sealed class Navigation : Action() {
            data object ShowLoading : Navigation()

            /**
             * Built by onOrderNowClicked once the order exists. timeslot comes from the order
             * modification section read before the calls, and isOrderModification comes from the
             * order-modify check.
             */
            data class CheckoutSuccess(
                val orderId: String,
                val timeslot: Timeslot,
                val isOrderModification: Boolean,
            ) : Navigation()

            data class PaymentDetails(val paymentDetailsWithMethods: PaymentDetailsWithMethods) : Navigation()
        }

        /** The delivery address lies outside the delivery area: change the zip code or the address. */
        data class ShowAddressDialog(
            val messages: List<String>,
            val redirectMessages: List<String>,
            val address: CommonAddress,
        ) : Action()
    }

    sealed class Event {
        /** The screen was entered (once for each view that collects the events). */
        data object Entered : Event()
    }

    data class Timeslot(val start: ZonedDateTime, val end: ZonedDateTime)

    /** The chosen payment of the checkout; [details] is null while none is chosen. */
    data class PaymentDetailsWithMethods(val details: PaymentDetails?)

    /**
     * As filled by onPaymentClicked, cashPaymentMethodId is always the MARKET_PAYMENT name.
     * shoppingListId is the basket id of the enabled order modification section, or null when
     * there is none.
     */
    data class PaymentDetails(
        val cashPaymentMethodId: String,
        val selectedPaymentMethodId: String,
        val shoppingListId: String?,
    )

    private val mutableState = MutableStateFlow<DeliveryCheckoutState>(DeliveryCheckoutState.Loading)
    val state: StateFlow<DeliveryCheckoutState> = mutableState.asStateFlow()

    /** Each action goes to one collector once; those sent while the screen is away wait for it. */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    /**
     * A replay of one lets the Entered event emitted in init reach collectors that subscribe
     * later; tryEmit succeeds with no collector because the replay slot takes it.
     */
    private val eventFlow = MutableSharedFlow<Event>(replay = 1)

    /**
     * The last loaded checkout. It is null before the first load and after logout; then render
     * does nothing and the next refresh shows Loading.
     */
    private var checkout: CheckoutResult? = null
    private var isLoggedIn = false
    private var isPaybackDone = false
    /**
     * Read only by render; showError sets it, and onOrderNowClicked and onErrorDismissed clear it.
     */
    private var errorMessage: String? = null

    init {
        eventFlow.tryEmit(Event.Entered)
    }

    fun actions(): Flow<Action> = actionChannel.receiveAsFlow()

    fun events(): SharedFlow<Event> = eventFlow.asSharedFlow()

    fun onLoggedIn() {
        // Only the first call after a logout reloads; repeated sign-in callbacks are ignored.
        if (!isLoggedIn) {
            isLoggedIn = true
            onRefreshData()
        }
    }

    fun onLoggedOut() {
        isLoggedIn = false
        // Dropping the checkout keeps a later render from overwriting LoggedOut with stale
        // content.
        checkout = null
        mutableState.value = DeliveryCheckoutState.LoggedOut
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            mutableState.value = DeliveryCheckoutState.Loading
        } else {
            // With no checkout loaded yet, render returns early and the state stays Loading.
            render()
        }
    }

    /** Loads the checkout again (signed in only); an address outside the delivery area asks for another. */
    fun onRefreshData() {
        if (!isLoggedIn) return
        // Only the first load blanks the screen; a reload keeps the old content visible until its
        // result arrives.
        if (checkout == null) mutableState.value = DeliveryCheckoutState.Loading
        viewModelScope.launch {
            runAsync<CheckoutResult>(
                block = { getCheckout.refreshCheckout() },
                onSuccess = { result ->
                    checkout = result
                    render()
                    outOfAreaAddress(result)?.let { actionChannel.send(it) }
                },
                onError = { _, error ->
                    if (checkout == null) {
                        // With nothing to show yet, the whole screen becomes the error; with a
                        // checkout present, the message goes over the content instead.
                        mutableState.value = DeliveryCheckoutState.Failed(error._message)
                    } else {
                        showError(error._message)
                    }
                },
            )
        }
    }

    /** Checks the payback number: ten digits are accepted, anything else refused (the tree has no payback call for a checkout). */
    fun onAddPaybackNumber(number: String) {
        // Whitespace is stripped first. For example, "1234 5678 90" leaves ten digits and gives
        // Success, "  " leaves nothing and gives Failure, and "12345" gives InvalidNumber; isDigit
        // also accepts non-ASCII decimal digits.
        val digits = number.filterNot(Char::isWhitespace)
        val result = when {
            digits.isEmpty() -> Action.PaybackResult.Failure
            digits.length != PAYBACK_NUMBER_LENGTH || !digits.all(Char::isDigit) -> Action.PaybackResult.InvalidNumber
            else -> Action.PaybackResult.Success
        }
        // trySend doesn't suspend, so the result is queued straight from the caller without a
        // coroutine.
        actionChannel.trySend(result)
    }

    fun markPaybackDone(isPaybackDone: Boolean) {
        // Only stored for render; before a checkout is loaded, the flag waits and appears with the
        // first Content.
        this.isPaybackDone = isPaybackDone
        render()
    }

    /** A chosen payment opens its details, none the payment methods. */
    fun onPaymentClicked() {
        val sections = checkout?.sections.orEmpty()
        // Only the first payment section counts. A DefinedPaymentState opens its details; a
        // MarketOnlyPaymentState, or no payment section at all, opens the payment methods.
        val action = when (val payment = sections.filterIsInstance<PaymentMethodState>().firstOrNull()) {
            is PaymentMethodState.DefinedPaymentState -> Action.Navigation.PaymentDetails(
                PaymentDetailsWithMethods(
                    PaymentDetails(
                        cashPaymentMethodId = PaymentMethodType.MARKET_PAYMENT.name,
                        selectedPaymentMethodId = payment.selectedPaymentMethod.name,
                        shoppingListId = sections.filterIsInstance<OrderModificationState.EnabledOrderModificationState>()
                            .firstOrNull()?.basketId,
                    )
                )
            )
            else -> Action.OpenPaymentMethods
        }
        actionChannel.trySend(action)
    }

    /**
     * Places the order: the checkout's confirmations, then the order; a basket not ready goes back to
     * it. A failure shows its message over the checkout (cleared as the next attempt starts).
     */
    fun onOrderNowClicked() {
        // This is the same test render uses for canPlaceOrder: with no checkout, or no enabled
        // order modification section, the basket opens instead.
        val order = checkout?.sections?.filterIsInstance<OrderModificationState.EnabledOrderModificationState>()?.firstOrNull()
        if (order == null) {
            actionChannel.trySend(Action.OpenCart)
            return
        }
        // The old message is cleared and rendered before the loading navigation is sent, so the
        // content behind it shows no stale error.
        errorMessage = null
        render()
        actionChannel.trySend(Action.Navigation.ShowLoading)
        viewModelScope.launch {
            // Anything but a Success holding a Boolean counts as no modification, a failed check
            // included; this value never stops the order.
            val orderModify = (isOrderModifyActive.check() as? TransferResult.Success)?.data as? Boolean ?: false
            // The order is created only after the confirmations succeed, using the checkout id
            // from their result; a failure at either step stops there and shows its message.
            runAsync<CheckoutData>(
                block = { postCheckoutConfirmations.loadCheckout(order.checkoutId) as TransferResult },
                onSuccess = { confirmation ->
                    runAsync<CreatedOrder>(
                        block = { createOrder.fetchCheckout(confirmation.checkoutId) },
                        onSuccess = { created ->
                            actionChannel.send(
                                Action.Navigation.CheckoutSuccess(
                                    orderId = created.id,
                                    timeslot = Timeslot(order.timeSlot.startTime, order.timeSlot.endTime),
                                    isOrderModification = orderModify,
                                )
                            )
                        },
                        onError = { _, error -> showError(error._message) },
                    )
                },
                onError = { _, error -> showError(error._message) },
            )
        }
    }

    /** The error dialog's way back to the basket: the error is done with and the basket opens. */
    fun onErrorDismissed(userMessage: String) {
        // Only the message that is still current is cleared, so a dialog for an older error can't
        // wipe a newer one; the basket opens in either case.
        if (userMessage == errorMessage) {
            errorMessage = null
            render()
        }
        actionChannel.trySend(Action.OpenCart)
    }

    /**
     * Used by reload and order failures. The message shows only through Content, so without a
     * loaded checkout it is kept but not shown yet.
     */
    private fun showError(message: String) {
        errorMessage = message
        render()
    }

    private fun render() {
        // Without a checkout, the current state (Loading, LoggedOut or Failed) stays.
        val result = checkout ?: return
        val sections = result.sections
        val addresses = sections.filterIsInstance<DeliveryAddressState>().firstOrNull()
        // For paymentMethod, a defined payment shows its selected method, a market-only one shows
        // MARKET_PAYMENT and any other state shows none.
        val payment = sections.filterIsInstance<PaymentMethodState>().firstOrNull()
        // canPlaceOrder is true only for an enabled order modification, the section
        // onOrderNowClicked needs.
        val order = sections.filterIsInstance<OrderModificationState>().firstOrNull()
        // hasDifferentDeliveryAddress needs a delivery address whose id differs from the invoice
        // address's. For example, ids a and b give true, a and a give false, and no delivery
        // address gives false.
        mutableState.value = DeliveryCheckoutState.Content(
            invoiceAddress = addresses?.invoiceAddress?.toLine(),
            deliveryAddress = addresses?.deliveryAddress?.toLine(),
            hasDifferentDeliveryAddress = addresses?.deliveryAddress != null &&
                addresses.deliveryAddress?.id != addresses.invoiceAddress?.id,
            timeSlot = sections.filterIsInstance<CheckoutState.DeliveryTimeState.DefinedTimeSlotState>().firstOrNull()?.timeSlot,
            paymentMethod = when (payment) {
                is PaymentMethodState.DefinedPaymentState -> payment.selectedPaymentMethod
                is PaymentMethodState.MarketOnlyPaymentState -> PaymentMethodType.MARKET_PAYMENT
                else -> null
            },
            total = sections.filterIsInstance<CheckoutState.CheckoutSummary>().firstOrNull()?.totalOrderPrice,
            isPaybackDone = isPaybackDone,
            canPlaceOrder = order is OrderModificationState.EnabledOrderModificationState,
            errorMessage = errorMessage,
        )
    }

    /**
     * Only the two out-of-area states give a dialog, one with the selected delivery address and
     * one with the invoice address. The fallback text, if present, is the only message, and
     * redirectMessages stays empty.
     */
    private fun outOfAreaAddress(result: CheckoutResult): Action.ShowAddressDialog? =
        when (val addresses = result.sections.filterIsInstance<DeliveryAddressState>().firstOrNull()) {
            is DeliveryAddressState.OutOfAreaState.InvoiceAndSelectedDeliveryOutOfAreaState ->
                Action.ShowAddressDialog(listOfNotNull(addresses.outOfAreaFallbackText), emptyList(), addresses.selectedDeliveryAddress)
            is DeliveryAddressState.OutOfAreaState.InvoiceIsSelectedDeliveryOutOfAreaState ->
                Action.ShowAddressDialog(listOfNotNull(addresses.outOfAreaFallbackText), emptyList(), addresses.invoiceAddress)
            else -> null
        }

    /**
     * Joins the fields as "first last, street number, zip city" for the Content address rows.
     */
    private fun CommonAddress.toLine(): String = "$firstName $lastName, $street $houseNumber, $zipCode $city"

    private companion object {
        const val PAYBACK_NUMBER_LENGTH = 10
    }
}
