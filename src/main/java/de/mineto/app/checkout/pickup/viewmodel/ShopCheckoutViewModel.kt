/*
 * Drives the pickup checkout screen through a State LiveData and events posted as LiveEvent.
 * loadCart fetches the checkout, keeps the raw CheckoutResult for later calls and maps it to a
 * CheckoutModel. placeOrder checks the typed phone number against that model and either asks the
 * screen for confirmation or calls createOrder; onPhoneNumberUpdated saves a confirmed number and
 * then calls createOrder. createOrder sends the confirmations and creates the order, reporting a
 * time slot event on success or an error event. The accepted loyalty number lives only in this
 * object and is dropped by showCart.
 */
package de.mineto.app.checkout.pickup.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.PaymentMethodType
import app.address.text.Price
import app.basket4.BasketStateData
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutResult
import app.checkout.model.CheckoutState
import app.checkout.model.CreatedOrder
import app.checkout.model.PickupMarketAddress
import app.checkout6.CheckoutCreator2
import app.checkout6.CheckoutDataLoader
import app.checkout6.CheckoutFetcher
import app.checkout6.CheckoutLoader
import app.checkout6.CheckoutRefresher
import app.click.debounce.postEvent
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import basket.BasketStateProvider
import checkout.R
import kotlinx.coroutines.launch
import profile.UserProfileStore
import app.common.event.Event as LiveEvent

/**
 * The pickup checkout in views (ShopCheckoutFragment): loads the checkout for the basket, takes the
 * customer's loyalty card number and phone number, and places the order once a time slot is booked.
 */
class ShopCheckoutViewModel(
    private val getCheckoutStart: CheckoutRefresher,
    private val postCheckoutConfirmations: CheckoutLoader,
    private val createOrderUseCase: CheckoutFetcher,
    private val updatePhoneNumber: CheckoutDataLoader,
    private val patchCheckoutAdditionalData: CheckoutCreator2,
    private val basketStateProvider: BasketStateProvider,
    private val shopStateProvider: UserProfileStore,
) : ViewModel() {

    /**
     * Loaded sits under ContentState, apart from Loading and Error. It is the only state
     * placeOrder acts on.
     */
    sealed class State {
        /** Loading, or waiting while the time slot selection is open ([timeslotDialog]). */
        data class Loading(val timeslotDialog: Boolean = false) : State()

        data object Error : State()
    }

    sealed class ContentState : State() {
        data class Loaded(val model: CheckoutModel, val allowPaybackInput: Boolean) : ContentState()
    }

    /** What the screen shows of the checkout: the basket's products, the market, slot, payment and total. */
    data class CheckoutModel(
        val checkoutId: String,
        val orderDetails: List<BasketStateData.AvailableProduct>,
        val pickupMarket: PickupMarketAddress?,
        val timeSlot: CheckoutData.TimeSlotBooking.TimeSlot?,
        val paymentType: PaymentMethodType?,
        val totalPrice: Price?,
        val phoneNumber: String?,
        val phoneNumberRequired: Boolean,
        val paybackNumber: String?,
        val canOrder: Boolean,
    )

    /** The booked slot the order was placed for, as the success page reads it. */
    data class CheckoutTimeslots(val availabilityTimeSlot: CheckoutData.TimeSlotBooking.TimeSlot)

    /**
     * TimeslotSelected and TimeslotSelectedWithAddress end a successful order. Which one is sent
     * depends on whether the checkout asked for a phone number.
     */
    sealed class Event {
        data object RetryStarted : Event()
        data object RetryDone : Event()
        data class PaybackError(val message: String) : Event()
        data class PhoneNumberUpdateRequested(@StringRes val msg: Int) : Event()
        data class PhoneNumberUpdateDialog(@StringRes val msg: Int) : Event()
        data object NavigateBack : Event()
        sealed class PaybackResult : Event() {
            data class UserError(val isUserError: Boolean) : PaybackResult()
            data object Success : PaybackResult()
        }
        data object OrderFailed : Event()
        data object ShowProgress : Event()
        data class TimeslotSelected(
            val paymentType: PaymentMethodType?,
            val timeSlotItem: CheckoutData.TimeSlotBooking,
            val orderType: DeliveryMode,
        ) : Event()
        data class TimeslotSelectedWithAddress(
            val paymentType: PaymentMethodType?,
            val checkoutTimeslots: CheckoutTimeslots,
            val orderType: DeliveryMode,
        ) : Event()
    }

    /**
     * Has no value until loadCart runs, so the first load is never treated as a retry.
     */
    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    private val mutableEvent = MutableLiveData<LiveEvent<Event>>()
    val onEvent: LiveData<LiveEvent<Event>> = mutableEvent

    private val mutableCartId = MutableLiveData<String>()

    /** The cart's id: the checkout's while it is open, the order's once it is placed. */
    val cartId: LiveData<String> = mutableCartId

    /**
     * checkout is the last loaded result, read by onPhoneNumberUpdated, createOrder and
     * userMessage. paybackNumber is set by submitPaybackNumber, and pendingPhoneNumber holds a
     * typed number until its dialog is confirmed.
     */
    private var checkout: CheckoutResult? = null
    private var paybackNumber: String? = null
    private var pendingPhoneNumber: String? = null

    fun loadCart() {
        // Retrying from Error keeps the error screen and only brackets the call with RetryStarted
        // and RetryDone. Any other call shows Loading first.
        val isRetry = mutableState.value is State.Error
        if (isRetry) mutableEvent.postEvent(Event.RetryStarted) else mutableState.postValue(State.Loading())
        viewModelScope.launch {
            runAsync<CheckoutResult>(
                block = { getCheckoutStart.refreshCheckout() },
                onSuccess = { result ->
                    checkout = result
                    mutableCartId.postValue(result.checkoutId)
                    mutableState.postValue(
                        ContentState.Loaded(result.toModel(), allowPaybackInput = paybackNumber == null)
                    )
                },
                onError = { errorType, _ ->
                    when (errorType) {
                        // A cancelled call changes nothing and an authorization error leaves the
                        // screen. Every other error shows Error.
                        ErrorType.CANCELED -> Unit
                        ErrorType.AUTHORIZATION_ERROR -> mutableEvent.postEvent(Event.NavigateBack)
                        else -> mutableState.postValue(State.Error)
                    }
                },
            )
            // Posted after runAsync returns in this coroutine, whatever the outcome.
            if (isRetry) mutableEvent.postEvent(Event.RetryDone)
        }
    }

    /** A time slot is booked for the customer (the shop state holds it). */
    fun hasActiveTimeslot(): Boolean = shopStateProvider.getProfile()?.booked == true

    fun showLoadingTimeslot(shouldShowTimeslotDialog: Boolean) {
        // Set synchronously, unlike the posted states of loadCart, so a read of state right after
        // sees it.
        mutableState.value = State.Loading(timeslotDialog = shouldShowTimeslotDialog)
    }

    /** The loyalty card number typed in its dialog: taken for the order when it is one, refused when not. */
    fun submitPaybackNumber(paybackNumberInput: String) {
        val number = paybackNumberInput.filterNot(Char::isWhitespace)
        // Whitespace is removed before checking. For example, "1234 5678 90" becomes ten digits
        // and is accepted, while "12345" or a number containing letters gets UserError and leaves
        // the previous number in place.
        if (number.length !in PAYBACK_NUMBER_LENGTHS || !number.all(Char::isDigit)) {
            mutableEvent.postEvent(Event.PaybackResult.UserError(isUserError = true))
            return
        }
        // Not reflected in state until the next loadCart, where allowPaybackInput turns false.
        paybackNumber = number
        mutableEvent.postEvent(Event.PaybackResult.Success)
    }

    /** Back to the basket, whose content the checkout refused with [message]; the loyalty number is dropped. */
    fun showCart(@Suppress("UNUSED_PARAMETER") message: String) {
        // Clearing it lets the next load offer the input again.
        paybackNumber = null
        mutableEvent.postEvent(Event.NavigateBack)
    }

    /**
     * The order button: a missing phone number (where the checkout needs one) is asked for, a changed one
     * is confirmed first; otherwise the order is placed.
     */
    fun placeOrder(phoneNumber: String) {
        // Returns silently unless the checkout is loaded. The typed number is trimmed before
        // comparing.
        val model = (mutableState.value as? ContentState.Loaded)?.model ?: return
        val typed = phoneNumber.trim()
        when {
            model.phoneNumberRequired && typed.isEmpty() ->
                mutableEvent.postEvent(Event.PhoneNumberUpdateDialog(R.string.checkout_phone_number_required))
            // A required number that differs from the checkout's, including when the checkout has
            // none, waits in pendingPhoneNumber. For example, checkout "0301234" and typed "
            // 0301234 " compare equal, so the order goes ahead at once. When no number is
            // required, what was typed is ignored.
            model.phoneNumberRequired && typed != model.phoneNumber -> {
                pendingPhoneNumber = typed
                mutableEvent.postEvent(Event.PhoneNumberUpdateRequested(R.string.checkout_phone_number_update))
            }
            else -> createOrder()
        }
    }

    /** The phone number dialog confirmed: a changed number is saved with the checkout, then the order placed. */
    fun onPhoneNumberUpdated() {
        // Needs both a pending number and a loaded checkout. The pending number is cleared before
        // the requests, so a second confirmation does nothing, and after a failure only another
        // placeOrder asks again.
        val phoneNumber = pendingPhoneNumber ?: return
        val checkoutId = checkout?.checkoutId ?: return
        pendingPhoneNumber = null
        mutableEvent.postEvent(Event.ShowProgress)
        viewModelScope.launch {
            // Saves the number, then patches the checkout with the number and the checkout's first
            // defined message, or an empty string when there is none. createOrder runs only when
            // both succeed; either failure posts OrderFailed.
            runAsync<Any?>(
                block = { updatePhoneNumber.fetchCheckoutData(phoneNumber) as TransferResult },
                onSuccess = {
                    runAsync<Any?>(
                        block = { patchCheckoutAdditionalData.createCheckout(checkoutId, userMessage().orEmpty(), phoneNumber) },
                        onSuccess = { createOrder() },
                        onError = { _, _ -> mutableEvent.postEvent(Event.OrderFailed) },
                    )
                },
                onError = { _, _ -> mutableEvent.postEvent(Event.OrderFailed) },
            )
        }
    }

    private fun createOrder() {
        // Needs a loaded checkout with an EnabledOrderModificationState section. Without one it
        // returns before ShowProgress, so nothing visible happens.
        val current = checkout ?: return
        val confirmation = current.sections
            .filterIsInstance<CheckoutState.OrderModificationState.EnabledOrderModificationState>()
            .firstOrNull() ?: return
        // Built now from the stored checkout, so the success event reports the payment type and
        // phone requirement as they were when ordering began.
        val model = current.toModel()
        mutableEvent.postEvent(Event.ShowProgress)
        viewModelScope.launch {
            // Two steps: confirm with the id from the modification section, then create the order
            // with the id the confirmation returns. A failure in either step goes to onOrderError.
            runAsync<CheckoutData>(
                block = { postCheckoutConfirmations.loadCheckout(confirmation.checkoutId) as TransferResult },
                onSuccess = { confirmed ->
                    runAsync<CreatedOrder>(
                        block = { createOrderUseCase.fetchCheckout(confirmed.checkoutId) },
                        onSuccess = { order -> onOrderCreated(order, confirmation, model) },
                        onError = ::onOrderError,
                    )
                },
                onError = ::onOrderError,
            )
        }
    }

    private fun onOrderCreated(
        order: CreatedOrder,
        confirmation: CheckoutState.OrderModificationState.EnabledOrderModificationState,
        model: CheckoutModel,
    ) {
        // From here on cartId holds the order's id instead of the checkout's.
        mutableCartId.postValue(order.id)
        // A checkout that requires a phone number gets TimeslotSelectedWithAddress, with the slot
        // wrapped in CheckoutTimeslots. Otherwise TimeslotSelected wraps it in a TimeSlotBooking.
        // Both carry the section's service type.
        val event = if (model.phoneNumberRequired) {
            Event.TimeslotSelectedWithAddress(model.paymentType, CheckoutTimeslots(confirmation.timeSlot), confirmation.serviceType)
        } else {
            Event.TimeslotSelected(model.paymentType, CheckoutData.TimeSlotBooking(confirmation.timeSlot), confirmation.serviceType)
        }
        mutableEvent.postEvent(event)
    }

    private fun onOrderError(errorType: ErrorType, error: TransferError) {
        // A user error is reported as a loyalty number error, with the error's message, only when
        // a number was entered. A user error without one, and every other error, posts
        // OrderFailed.
        if (errorType == ErrorType.USER_ERROR && paybackNumber != null) {
            mutableEvent.postEvent(Event.PaybackError(error._message))
        } else {
            mutableEvent.postEvent(Event.OrderFailed)
        }
    }

    /**
     * Scans message sections in order and returns the first defined display or info message. The
     * result is null when there is no checkout or no such message.
     */
    private fun userMessage(): String? =
        checkout?.sections?.filterIsInstance<CheckoutState.MessageState>()?.firstNotNullOfOrNull {
            (it as? CheckoutState.MessageState.MessageDisplayState.DefinedMessageDisplayState)?.message
                ?: (it as? CheckoutState.MessageState.MessageInfoState.DefinedMessageInfoState)?.message
        }

    private fun CheckoutResult.toModel(): CheckoutModel {
        val address = sections.filterIsInstance<CheckoutState.DeliveryAddressState>().firstOrNull()
        val phone = sections.filterIsInstance<CheckoutState.PhoneNumberState>().firstOrNull()
        val payment = sections.filterIsInstance<CheckoutState.PaymentMethodState>().firstOrNull()
        // Each field comes from the first section of its type. phoneNumberRequired is true for any
        // phone section other than the gone one, so a checkout with no phone section lets
        // placeOrder order without asking. The products come from the basket's current value,
        // empty when there is none, and canOrder mirrors the check createOrder makes.
        return CheckoutModel(
            checkoutId = checkoutId,
            orderDetails = (basketStateProvider.basketFlow.value as BasketStateData?)?.availableProducts.orEmpty(),
            pickupMarket = when (address) {
                is CheckoutState.DeliveryAddressState.InvoiceAddressState.PickupState -> address.pickupAddress
                is CheckoutState.DeliveryAddressState.InvoiceAddressState.PickupAndInvoiceState -> address.pickupAddress
                is CheckoutState.DeliveryAddressState.InvoiceRequiredState.InvoiceRequiredWithPickupState -> address.pickupAddress
                else -> null
            },
            timeSlot = sections.filterIsInstance<CheckoutState.DeliveryTimeState.DefinedTimeSlotState>().firstOrNull()?.timeSlot,
            paymentType = when (payment) {
                is CheckoutState.PaymentMethodState.DefinedPaymentState -> payment.selectedPaymentMethod
                is CheckoutState.PaymentMethodState.MarketOnlyPaymentState -> PaymentMethodType.MARKET_PAYMENT
                else -> null
            },
            totalPrice = sections.filterIsInstance<CheckoutState.CheckoutSummary>().firstOrNull()?.totalOrderPrice,
            phoneNumber = (phone as? CheckoutState.PhoneNumberState.DefinedPhoneNumberState)?.phoneNumber,
            phoneNumberRequired = phone != null && phone !is CheckoutState.PhoneNumberState.GonePhoneNumberState,
            paybackNumber = paybackNumber,
            canOrder = sections.any { it is CheckoutState.OrderModificationState.EnabledOrderModificationState },
        )
    }

    /**
     * Used as a membership test in submitPaybackNumber, so lengths such as 11 or 15 are refused.
     */
    private companion object {
        /** A loyalty card number: its 10 digits, or the 16 printed on the card. */
        val PAYBACK_NUMBER_LENGTHS = setOf(10, 16)
    }
}
