/*
 * Loads the payment options for one checkout and tracks which method is picked, exposing a
 * LiveData state and LiveData events. The screen passes the checkout state to updateData, which
 * records its options query and starts the fetch. onSelectPayment then updates the selection and
 * emits events that redraw the method items; for methods without further fields, it also hands a
 * PaymentMethod to the screen. deletePaymentMethod removes saved card or account data, as built by
 * savedPaymentMethod, and asks for a restart on success.
 */
package de.mineto.app.checkout.payment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.PaymentMethodType
import app.checkout.model.PaymentResponse
import app.concurrent2.fold
import app.logging2.Logger2
import checkout.CheckoutViewModel
import kotlinx.coroutines.launch
import payment.PaymentBirthday
import payment.PaymentMethod
import payment.PaymentMethod.SavePaymentDataMode
import paymentmodel.PaymentMethodModels.DirectDebitPaymentData
import paymentmodel.PaymentMethodModels.PaymentMethodData
import shop.payment.ShopPaymentFetcher
import shop.payment.ShopPaymentProcessor
import app.common.event.Event as LiveEvent

/**
 * The payment selection in views (ShopPaymentFragment): the checkout's payment options, loaded with its options
 * query; choosing a method that needs no further input hands it to the checkout, removing saved data restarts it.
 */
class ShopPaymentViewModel(
    private val getPaymentOptions: ShopPaymentFetcher,
    private val removeSavedPaymentData: ShopPaymentProcessor,
) : ViewModel() {

    /**
     * Starts as Loading. Content carries the fetched response and the selected type, which begins
     * as the response's own selection and changes with onSelectPayment.
     */
    sealed class State {
        data object Loading : State()
        data object Error : State()
        data class Content(val payment: PaymentResponse, val selected: PaymentMethodType?) : State()
    }

    /**
     * InvoiceItemChanged and DirectDebitItemChanged carry whether that item is now the selected
     * one. PaymentSelected carries a finished choice, and Restart follows a successful removal.
     */
    sealed class Event {
        data class InvoiceItemChanged(val item: PaymentMethodData) : Event()
        data class DirectDebitItemChanged(val item: DirectDebitPaymentData) : Event()
        data object Close : Event()
        data object Restart : Event()
        data class PaymentSelected(val payment: PaymentMethod) : Event()
        data object Refresh : Event()
    }

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    private val mutableEvents = MutableLiveData<LiveEvent<Event>>()
    val events: LiveData<LiveEvent<Event>> = mutableEvents

    /**
     * The options query of the last checkout passed to updateData. It is null before the first
     * call and after reset, and then updatePaymentMethods does nothing.
     */
    private var paymentOptionsParams: String? = null

    /** Each event is set, not posted, so several sent in a row all reach the screen. */
    private fun send(event: Event) {
        mutableEvents.value = LiveEvent(event)
    }

    /** A checkout without an options query has nothing to choose from: the screen closes. */
    fun updateData(checkout: CheckoutViewModel.State) {
        val params = checkout.paymentOptionsParams
        if (params == null) {
            send(Event.Close)
            return
        }
        // Skips the fetch only when the query is unchanged and options are already shown. The same
        // query after an Error, or while Loading, fetches again.
        if (params == paymentOptionsParams && state.value is State.Content) return
        paymentOptionsParams = params
        updatePaymentMethods()
    }

    fun updatePaymentMethods() {
        val params = paymentOptionsParams ?: return
        // viewModelScope runs on the main thread, so setting value directly is allowed both here
        // and in the callbacks. The response is cast to PaymentResponse; a failure is logged with
        // its status and turns into Error.
        mutableState.value = State.Loading
        viewModelScope.launch {
            getPaymentOptions.fetchPayment(params).fold(
                success = { data ->
                    val payment = data as PaymentResponse
                    mutableState.value = State.Content(payment, payment.selectedPaymentOption)
                },
                failure = { status, error ->
                    Logger2.logErrorDetails(error, tag = "ShopPaymentViewModel@updatePaymentMethods", additionalContext = "Status: $status")
                    mutableState.value = State.Error
                }
            )
        }
    }

    fun onErrorRetry() = updatePaymentMethods()

    fun onSelectPayment(type: PaymentMethodType) {
        // Ignored unless options are loaded. The item events go out on every selection so both
        // items redraw. For example, choosing DIRECT_DEBIT sends the invoice item false, the
        // direct debit item true with its saving mode, then Refresh, and no PaymentSelected.
        val content = state.value as? State.Content ?: return
        mutableState.value = content.copy(selected = type)
        send(Event.InvoiceItemChanged(PaymentMethodData(type == PaymentMethodType.INVOICE, SavePaymentDataMode.NOT_SAVEABLE)))
        send(Event.DirectDebitItemChanged(DirectDebitPaymentData(type == PaymentMethodType.DIRECT_DEBIT, directDebitSavingMode(content))))
        send(Event.Refresh)
        // Invoice and direct debit wait for their fields; the others need no input.
        when (type) {
            // With a saved card, the choice reuses it and carries its pseudo card number and its
            // id as a string. Without one, both are null and the mode is SAVE_NEW_DATA_FOR_REUSE.
            PaymentMethodType.CREDIT_CARD -> {
                val saved = savedCreditCard(content)
                send(Event.PaymentSelected(PaymentMethod.CreditCard(creditCardSavingMode(content), saved?.pseudoCardNumber, saved?.id?.toString())))
            }
            PaymentMethodType.PAYPAL -> send(Event.PaymentSelected(PaymentMethod.Paypal(SavePaymentDataMode.NOT_SAVEABLE)))
            PaymentMethodType.GOOGLE_PAY -> send(Event.PaymentSelected(PaymentMethod.GooglePay(SavePaymentDataMode.NOT_SAVEABLE)))
            else -> Unit
        }
    }

    /** Removes the saved card or account; [stop] ends the screen's progress, success restarts the checkout. */
    fun deletePaymentMethod(paymentMethod: PaymentMethod, stop: () -> Unit) {
        // stop runs on both outcomes before anything else, so the screen's progress ends even when
        // the state turns to Error.
        viewModelScope.launch {
            removeSavedPaymentData.processPayment(paymentMethod).fold(
                success = {
                    stop()
                    send(Event.Restart)
                },
                failure = { status, error ->
                    stop()
                    Logger2.logErrorDetails(error, tag = "ShopPaymentViewModel@deletePaymentMethod", additionalContext = "Status: $status")
                    mutableState.value = State.Error
                }
            )
        }
    }

    /**
     * Forgets the query so the next updateData fetches even for the same checkout, and shows
     * Loading until then.
     */
    fun reset() {
        paymentOptionsParams = null
        mutableState.value = State.Loading
    }

    companion object {

        /**
         * Takes the first credit card entry among the enabled online methods. The result is null
         * when there is none or it has no saved data; savedDirectDebit does the same for direct
         * debit.
         */
        fun savedCreditCard(content: State.Content) = content.payment.options.enabledOnlinePaymentMethods
            .filterIsInstance<PaymentResponse.CreditCardPaymentMethod>().firstOrNull()?.savedPaymentData

        fun savedDirectDebit(content: State.Content) = content.payment.options.enabledOnlinePaymentMethods
            .filterIsInstance<PaymentResponse.DirectDebitPaymentMethod>().firstOrNull()?.savedPaymentData

        /**
         * REUSE_SAVED_DATA exactly when saved data exists, else SAVE_NEW_DATA_FOR_REUSE.
         * onSelectPayment uses this and its direct debit twin.
         */
        fun creditCardSavingMode(content: State.Content) =
            if (savedCreditCard(content) != null) SavePaymentDataMode.REUSE_SAVED_DATA else SavePaymentDataMode.SAVE_NEW_DATA_FOR_REUSE

        fun directDebitSavingMode(content: State.Content) =
            if (savedDirectDebit(content) != null) SavePaymentDataMode.REUSE_SAVED_DATA else SavePaymentDataMode.SAVE_NEW_DATA_FOR_REUSE

        /** What removing the saved data of [type] sends: the saved card or account as the checkout holds it. */
        fun savedPaymentMethod(content: State.Content, type: PaymentMethodType): PaymentMethod? = when (type) {
            // Both variants use REUSE_SAVED_DATA. Any other type, or a missing saved entry, gives
            // null.
            PaymentMethodType.CREDIT_CARD -> savedCreditCard(content)?.let {
                PaymentMethod.CreditCard(SavePaymentDataMode.REUSE_SAVED_DATA, it.pseudoCardNumber, it.id.toString())
            }
            PaymentMethodType.DIRECT_DEBIT -> savedDirectDebit(content)?.let {
                // The direct debit carries an empty birthday and only the saved account's id,
                // owner and IBAN.
                PaymentMethod.DirectDebit(
                    SavePaymentDataMode.REUSE_SAVED_DATA,
                    PaymentBirthday(null),
                    PaymentMethod.DirectDebit.BankData(it.id, it.accountOwner, it.iban)
                )
            }
            else -> null
        }
    }
}
