/*
 * Drives the checkout screen by loading a checkout, keeping it as `ViewState.Data` in a
 * `StateFlow`, and keeping its section list in `sections`. Loading runs as a chain: save the
 * selected market, keep the invoice address, then fetch the checkout together with the
 * order-modify flag. Every patch (address, payment, time slot, message, phone) goes through
 * `launchWithCheckoutId`, which emits `PaymentStatus` events, applies the returned result and
 * reloads. Confirmation flows from `confirmCheckout` to `confirmOrder` to `launchOrderCreation`
 * and ends in a navigation event. `onPaymentResult` depends on the `ConfirmationLoading` state
 * that `confirmCheckout` sets.
 */
package checkout4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.PaymentMethodType
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.error.CheckoutOrderFailedReason
import app.checkout.mapper.CartItemMapper
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutData.TimeSlotBooking.TimeSlot
import app.checkout.model.CheckoutResult
import app.checkout.model.CreatedOrder
import app.checkout.model.CheckoutState
import app.checkout.model.CheckoutState.DeliveryAddressState
import app.checkout.model.CheckoutState.OrderModificationState
import app.checkout.model.CheckoutState.PaymentMethodState
import app.checkout.model.CommonAddress
import app.checkout.payment.PaymentMethodProcessor
import app.checkout6.CheckoutAddressUseCase
import app.checkout6.CheckoutCreator2
import app.checkout6.CheckoutDataLoader
import app.checkout6.CheckoutFetcher
import app.checkout6.CheckoutLoader
import app.checkout6.CheckoutRefresher
import app.checkout.CheckoutRefresher as OrderModifyCanceller
import app.checkout6.CheckoutSubmitter
import app.checkout6.DeliveryAddressCheckout
import app.checkout6.InvoiceAddressUseCase
import app.checkout6.TransferErrorResolver
import app.click.debounce.postEvent
import address.ShopAddressResult
import app.common.event.Event
import app.concurrent2.runPair
import app.concurrent2.emptySuccess
import app.concurrent2.fold
import app.concurrent2.fromException
import app.concurrent2.runAsync
import app.concurrent2.runSuspendOutcome
import app.concurrent2.success
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.market.DeliveryMode
import app.sync3.FulfilmentResolver
import app.selectedmarket.ServiceSelection
import app.sync3.ShopInteractor
import app.usecase2.CountAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payment.PaymentMethod
import profile.UserProfileStore
import kotlin.coroutines.CoroutineContext

/**
 * As a `CoroutineScope` built on `viewModelScope`'s context, every bare `launch` in this class
 * runs in that scope and is cancelled when the view model is cleared.
 */
class CheckoutSharedViewModel(
    private val getCheckoutStart: CheckoutRefresher,
    private val updateUserMessage: CheckoutSubmitter,
    private val updatePhoneNumber: CheckoutDataLoader,
    private val validateCheckoutError: TransferErrorResolver,
    internal val cancelOrderModify: OrderModifyCanceller,
    private val getCustomerSelectedMarketFromShopState: FulfilmentResolver,
    private val checkAndSaveSelectedEComMarket: ShopInteractor,
    private val isOrderModifyActive: CheckoutAvailabilityChecker,
    private val patchCheckoutTimeSlot: CheckoutAddressUseCase,
    private val patchCheckoutInvoiceAddress: InvoiceAddressUseCase,
    private val patchCheckoutDeliveryAddress: DeliveryAddressCheckout,
    private val patchCheckoutPayment: PaymentMethodProcessor,
    private val postCheckoutConfirmations: CheckoutLoader,
    private val patchCheckoutAdditionalData: CheckoutCreator2,
    private val createOrderUseCase: CheckoutFetcher,
    private val replaceAddressSectionWithOutOfAreaSection: CartItemMapper,
    private val getInvoiceAddress: CountAll,
    private val shopStateProvider: UserProfileStore,
) : ViewModel(), CoroutineScope {

    /**
     * Holds the sections of the last applied checkout result, written by `applyCheckoutResult` and
     * by the success branch of `loadCheckout`. It stays null until the first success and is what
     * `userMessage` reads.
     */
    var sections: List<CheckoutState>? = null

    /**
     * Set only by a successful `loadCheckout` from `isOrderModifyActive.check()`. It is passed on
     * as `orderModify`, so a true value makes order creation call `cancelOrderModification`
     * afterwards.
     */
    var isInitialized: Boolean = false

    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Starts as `Loading` and is changed only through `setState`.
     */
    private val state = MutableStateFlow<ViewState>(ViewState.Loading)

    val stateFlow: StateFlow<ViewState> = state.asStateFlow()

    /**
     * Built with default settings, so it has no replay: an event emitted while nobody collects is
     * lost, and a late collector never sees it.
     */
    private val eventFlowSource = MutableSharedFlow<PaymentStatus>()

    val sharedEventFlow: SharedFlow<PaymentStatus> = eventFlowSource.asSharedFlow()

    /**
     * The setter is private, but the `MutableLiveData` itself is public. Outcomes are wrapped in
     * `Event` and posted with `postEvent`.
     */
    var navigationEvent = MutableLiveData<Event<CheckoutOutcome>>()
        private set

    /**
     * Creates the order for `checkoutId` and, on success, posts `OrderCreated` with the new order
     * id plus the time slot, modify flag and service type handed in. Failures go to
     * `onCheckoutError`.
     */
    private fun launchOrderCreation(
        checkoutId: String,
        timeSlot: TimeSlot,
        orderModify: Boolean,
        serviceType: DeliveryMode,
    ): Job = launch {
        runAsync<CreatedOrder>(
            block = { createOrderUseCase.fetchCheckout(checkoutId) },
            onSuccess = { order ->
                navigationEvent.postEvent(
                    CheckoutOutcome.OrderCreated(order.id, timeSlot, orderModify, serviceType)
                )
            },
            onError = ::onCheckoutError,
        )
        // Runs after the `runAsync` call whatever its outcome, so a modification order always
        // triggers the cancel request.
        if (orderModify) {
            cancelOrderModification()
        }
    }

    /**
     * Each event is emitted in its own coroutine, so callers never suspend on collectors.
     */
    private fun emitEvent(event: PaymentStatus): Job = launch {
        eventFlowSource.emit(event)
    }

    /**
     * Returns null in every state except `Data`. While loading, during `ConfirmationLoading` or
     * after an error, id-based calls therefore fall into `handleEmptyCheckoutId`.
     */
    private fun getCheckout(): CheckoutResult? {
        return getDataState()?.result
    }

    private fun getDataState(): ViewState.Data? {
        return state.value as? ViewState.Data
    }

    /**
     * Maps a transfer error to a failure reason through `validateCheckoutError`. A `Success`
     * result is cast to `CheckoutOrderFailedReason`. A `Failure`, or an exception such as a failed
     * cast, logs the error with `tag` and yields `UNKNOWN`.
     */
    private suspend fun TransferError.resolveErrorReason(tag: String): CheckoutOrderFailedReason {
        val resolvedReasonResult = validateCheckoutError.resolveTransferError(this)
        return try {
            when (resolvedReasonResult) {
                is TransferResult.Success -> resolvedReasonResult.data as CheckoutOrderFailedReason

                is TransferResult.Failure -> {
                    Logger2.logErrorDetails(this, tag)
                    CheckoutOrderFailedReason.UNKNOWN
                }
            }
        } catch (e: Exception) {
            TransferResult.fromException(e)
            Logger2.logErrorDetails(this, tag)
            CheckoutOrderFailedReason.UNKNOWN
        }
    }

    /**
     * An out-of-zip-code delivery address is handled in place by swapping in the out-of-area
     * section, with no navigation. Every other reason, including `UNKNOWN`, posts
     * `CheckoutOutcome.Error`.
     */
    private fun handleCheckoutErrorReason(error: TransferError): Job = launch {
        when (val checkoutOrderFailedReason =
            error.resolveErrorReason("CheckoutSharedViewModel@handleCheckoutErrorReason")) {
            CheckoutOrderFailedReason.DELIVERY_ADDRESS_NOT_VALID_FOR_ZIP_CODES -> {
                replaceOutOfAreaAddress()
            }

            else -> {
                navigationEvent.postEvent(CheckoutOutcome.Error(checkoutOrderFailedReason))
            }
        }
    }

    /**
     * The three payment reasons become `InvalidPayment`. Any other reason becomes `Failure`
     * carrying the incoming `errorType`, which here is only `USER_ERROR` or `GENERAL_ERROR`.
     */
    private fun handlePatchCheckoutErrorReason(error: TransferError, errorType: ErrorType) {
        launch {
            when (error.resolveErrorReason("CheckoutSharedViewModel@handleCheckoutPatchErrorReason")) {
                CheckoutOrderFailedReason.PAYMENT_NOT_FOUND,
                CheckoutOrderFailedReason.PAYMENT_AUTHORIZATION_FAILED,
                CheckoutOrderFailedReason.PAYMENT_OPTION_FORBIDDEN -> {
                    emitEvent(PaymentStatus.InvalidPayment)
                }

                else -> {
                    emitEvent(PaymentStatus.Failure(errorType))
                }
            }
        }
    }

    /**
     * Emits a general failure and logs the current view state, since a missing id means the state
     * is not `Data`.
     */
    private fun handleEmptyCheckoutId() {
        emitEvent(PaymentStatus.Failure(ErrorType.GENERAL_ERROR))
        Logger2.logSafely(
            "Can not find checkoutId. It is ${stateFlow.value}",
            IllegalStateException("Type: ${stateFlow.value}"),
            "CheckoutSharedViewModel@handleEmptyCheckoutId",
        )
    }

    // Replaces the delivery address section by the out of area section, based on the invoice address
    private suspend fun replaceOutOfAreaAddress() {
        // Returns without any change when no checkout is loaded, there is no delivery address
        // section, or that section has no invoice address.
        val checkout = getCheckout() ?: return
        val deliveryAddressSection = checkout.sections.filterIsInstance<DeliveryAddressState>()
            .firstOrNull() ?: return
        val invoiceAddress = deliveryAddressSection.invoiceAddress ?: return

        // `with` brings the mapper into scope so its extension
        // `replaceAddressSectionWithOutOfArea` can be called on the invoice address.
        val result = with(replaceAddressSectionWithOutOfAreaSection) { invoiceAddress.replaceAddressSectionWithOutOfArea(checkout) }
        // On success the rebuilt checkout replaces the state. On error the failure is only logged
        // and the screen keeps its current state.
        result.fold<CheckoutResult>(
            { checkoutResult -> applyCheckoutResult(checkoutResult) },
            { error ->
                Logger2.logErrorDetails(
                    error,
                    "CheckoutSharedViewModel@handleInvalidDeliveryAddressForZipCode|replaceAddressSectionWithOutOfAreaSection",
                )
            },
        )
    }

    /**
     * Handles failures of loading, confirmation and order creation. `CANCELED` is ignored, network
     * and authorization errors switch the screen state, and user or general errors are resolved to
     * a reason. Any other type is logged and shown as `LoadingError`.
     */
    internal fun onCheckoutError(errorType: ErrorType, error: TransferError) {
        when (errorType) {
            ErrorType.CANCELED -> {}

            ErrorType.NETWORK_ERROR -> {
                setState(ViewState.NetworkError)
            }

            ErrorType.AUTHORIZATION_ERROR -> {
                setState(ViewState.AuthorizationError)
            }

            ErrorType.USER_ERROR,
            ErrorType.GENERAL_ERROR -> {
                handleCheckoutErrorReason(error)
            }

            else -> {
                Logger2.logErrorDetails(error, "CheckoutSharedViewModel@onCheckoutError")
                setState(ViewState.LoadingError)
            }
        }
    }

    /**
     * Uses the same mapping as `onCheckoutError`, except that user and general errors are reported
     * on the payment event flow rather than through navigation.
     */
    private fun onPatchCheckoutError(errorType: ErrorType, error: TransferError) {
        when (errorType) {
            ErrorType.CANCELED -> {}

            ErrorType.NETWORK_ERROR -> {
                setState(ViewState.NetworkError)
            }

            ErrorType.AUTHORIZATION_ERROR -> {
                setState(ViewState.AuthorizationError)
            }

            ErrorType.USER_ERROR,
            ErrorType.GENERAL_ERROR -> {
                handlePatchCheckoutErrorReason(error, errorType)
            }

            else -> {
                Logger2.logErrorDetails(error, "CheckoutSharedViewModel@onPatchCheckoutError")
                setState(ViewState.LoadingError)
            }
        }
    }

    /**
     * Reads the checkout id before launching, so the id comes from the state at call time. Without
     * a loaded checkout it reports through `handleEmptyCheckoutId` and `patch` never runs.
     */
    private fun launchWithCheckoutId(patch: suspend (checkoutId: String) -> TransferResult) {
        val checkoutId = getCheckout()?.checkoutId
        if (checkoutId == null) {
            handleEmptyCheckoutId()
            return
        }
        // The event order on success is `Loading`, then `Success`; on failure only `Loading` is
        // emitted here and `onPatchCheckoutError` decides the rest.
        launch {
            emitEvent(PaymentStatus.Loading)
            patch(checkoutId).fold(
                success = { checkoutResult ->
                    applyCheckoutResult(checkoutResult as CheckoutResult)
                    emitEvent(PaymentStatus.Success)
                    launch {
                        // After the patched result is shown, a full reload runs in a child
                        // coroutine, and its success replaces the state again.
                        loadCheckout()
                    }
                },
                failure = { errorType, error -> onPatchCheckoutError(errorType, error) },
            )
        }
    }

    /**
     * Posts the checkout confirmation and, on success, creates the order from the `checkoutId` in
     * the returned `CheckoutData` rather than from the argument.
     */
    private fun confirmOrder(
        checkoutId: String,
        confirmationId: String,
        timeSlot: TimeSlot,
        confirmationText: String,
        orderModify: Boolean,
        serviceType: DeliveryMode,
    ) {
        launch {
            runAsync<CheckoutData>(
                block = {
                    postCheckoutConfirmations.loadCheckout(checkoutId) as TransferResult
                },
                onSuccess = { confirmation ->
                    launchOrderCreation(confirmation.checkoutId, timeSlot, orderModify, serviceType)
                },
                onError = { errorType, error -> onCheckoutError(errorType, error) },
            )
        }
    }

    /**
     * Assigns only when the new state differs from the current one.
     */
    private fun setState(newState: ViewState) {
        if (state.value != newState) {
            state.value = newState
        }
    }

    /**
     * Keeps `sections` and the view state in step. It leaves `isInitialized` untouched, which only
     * `loadCheckout` updates.
     */
    private fun applyCheckoutResult(checkoutResult: CheckoutResult) {
        sections = checkoutResult.sections
        setState(ViewState.Data(checkoutResult))
    }

    /**
     * Stores the address through `applyDisplayMode` on the profile store.
     */
    private suspend fun saveInvoiceAddress(address: CommonAddress) =
        shopStateProvider.applyDisplayMode(address)

    /**
     * Uses the first `OrderModificationState` section. A missing section is logged and ignored,
     * and a disabled one is only logged with the state unchanged.
     */
    fun confirmCheckout() {
        val confirmationSection =
            getCheckout()?.sections?.filterIsInstance<OrderModificationState>()?.firstOrNull()
        if (confirmationSection == null) {
            Logger2.logSafely(
                "No confirmation section found",
                NullPointerException("No confirmation found"),
                "CheckoutSharedViewModel@confirmation",
            )
            return
        }
        when (confirmationSection) {
            is OrderModificationState.DisabledOrderModificationState -> {
                Logger2.logSafely(
                    "Invalid state $confirmationSection",
                    IllegalStateException("Confirmation Disabled is not allowed here"),
                    "CheckoutSharedViewModel@confirmation()",
                )
            }

            is OrderModificationState.EnabledOrderModificationState -> {
                // `ConfirmationLoading` keeps the enabled section, which `onPaymentResult` later
                // reads. It also makes `getCheckout` return null until the state is `Data` again.
                setState(ViewState.ConfirmationLoading(confirmationSection))
                confirmOrder(
                    checkoutId = confirmationSection.checkoutId,
                    confirmationId = confirmationSection.basketId,
                    timeSlot = confirmationSection.timeSlot,
                    confirmationText = confirmationSection.serverMessage,
                    orderModify = isInitialized,
                    serviceType = confirmationSection.serviceType,
                )
            }
        }
    }

    /**
     * This and the next two getters return a field of the first matching section. They return null
     * when no checkout is loaded or no such section exists.
     */
    fun getAddressParams(): String? {
        return getCheckout()?.sections?.filterIsInstance<DeliveryAddressState>()?.firstOrNull()?.addressParams
    }

    fun findPaymentMethodSection(): PaymentMethodState? {
        return getCheckout()?.sections?.filterIsInstance<PaymentMethodState>()?.firstOrNull()
    }

    fun getSelectedAddress(): CommonAddress? {
        return getCheckout()?.sections?.filterIsInstance<DeliveryAddressState>()?.firstOrNull()?.deliveryAddress
    }

    /**
     * Null when no checkout is loaded or it has no substitutes; otherwise the substitutes paired with
     * the checkout id, which may still be null.
     */
    fun getSubstitutesWithCheckoutId(): Pair<CheckoutData.Substitutes, String?>? {
        val dataState = getDataState() ?: return null
        val payment = dataState.result.substitutes ?: return null
        return payment to dataState.result.checkoutId
    }

    /**
     * Switching to `Loading` first shows progress and makes id-based calls fail until the reload
     * succeeds.
     */
    fun restartCheckout() {
        setState(ViewState.Loading)
        launch {
            loadCheckout()
        }
    }

    /**
     * Each step runs only when the one before it succeeded. A `Failure` is rebuilt with the same
     * status and error, and an exception becomes a failure through `fromException`. For example,
     * if `loadFulfilmentSlot` fails, no shop refresh, invoice fetch or checkout fetch runs, and
     * `onCheckoutError` receives that status.
     */
    suspend fun loadCheckout() {
        runAsync<Pair<CheckoutResult, Boolean>>(
            block = {
                val marketResult = getCustomerSelectedMarketFromShopState.loadFulfilmentSlot()
                // The selected market is only saved when the customer has one
                val marketSavedResult = when (marketResult) {
                    is TransferResult.Success -> try {
                        (marketResult.data as ServiceSelection?)?.let { market -> checkAndSaveSelectedEComMarket.refreshShop(market) }
                            ?: emptySuccess()
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }

                    is TransferResult.Failure -> TransferResult.Failure(marketResult.status, marketResult.error)
                }
                val invoiceAddressSavedResult = when (marketSavedResult) {
                    is TransferResult.Success -> try {
                        // An invoice address that maps to null is still a success with null data,
                        // so the chain goes on to fetch the checkout.
                        when (val invoiceAddressResult = getInvoiceAddress.execute()) {
                            is TransferResult.Success -> try {
                                // Only an invoice address the customer has is kept with the shop state.
                                TransferResult.success((invoiceAddressResult.data as ShopAddressResult).toWrapperOrNull()?.let { saveInvoiceAddress(it) })
                            } catch (e: Exception) {
                                TransferResult.fromException(e)
                            }

                            is TransferResult.Failure ->
                                TransferResult.Failure(invoiceAddressResult.status, invoiceAddressResult.error)
                        }
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }

                    is TransferResult.Failure ->
                        TransferResult.Failure(marketSavedResult.status, marketSavedResult.error)
                }
                when (invoiceAddressSavedResult) {
                    is TransferResult.Success -> try {
                        // Combines the refreshed checkout and the order-modify check into the pair
                        // that the success branch destructures into `sections`, `isInitialized`
                        // and the `Data` state.
                        runPair(
                            { getCheckoutStart.refreshCheckout() },
                            { isOrderModifyActive.check() },
                        )
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }

                    is TransferResult.Failure ->
                        TransferResult.Failure(invoiceAddressSavedResult.status, invoiceAddressSavedResult.error)
                }
            },
            onSuccess = { (checkoutResult, orderModifyActive) ->
                sections = checkoutResult.sections
                isInitialized = orderModifyActive
                setState(ViewState.Data(checkoutResult))
            },
            onError = ::onCheckoutError,
        )
    }

    /**
     * Valid only while confirmation is pending. In any other state it shows `LoadingError` and
     * logs, without creating an order.
     */
    fun onPaymentResult(result: PaymentFlowEvent) {
        val loadedState = stateFlow.value as? ViewState.ConfirmationLoading
        if (loadedState == null) {
            setState(ViewState.LoadingError)
            Logger2.logSafely(
                "App is in invalid state",
                IllegalStateException("App is in invalid state"),
                "CheckoutSharedViewModel@onPaymentResult",
            )
            return
        }
        when (result) {
            // Payment succeeded, so the order is created from the section stored in
            // `ConfirmationLoading`, with `isInitialized` as the modify flag.
            PaymentFlowEvent.Success -> launchOrderCreation(
                checkoutId = loadedState.enabledWithSelectedOnlinePayment.checkoutId,
                timeSlot = loadedState.enabledWithSelectedOnlinePayment.timeSlot,
                orderModify = isInitialized,
                serviceType = loadedState.enabledWithSelectedOnlinePayment.serviceType,
            )

            // The checkout is reloaded and a payment error is posted for navigation.
            PaymentFlowEvent.Failure -> {
                restartCheckout()
                navigationEvent.postEvent(CheckoutOutcome.PaymentError)
            }

            // A cancelled payment only reloads the checkout, with no navigation event.
            PaymentFlowEvent.Cancelled -> {
                restartCheckout()
            }
        }
    }

    /**
     * The patch lambda uses the id read here, not the id that `launchWithCheckoutId` passes in.
     */
    fun sendUserMessage(userMessage: String): Job = launch {
        val checkoutId = getCheckout()?.checkoutId
        if (checkoutId == null) {
            handleEmptyCheckoutId()
            return@launch
        }
        launchWithCheckoutId {
            updateUserMessage.submitCheckout(checkoutId, userMessage)
        }
    }

    /**
     * First sends the phone number with `fetchCheckoutData`. Only on success does it patch the
     * checkout's additional data with the current message, or an empty string when there is none.
     * Errors from the first call are dropped with no state change or event.
     */
    fun updatePhoneNumber(phoneNumber: String): Job = launch {
        runAsync<Any?>(
            block = { updatePhoneNumber.fetchCheckoutData(phoneNumber) as TransferResult },
            onSuccess = {
                launchWithCheckoutId { checkoutId ->
                    patchCheckoutAdditionalData.createCheckout(checkoutId, userMessage().orEmpty(), phoneNumber)
                }
            },
            onError = { _, _ -> },
        )
    }

    /**
     * Like the other patch methods, it reports progress and results on `sharedEventFlow` and
     * reloads after success.
     */
    fun updateDeliveryAddress(addressId: String) {
        launchWithCheckoutId { checkoutId ->
            patchCheckoutDeliveryAddress.setDeliveryAddress(checkoutId, addressId)
        }
    }

    fun updateInvoiceAddress(addressId: String) {
        launchWithCheckoutId { checkoutId ->
            patchCheckoutInvoiceAddress.setInvoiceAddress(checkoutId, addressId)
        }
    }

    fun submitCheckoutPayment(
        paymentMethodType: PaymentMethodType,
        creditCardData: PaymentMethodProcessor.CreditCardData?,
        debitCardData: PaymentMethodProcessor.DebitCardData?,
        birthDate: String?,
        savePaymentDataMode: PaymentMethod.SavePaymentDataMode,
    ) {
        launchWithCheckoutId { checkoutId ->
            patchCheckoutPayment.processPayment(
                checkoutId,
                paymentMethodType,
                creditCardData,
                debitCardData,
                birthDate,
                savePaymentDataMode,
            )
        }
    }

    /**
     * The time slot id is sent through `submitAddress` of the time slot use case.
     */
    fun updateTimeSlot(timeSlotId: String) {
        launchWithCheckoutId { checkoutId ->
            patchCheckoutTimeSlot.submitAddress(checkoutId, timeSlotId)
        }
    }

    // Uses the invoice address of the delivery address section as delivery address
    fun useInvoiceAddressAsDeliveryAddress(): Job = launch {
        val invoiceAddressId = getCheckout()?.sections
            ?.filterIsInstance<DeliveryAddressState>()
            ?.firstOrNull()
            ?.invoiceAddress
            ?.id
        // Without a loaded checkout, delivery section or invoice address id, nothing is sent and
        // no event is emitted.
        if (invoiceAddressId != null) {
            updateDeliveryAddress(invoiceAddressId)
        }
    }

    // The note to the market the checkout holds, sent again with a new phone number
    private fun userMessage(): String? =
        sections?.filterIsInstance<CheckoutState.MessageState>()?.firstNotNullOfOrNull {
            (it as? CheckoutState.MessageState.MessageDisplayState.DefinedMessageDisplayState)?.message
                ?: (it as? CheckoutState.MessageState.MessageInfoState.DefinedMessageInfoState)?.message
        }

    /**
     * Also runs after each order created with the modify flag set. The outcome of
     * `refreshCheckout` is not inspected.
     */
    fun cancelOrderModification(): Job = launch {
        runSuspendOutcome {
            cancelOrderModify.refreshCheckout()
        }
    }

    companion object
}
