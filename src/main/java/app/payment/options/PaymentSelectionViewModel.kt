/*
 * Drives a checkout payment selection screen: it loads the available payment methods, keeps the
 * user's choice and entered data, and turns the confirmation into events for the screen. Loading
 * writes a whole ViewState into mutableState, which the screen observes through state, and user
 * edits produce copies of the current Content. Edits from the user only change the screen while it
 * is Content; otherwise they are logged and dropped. The birthday and direct debit fields are also
 * kept in private fields, so they can be applied again after a reload replaces the Content. Work
 * the screen must do, such as patching the payment, reloading the checkout or leaving, is posted
 * as events on navigationEvents.
 */
package app.payment.options

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.PaymentMethodType
import payment.methods.PaymentMethodWithVariant
import app.address.text.Price
import app.checkout.model.CheckoutState
import app.checkout.model.CommonAddress
import app.checkout.payment.PaymentMethodProcessor
import app.checkout6.InvoiceAddressUseCase
import app.click.debounce.postEvent
import app.concurrent2.fold
import app.concurrent2.fromException
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.common.event.Event
import app.logging2.Logger2
import app.checkout.model.PaymentResponse
import app.market.DeliveryMode
import app.market.FulfillmentType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payment.PaymentBirthday
import payment.PaymentMethod
import payment.methods.PaymentMethodStateMapper
import shop.payment.ShopPaymentFetcher
import shop.payment.ShopPaymentProcessor

/**
 * Each collaborator serves one path: the invoice address is written on confirmation, saved card or
 * bank data is removed on request, payment options are fetched by token, and the mapper turns
 * checkout data into a ViewState.
 */
class PaymentSelectionViewModel(
    private val patchCheckoutInvoiceAddress: InvoiceAddressUseCase,
    private val removeSavedPaymentData: ShopPaymentProcessor,
    private val getPaymentOptions: ShopPaymentFetcher,
    private val paymentSelectionMapper: PaymentMethodStateMapper,
) : ViewModel(), CoroutineScope {

    private companion object;

    /**
     * Taking viewModelScope's context makes every plain launch here run in that scope, so the work
     * is cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Starts as Loading. Every load, edit and error replaces the whole value, and only Content
     * carries data that the edit methods can change.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> = mutableState.asStateFlow()
    val navigationEvents = MutableLiveData<Event<PaymentSelectionEvent>>()

    /**
     * This is Compose state kept outside ViewState, so flipping a save switch does not rebuild
     * Content and is not lost when a reload replaces Content.
     */
    private val optionsState = mutableStateOf(UseForFuturePurchases())

    var options: UseForFuturePurchases
        get() = optionsState.value
        set(value) {
            optionsState.value = value
        }

    /**
     * The last birthday applied while Content was shown. It is applied again through
     * onBirthdayChanged after a successful token load.
     */
    private var birthday: String? = null
    /**
     * The last direct debit edit, applied again after a successful token load. It becomes null
     * when an edit arrives while Content has no direct debit section, because copy on null yields
     * null.
     */
    private var directDebitContent: ViewState.Content.DirectDebitContent? = null
    /**
     * Set by selectPaymentMethod and by the token load. confirmSelectionAsync navigates back while
     * it is null.
     */
    private var selectedPaymentMethod: PaymentMethodType? = null
    /**
     * Only the token load sets these two flags, and they decide REUSE_SAVED_DATA in
     * confirmSelectionAsync. The path without a token leaves them unchanged, so they are false
     * until a token load has set them.
     */
    private var hasSavedCreditCard: Boolean = false
    private var hasSavedDirectDebit: Boolean = false

    /**
     * Shows Loading first, then picks the load path. Defined and undefined payment states pass
     * their params as a token and fetch options with it. Market-only, market-without-payment and
     * undefined-delivery states are mapped directly, without any fetch.
     */
    fun submitPayment(paymentData: CheckoutState.PaymentMethodState) {
        showLoading()

        val token = when (paymentData) {
            is CheckoutState.PaymentMethodState.DefinedPaymentState -> paymentData.paymentOptionsParams
            is CheckoutState.PaymentMethodState.MarketOnlyPaymentState,
            is CheckoutState.PaymentMethodState.MarketWithoutPaymentState,
            is CheckoutState.PaymentMethodState.UndefinedDeliveryState -> null
            is CheckoutState.PaymentMethodState.UndefinedPaymentState -> paymentData.optionsParams
        }

        if (token == null) {
            submitPaymentData(paymentData)
        } else {
            submitPaymentDataWithToken(token, paymentData)
        }
    }

    /**
     * Maps the checkout state straight into a ViewState. A mapping failure is logged and the user
     * is sent back, since there is no content to fall back on. This path does not update the
     * hasSaved flags or selectedPaymentMethod.
     */
    private fun submitPaymentData(paymentData: CheckoutState.PaymentMethodState) {
        launch {
            runAsync<ViewState>(
                block = {
                    paymentSelectionMapper.mapPaymentDataState(paymentData)
                },
                onSuccess = {
                    mutableState.value = it
                },
                onError = { _, throwable ->
                    Logger2.logErrorDetails(
                        error = throwable,
                        tag = "PaymentSelectionViewModel@setStateNoPaymentOptionsAvailable",
                        additionalContext = "Unexpected error: Mapping failure for $paymentData"
                    )
                    emitNavigateBack()
                }
            )
        }
    }

    /**
     * Builds the method from the saved data currently shown and asks removeSavedPaymentData to
     * remove it. On success the checkout is reloaded; on failure it is logged and the previous
     * state is shown again.
     */
    fun onRemoveSavedPaymentData(paymentMethod: PaymentMethodType) {
        // Only card and direct debit data can be removed. The payload mirrors what is on screen,
        // and its mode is REUSE_SAVED_DATA whenever a saved entry is shown.
        val paymentMethodToDelete = when (paymentMethod) {
            PaymentMethodType.CREDIT_CARD -> {
                val content = state.value as? ViewState.Content
                val creditCardContent = content?.creditCardContent

                PaymentMethod.CreditCard(
                    savePaymentData = when {
                        // For example, a shown card with id "c1" yields REUSE_SAVED_DATA with that
                        // id and its pseudoCardNumber. With no card shown, id and number are null
                        // and the card save switch picks the mode.
                        creditCardContent != null -> PaymentMethod.SavePaymentDataMode.REUSE_SAVED_DATA
                        options.creditCard -> PaymentMethod.SavePaymentDataMode.SAVE_NEW_DATA_FOR_REUSE
                        else -> PaymentMethod.SavePaymentDataMode.DO_NOT_SAVE_DATA
                    },
                    obfuscatedCardNumber = creditCardContent?.pseudoCardNumber,
                    creditCardId = creditCardContent?.id
                )
            }
            PaymentMethodType.DIRECT_DEBIT -> {
                val content = state.value as? ViewState.Content
                val bankData = content?.directDebitContent

                // The birth date is sent empty. The bank fields come from the shown section and
                // are each null when that section is absent.
                PaymentMethod.DirectDebit(
                    savePaymentData = when {
                        // This checks only that a direct debit section is shown, not that it is
                        // complete as hasSavedDirectDebit requires.
                        bankData != null -> PaymentMethod.SavePaymentDataMode.REUSE_SAVED_DATA
                        options.directDebit -> PaymentMethod.SavePaymentDataMode.SAVE_NEW_DATA_FOR_REUSE
                        else -> PaymentMethod.SavePaymentDataMode.DO_NOT_SAVE_DATA
                    },
                    birthDate = PaymentBirthday(null),
                    bankData = PaymentMethod.DirectDebit.BankData(
                        id = bankData?.id,
                        ownerName = bankData?.accountOwner,
                        iban = bankData?.iban
                    )
                )
            }
            PaymentMethodType.APPLE_PAY,
            PaymentMethodType.PAYPAL,
            PaymentMethodType.GOOGLE_PAY,
            PaymentMethodType.INVOICE,
            PaymentMethodType.MARKET_PAYMENT,
            PaymentMethodType.UNKNOWN -> {
                // These types have no saved data to remove, so the call returns without changing
                // state or posting an event.
                return
            }
        }

        // Captured before showLoading so a failed removal can restore the exact screen, including
        // any unsaved edits in Content.
        val previousState = state.value
        showLoading()
        launch {
            // On success, Loading stays on screen until the screen reloads the checkout in
            // response to ReloadCheckout.
            removeSavedPaymentData.processPayment(paymentMethodToDelete).fold(
                success = {
                    navigationEvents.postEvent(PaymentSelectionEvent.ReloadCheckout)
                },
                failure = { status, throwable ->
                    Logger2.logErrorDetails(
                        error = throwable,
                        tag = "PaymentSelectionViewModel@onRemoveSavedPaymentData",
                        additionalContext = "Status: $status"
                    )
                    mutableState.value = previousState
                }
            )
        }
    }

    /**
     * These three setters replace the whole state, so any Content and its edits leave the screen.
     * The birthday and directDebitContent fields still hold the inputs.
     */
    fun showLoading() {
        mutableState.value = ViewState.Loading
    }

    fun showLoadingError() {
        mutableState.value = ViewState.LoadingError
    }

    fun showNetworkError() {
        mutableState.value = ViewState.NetworkError
    }

    /**
     * Needs Content on screen and a selected method; otherwise it logs and navigates back. Card,
     * bank and birthday data are read from Content before showLoading, because showLoading
     * replaces that Content.
     */
    suspend fun confirmSelectionAsync() {
        val currentState = state.value as? ViewState.Content
        val paymentMethod = selectedPaymentMethod
        if (currentState == null || paymentMethod == null) {
            Logger2.logSafely(
                tag = "PaymentSelectionViewModel@selectionConfirmationAsync",
                message = "Invalid state or no payment method selected for payment selection.",
                throwable = IllegalStateException("Current: ${state.value}, should: State.Content, selectedPaymentMethod: $selectedPaymentMethod ")
            )
            emitNavigateBack()
            return
        }
        val debitCardData = toDebitCardData(currentState)
        val creditCardData = toCreditCardData(currentState)
        val birthday = currentState.invoiceContent?.birthday

        showLoading()

        // The save mode comes from the flags set at load time, not from the current Content. If a
        // saved card was loaded, CREDIT_CARD gives REUSE_SAVED_DATA even with the switch on.
        // Without one, the switch picks SAVE_NEW_DATA_FOR_REUSE or DO_NOT_SAVE_DATA. Every other
        // type is NOT_SAVEABLE.
        val savePaymentData = when (paymentMethod) {
            PaymentMethodType.CREDIT_CARD -> when {
                hasSavedCreditCard -> PaymentMethod.SavePaymentDataMode.REUSE_SAVED_DATA
                options.creditCard -> PaymentMethod.SavePaymentDataMode.SAVE_NEW_DATA_FOR_REUSE
                else -> PaymentMethod.SavePaymentDataMode.DO_NOT_SAVE_DATA
            }
            PaymentMethodType.DIRECT_DEBIT -> when {
                hasSavedDirectDebit -> PaymentMethod.SavePaymentDataMode.REUSE_SAVED_DATA
                options.directDebit -> PaymentMethod.SavePaymentDataMode.SAVE_NEW_DATA_FOR_REUSE
                else -> PaymentMethod.SavePaymentDataMode.DO_NOT_SAVE_DATA
            }
            PaymentMethodType.APPLE_PAY,
            PaymentMethodType.PAYPAL,
            PaymentMethodType.GOOGLE_PAY,
            PaymentMethodType.INVOICE,
            PaymentMethodType.MARKET_PAYMENT,
            PaymentMethodType.UNKNOWN -> PaymentMethod.SavePaymentDataMode.NOT_SAVEABLE
        }

        // The invoice address is written to the checkout only for online methods, and only when
        // the address has an id. This call finishes before the patch event is posted.
        if (currentState.selectedPaymentMethodType?.isOnlinePaymentMethod() == true) {
            currentState.invoiceAddress?.id?.let {
                patchCheckoutInvoiceAddress.setInvoiceAddress(currentState.checkoutId, it)
            }
        }

        // The ViewModel does not patch the payment itself; the screen does it from this event.
        // State stays Loading afterwards.
        navigationEvents.postEvent(
            PaymentSelectionEvent.PatchPayment(
                paymentMethodType = paymentMethod,
                creditCardData = creditCardData,
                birthday = birthday,
                savePaymentDataType = savePaymentData,
                debitCardData = debitCardData
            )
        )
    }

    /**
     * Returns null when no saved card is shown; otherwise it pairs the card's id with its
     * pseudoCardNumber.
     */
    private fun toCreditCardData(content: ViewState.Content): PaymentMethodProcessor.CreditCardData? {
        val creditCardContent = content.creditCardContent ?: return null
        return PaymentMethodProcessor.CreditCardData(creditCardContent.id, creditCardContent.pseudoCardNumber)
    }

    // Only complete bank data (IBAN and account owner) is passed on.
    private fun toDebitCardData(content: ViewState.Content): PaymentMethodProcessor.DebitCardData? {
        // For example, an IBAN with a null owner gives null, so partial data never reaches
        // PatchPayment. The section's id and birthday are not part of DebitCardData.
        val debitContent = content.directDebitContent ?: return null
        val iban = debitContent.iban ?: return null
        val accountOwner = debitContent.accountOwner ?: return null
        return PaymentMethodProcessor.DebitCardData(iban, accountOwner)
    }

    /**
     * The screen's entry point, and also how the token load applies a stored birthday again.
     */
    fun onBirthdayChanged(birthday: String) {
        updateBirthday(birthday)
    }

    /**
     * The defaults read the values on screen, so a caller can change one field:
     * updateDirectDebitContent(iban = "X") keeps the shown owner.
     */
    fun updateDirectDebitContent(
        accountOwner: String? = (state.value as? ViewState.Content)?.directDebitContent?.accountOwner,
        iban: String? = (state.value as? ViewState.Content)?.directDebitContent?.iban,
    ) {
        val currentState = state.value
        if (currentState !is ViewState.Content) {
            Logger2.logSafely(
                tag = "PaymentSelectionViewModel@updateDirectDebitContent",
                message = "Invalid state appeared during changing a accountOwner and iban in payment selection: $currentState",
                throwable = IllegalStateException()
            )
            return
        }

        // copy on a null section stays null. Edits made while no direct debit section is shown are
        // therefore not kept, and the stored field is cleared.
        directDebitContent = currentState.directDebitContent?.copy(
            iban = iban,
            accountOwner = accountOwner
        )

        mutableState.value = currentState.copy(
            directDebitContent = directDebitContent
        )
    }

    /**
     * The choice is recorded even when Content is not shown. The state itself changes only for
     * Content.
     */
    fun selectPaymentMethod(paymentMethodType: PaymentMethodType) {
        selectedPaymentMethod = paymentMethodType

        // Choosing any method other than card turns the card save switch off. The direct debit
        // switch is left as it is.
        if (paymentMethodType != PaymentMethodType.CREDIT_CARD) {
            options = options.copy(
                creditCard = false
            )
        }

        val currentState = state.value
        when {
            currentState is ViewState.Content -> {
                mutableState.value = currentState.copy(
                    selectedPaymentMethodType = paymentMethodType
                )
            }
            // Selecting during Loading is logged. In error states the choice is only stored, with
            // no log.
            currentState == ViewState.Loading -> {
                Logger2.logSafely(
                    tag = "PaymentSelectionViewModel@updateSelectedPayment",
                    message = "Invalid loading state appeared during payment selection.",
                    throwable = IllegalStateException()
                )
            }
        }
    }

    /**
     * The defaults keep the current values, so updateOptions(directDebit = true) changes only that
     * switch.
     */
    fun updateOptions(
        creditCard: Boolean = options.creditCard,
        directDebit: Boolean = options.directDebit,
    ) {
        options = UseForFuturePurchases(
            creditCard = creditCard,
            directDebit = directDebit
        )
    }

    /**
     * Lets UI callbacks, which cannot suspend, start the confirmation.
     */
    fun confirmSelection() {
        launch { confirmSelectionAsync() }
    }

    /**
     * A new birthday replaces invoiceContent entirely. It is also copied into the direct debit
     * section when one exists, so that section's birthday stays in step.
     */
    private fun updateBirthday(birthday: String) {
        val currentState = state.value
        if (currentState is ViewState.Content) {
            // Stored only when applied, so a birthday typed outside Content is not applied again
            // later.
            this.birthday = birthday

            mutableState.value = currentState.copy(
                invoiceContent = ViewState.Content.InvoiceContent(birthday),
                directDebitContent = currentState.directDebitContent?.copy(birthday = birthday)
            )
        } else {
            Logger2.logSafely(
                tag = "PaymentSelectionViewModel@updateBirthday",
                message = "Invalid state appeared during adding a birthday in payment selection: $currentState",
                throwable = IllegalStateException()
            )
        }
    }

    /**
     * Fetches options for the token and maps them. On Content it refreshes the load-time flags and
     * selection, then applies the user's stored inputs over the new Content.
     */
    private fun submitPaymentDataWithToken(
        token: String,
        paymentData: CheckoutState.PaymentMethodState
    ) {
        launch {
            runAsync<ViewState>(
                block = {
                    when (val result = getPaymentOptions.fetchPayment(token)) {
                        is TransferResult.Success -> try {
                            // The response data is cast to PaymentResponse. A failed cast or a
                            // mapping exception is caught and turned into a failure result instead
                            // of being thrown.
                            paymentSelectionMapper.mapPaymentState(paymentData, result.data as PaymentResponse)
                        } catch (e: Exception) {
                            TransferResult.fromException(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                    }
                },
                onSuccess = {
                    mutableState.value = it
                    if (it is ViewState.Content) {
                        // Order matters: flags and selection are taken from the fresh Content
                        // before stored edits are applied, because those edits copy whatever
                        // Content is current. For example, a loaded section with id 5, IBAN, owner
                        // and birthday counts as saved; with a null birthday it does not.
                        hasSavedCreditCard = it.creditCardContent != null
                        hasSavedDirectDebit = it.directDebitContent?.isComplete() == true
                        selectedPaymentMethod = it.selectedPaymentMethodType
                        directDebitContent?.let {
                            updateDirectDebitContent(it.accountOwner, it.iban)
                        }
                        birthday?.let { onBirthdayChanged(it) }
                    }
                },
                onError = { errorType, errorDetails ->
                    when (errorType) {
                        ErrorType.NETWORK_ERROR -> mutableState.value = ViewState.NetworkError
                        // The state stays as it is, which is the Loading set by submitPayment.
                        ErrorType.CANCELED -> Unit // Do not do anything
                        ErrorType.AUTHORIZATION_ERROR -> emitNavigateBack()
                        ErrorType.TIMEOUT_ERROR -> mutableState.value = ViewState.LoadingError
                        else -> {
                            // Any other error type is logged and shown as a general error.
                            Logger2.logErrorDetails(
                                error = errorDetails,
                                tag = "PaymentSelectionViewModel@setStateWithPaymentOptions")
                            mutableState.value = ViewState.GeneralError
                        }
                    }
                }
            )
        }
    }

    /**
     * Used wherever the screen cannot go on: a mapping failure, an authorization error or a
     * confirmation without Content or a selected method.
     */
    private fun emitNavigateBack() {
        navigationEvents.postEvent(PaymentSelectionEvent.NavigateBack)
    }

    /**
     * Events the screen acts on. PatchPayment carries all confirmation data, with null card or
     * debit data where none applies.
     */
    sealed class PaymentSelectionEvent {
        data object ReloadCheckout : PaymentSelectionEvent()
        data object NavigateBack : PaymentSelectionEvent()
        data class PatchPayment(
            val paymentMethodType: PaymentMethodType,
            val creditCardData: PaymentMethodProcessor.CreditCardData?,
            val birthday: String?,
            val savePaymentDataType: PaymentMethod.SavePaymentDataMode,
            val debitCardData: PaymentMethodProcessor.DebitCardData?,
        ) : PaymentSelectionEvent()
    }

    /**
     * Loading, the three error objects and NoPaymentMethodsAvailable hold no editable data; only
     * Content is changed by the edit methods.
     */
    sealed class ViewState {

        data object Loading : ViewState()
        data object GeneralError : ViewState()
        data object LoadingError : ViewState()
        data object NetworkError : ViewState()

        data class NoPaymentMethodsAvailable(val serviceType: DeliveryMode) : ViewState()

        data class Content(
            val checkoutId: String,
            val selectedPaymentMethodType: PaymentMethodType?,
            val paymentMethodsWithVariants: List<PaymentMethodWithVariant>,
            val isOrderModify: Boolean,
            val invoiceAddress: CommonAddress?,
            val transportBoxDeposit: Price?,
            val substitutesDeposit: Price?,
            val creditCardContent: CreditCardContent?,
            val invoiceContent: InvoiceContent?,
            val directDebitContent: DirectDebitContent?,
            val serviceType: DeliveryMode?,
            val marketType: FulfillmentType?,
        ) : ViewState() {
            data class InvoiceContent(val birthday: String)

            data class CreditCardContent(
                val id: String,
                val pseudoCardNumber: String
            )

            data class DirectDebitContent(
                val id: Int?,
                val iban: String?,
                val accountOwner: String?,
                val birthday: String?
            ) {
                /**
                 * All four fields must be non-null. The token load uses this to set
                 * hasSavedDirectDebit.
                 */
                fun isComplete(): Boolean {
                    return id != null && iban != null && accountOwner != null && birthday != null
                }
            }
        }
    }

    /**
     * Bundles the screen's callbacks; this class neither creates nor calls them.
     */
    data class Actions(
        val onPaymentSelected: (PaymentMethodType) -> Unit,
        val onConfirm: () -> Unit,
        val onRetry: () -> Unit,
        val onBack: () -> Unit,
        val onInvoiceAddressClick: (CommonAddress?) -> Unit,
        val onReservationMoreInfoClick: (Price?, Price?) -> Unit,
        val onRemoveSavedPaymentDataClick: (PaymentMethodType) -> Unit,
        val onSwitchToDeliveryServiceClick: () -> Unit,
        val onChangePickupMarketClick: () -> Unit,
        val onSwitchToPickupServiceClick: () -> Unit,
        val onMoreInformationAboutPickupServiceClick: () -> Unit,
        val onPrivacyPolicyClick: () -> Unit,
        val onPaymentNotAvailableClick: () -> Unit,
        val onBirthdayChanged: (String) -> Unit,
        val creditCardActions: CreditCardActions,
        val directDebitActions: DirectDebitActions
    ) {
        data class CreditCardActions(
            val onFuturePurchasesSwitchCheck: (Boolean) -> Unit,
            val onProtectCreditCardInfoClick: () -> Unit
        )
        data class DirectDebitActions(
            val onFuturePurchasesSwitchCheck: (Boolean) -> Unit,
            val textFieldValueChange: TextFieldValueChange
        ) {
            data class TextFieldValueChange(
                val onBirthdayChange: (String) -> Unit,
                val onAccountOwnerChange: (String) -> Unit,
                val onIbanChange: (String) -> Unit
            )
        }
    }
}
