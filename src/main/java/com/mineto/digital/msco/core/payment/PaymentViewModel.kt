/*
 * Runs the checkout payment flow and publishes each step as a PaymentState on LiveData. It starts
 * a payment from the current cart items, picks a payment method, submits the payment, and then
 * follows the server's payment actions until success, error or cancellation. startPayment has to
 * run first, because it stores the init response; the transaction id, price total and
 * waiting-screen data all come from that response, and many later methods return silently when it
 * is absent. Payment actions reach doNextPaymentAction from an instant-pay match, from repository
 * polling in waitForPaymentActionUpdate, or from resuming after age verification. It records each
 * one as the repository's current action and hands it to a helper that sets a state and usually
 * polls again. Three main-thread runnables time the card-form flow, and the success, failure,
 * cancel and onCleared paths remove them.
 */
package com.mineto.digital.msco.core.payment

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.networking.payment.AvailableCashRegisterTypes
import com.mineto.digital.msco.core.networking.payment.CashRegisterType
import com.mineto.digital.msco.core.networking.payment.PaymentError
import com.mineto.digital.msco.core.networking.payment.PaymentStatus
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.methods.PayAtCashDetailResponse
import com.mineto.digital.msco.core.networking.payment.request.DoPaymentRequest
import com.mineto.digital.msco.core.networking.payment.request.PaymentDetailsRequest
import com.mineto.digital.msco.core.networking.payment.response.DoPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentRedirectResponse
import com.mineto.digital.msco.core.payment.methods.PayAtCashRegisterPaymentMethod
import com.mineto.digital.msco.core.payment.methods.PaymentMethod
import com.mineto.digital.msco.core.payment.recurring.option.PaymentMethodsRecurringPaymentContentItem
import com.mineto.digital.msco.core.site.SiteRepository
import com.mineto.digital.msco.core.support.livedata.ActionLiveData
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.VibrationUtils
import timber.log.Timber

class PaymentViewModel : ViewModel() {

    /**
     * Cleared at the start of startPayment and then set from every init completion, so it is null
     * again after a failed init. transactionId, the tracked total and every waiting-screen state
     * read it.
     */
    private var lastInitPaymentResponse: InitPaymentResponse? = null

    /**
     * Parks an action that arrived while the current action was WaitForAgeVerification.
     * resumePaymentAfterAgeVerificationSuccess dispatches it once and then clears it.
     */
    var paymentActionToDoAfterAgeVerificationSuccess: PaymentAction? = null

    /**
     * Read only by onInitialPageLoaded, where a non-empty id sends a card payment to the web form
     * instead of the native form.
     */
    private var paymentMethodId: String? = null

    private var paymentType: PaymentType? = null

    /**
     * Cart item count taken when startPayment begins, so waiting screens show the count that
     * matched the init request even if the cart changes later.
     */
    private var numberOfProductsForLastInitPaymentResponse: Int = 0

    val paymentRepository = PaymentRepositoryProvider.repository

    private val cartRepository = CartRepositoryProvider.repository

    /**
     * Exit-code scan results are sent here whatever their status; checkoutAuthorisationValid
     * exposes the same object as plain LiveData.
     */
    val actionCheckoutAuthorisationValid = ActionLiveData<Resource<*>?>()

    /**
     * Written by nearly every step and by the delayed runnables; paymentState exposes it as
     * read-only LiveData.
     */
    val mutablePaymentState = MutableLiveData<PaymentState>()

    private val mutableOrderDownloadResponse = MutableLiveData<Resource<*>?>()

    private val mutableRealPaymentAllowed = MutableLiveData<Boolean>()

    private var paymentInitType: PaymentInitType? = null

    /**
     * Bound to the main looper, so the runnables below run on the main thread, where setting
     * LiveData.value directly is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posted 7000 ms after a card submit. If nothing removes it first, the UI moves to the web
     * form.
     */
    private val nativeFormTimeoutRunnable = Runnable {
        mutablePaymentState.value = SwitchToWebFormPaymentState
    }

    /**
     * Posted 30000 ms after a card submit. It only upgrades a state that is still
     * ResolvePaymentState, so a late run after the flow has moved on changes nothing.
     */
    private val paymentCancellationAllowedRunnable = Runnable {
        if (mutablePaymentState.value is ResolvePaymentState) {
            mutablePaymentState.value = ResolvePaymentState(CancellationState.ASK_BEFORE_CANCELLATION)
        }
    }

    /**
     * Cancels the repository payment and shows the provider-cancelled message as an error. It is
     * removed in the same places as the other two runnables.
     */
    private val paymentProcessTimeoutRunnable = Runnable {
        paymentRepository.cancelPayment()
        val e = ResourceError.withMessage(
            ContextProvider.context.getString(R.string.sc_payment_error_provider_cancelled_message)
        )
        mutablePaymentState.value = ErrorPaymentState(null, e)
    }

    /**
     * A Boolean read once at construction, so onInitialPageLoaded does not see any later change in
     * the repository.
     */
    private val nativeCreditCardFormRequested = paymentRepository.nativeCreditCardFormRequested

    private val mutableRecurringOptionsItems = MutableLiveData<List<PaymentMethodsRecurringPaymentContentItem>>()

    private val mutablePaymentMethods = MutableLiveData<List<PaymentMethod>>()

    private val mutablePaymentRequestComplete = MutableLiveData<Boolean>()

    /**
     * The repository's own LiveData instance, so a selection made through
     * updateSelectedPaymentMethod can be read here right after the call, as startPayment does.
     */
    val selectedPaymentMethod: LiveData<PaymentMethod?> = paymentRepository.selectedPaymentMethod

    val allowRealPayment: LiveData<Boolean>
        get() = mutableRealPaymentAllowed

    /**
     * Only a pay-at-cash-register selection supplies its own types; it falls back when those
     * details carry none. The details of such a method are cast to PayAtCashDetailResponse.
     */
    val availableCashRegisterTypes: AvailableCashRegisterTypes
        get() {
            val value = selectedPaymentMethod.value
            return if (value is PayAtCashRegisterPaymentMethod) {
                val details = value.paymentMethodResponse.details as PayAtCashDetailResponse
                details.availableCashRegisterTypes ?: PaymentConstants.fallbackAvailableCashRegisterTypes
            } else {
                PaymentConstants.fallbackAvailableCashRegisterTypes
            }
        }

    val checkoutAuthorisationValid: LiveData<Resource<*>?>
        get() = actionCheckoutAuthorisationValid

    /**
     * Only a WaitForCashRegisterPaymentConfirmation action carries a chosen register type. Any
     * other current action, or none, gives the fallback type.
     */
    val chosenCashRegisterTypeAfterHandover: CashRegisterType
        get() {
            val value = paymentRepository.currentPaymentAction
            return (value as? WaitForCashRegisterPaymentConfirmation)?.params?.cashRegisterType
                ?: PaymentConstants.fallbackCashRegisterType
        }

    val orderDownloadResponse: LiveData<Resource<*>?>
        get() = mutableOrderDownloadResponse

    /**
     * Null when no method is selected. The total falls back to 0.0 when there is no init response,
     * for example after a failed init, and the item count is the live cart count, not the one
     * captured at init.
     */
    val paymentInfo: TrackingEvent.PaymentInfo?
        get() {
            if (selectedPaymentMethod.value == null) {
                return null
            }
            val method = selectedPaymentMethod.value as PaymentMethod
            val initPayment = lastInitPaymentResponse
            return TrackingEvent.PaymentInfo(
                method,
                initPayment?.priceBreakdown?.total ?: 0.0,
                cartRepository.getNumberOfItemsInCart()
            )
        }

    val paymentMethods: LiveData<List<PaymentMethod>>
        get() = mutablePaymentMethods

    val paymentRequestComplete: LiveData<Boolean>
        get() = mutablePaymentRequestComplete

    val paymentState: LiveData<PaymentState>
        get() = mutablePaymentState

    val recurringPaymentContentItems: LiveData<List<PaymentMethodsRecurringPaymentContentItem>>
        get() = mutableRecurringOptionsItems

    val transactionId: String?
        get() = lastInitPaymentResponse?.transactionId

    /**
     * The real-payment flag is taken once from the repository. The recurring options start as a
     * list with one default item.
     */
    init {
        mutableRealPaymentAllowed.value = paymentRepository.realPaymentAllowed
        mutableRecurringOptionsItems.value = listOf(PaymentMethodsRecurringPaymentContentItem())
    }

    /**
     * Pending callbacks are removed so that none of them writes state or cancels a payment after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(paymentCancellationAllowedRunnable)
        handler.removeCallbacks(paymentProcessTimeoutRunnable)
        super.onCleared()
    }

    fun getPaymentInitType(): PaymentInitType? {
        return paymentInitType
    }

    fun setPaymentInitType(type: PaymentInitType) {
        paymentInitType = type
    }

    /**
     * When pay-at-cash is the only method, the normal cancellation rules apply. Otherwise the
     * payment is initialised again with forceManualPay, so the chooser is shown instead of an
     * automatic advance.
     */
    fun cancelPACPayment() {
        if (MscoSettings.from(ContextProvider.context).usePACPaymentMethodOnly) {
            onRequestPaymentCancellation()
        } else {
            startPayment(forceManualPay = true)
        }
    }

    /**
     * Shows the handover screen and then polls, ignoring DoPayment and WaitForCashRegisterHandover
     * so that only a different action ends the wait; params is null when called from doPayment.
     * Without an init response nothing happens.
     */
    private fun doCashRegisterPayment(params: WaitForCashRegisterHandoverParamsResponse? = null) {
        val initPayment = lastInitPaymentResponse ?: return
        mutablePaymentState.value = WaitForCashRegisterHandoverPaymentState(
            params,
            initPayment,
            numberOfProductsForLastInitPaymentResponse
        )
        waitForPaymentActionUpdate(listOf(DoPayment(false), WaitForCashRegisterHandover(false, params)), true)
    }

    /**
     * Pay-at-cash methods go to the handover flow. Any other method shows processing, saves a
     * recurring method as the primary option, tracks the tap and then submits.
     */
    private fun doPayment() {
        val method = selectedPaymentMethod.value ?: return
        if (method.type == PaymentType.PAY_AT_CASH_REGISTER) {
            doCashRegisterPayment()
        } else {
            mutablePaymentState.value = ProcessingPaymentState
            if (method.recurring) {
                paymentRepository.savePrimaryPaymentOption(method.id)
            }
            paymentInfo?.let {
                Track.action(TrackingEvent.Action.TapPayNow(method.type.name, !method.recurring, it))
            }
            performDoPaymentRequest()
        }
    }

    private fun getDefaultErrorMessage(): String {
        return ContextProvider.context.getString(R.string.sc_error_payment_message)
    }

    /**
     * The DoPayment event is tracked before the transaction id is checked. If the id is missing,
     * no request is sent and the ProcessingPaymentState set by doPayment stays.
     */
    private fun performDoPaymentRequest() {
        val method = selectedPaymentMethod.value ?: return
        paymentInfo?.let {
            Track.action(
                TrackingEvent.Action.DoPayment(
                    if (method.recurring) TrackingEvent.Action.DoPayment.Type.RECURRING else TrackingEvent.Action.DoPayment.Type.NEW,
                    it
                )
            )
        }
        val id = transactionId ?: return
        paymentRepository.doPayment(
            DoPaymentRequest(
                id,
                PaymentDetailsRequest(method.id),
                null
            ), object : PaymentRepository.DoPaymentCallback {

                override fun onDoPaymentComplete(doPaymentResponse: Resource<DoPaymentResponse>) {
                    // Any non-success resource cancels the repository payment first, then shows
                    // the resource's own error or the default payment message.
                    if (doPaymentResponse.status != ResourceStatus.SUCCESS) {
                        paymentRepository.cancelPayment()
                        mutablePaymentState.value = ErrorPaymentState(
                            null,
                            doPaymentResponse.error
                                ?: ResourceError.withMessage(getDefaultErrorMessage())
                        )
                        return
                    }
                    when (doPaymentResponse.value?.paymentStatus) {
                        PaymentStatus.SUCCESS -> {
                            // The server reports success, so the flow waits for the next payment
                            // action without vibrating.
                            waitForPaymentActionUpdate(successVibrateOnAdvance = false)
                        }

                        // A redirect needs both a status URL and a non-empty redirect URL. If
                        // either is missing, the payment is cancelled and the default error is
                        // shown. Otherwise the web view state gets the transaction id, method
                        // type, method id and response.
                        PaymentStatus.REDIRECT -> {
                            val response = doPaymentResponse.value as PaymentRedirectResponse?
                            if (response?.statusUrl == null || response.redirectUrl.isNullOrEmpty()) {
                                paymentRepository.cancelPayment()
                                mutablePaymentState.value = ErrorPaymentState(
                                    null,
                                    ResourceError.withMessage(getDefaultErrorMessage())
                                )
                            } else {
                                mutablePaymentState.value = DoPaymentInWebviewPaymentState(
                                    id,
                                    method.type,
                                    method.id,
                                    response
                                )
                            }
                        }

                        // All five statuses cancel the repository payment. The error then comes
                        // from the first source that works: a known error code, then the raw
                        // message, then downloading the order. Example: an empty code and the
                        // message "Card declined" give an UNKNOWN PaymentError that carries that
                        // message.
                        PaymentStatus.ERROR,
                        PaymentStatus.FAILURE,
                        PaymentStatus.INITIATED,
                        PaymentStatus.CANCEL,
                        PaymentStatus.PENDING -> {
                            paymentRepository.cancelPayment()
                            val paymentError = doPaymentResponse.value?.paymentErrorCode.orEmpty()
                            val paymentErrorMessage = doPaymentResponse.value?.paymentErrorMessage.orEmpty()
                            if (paymentError.isNotEmpty()) {
                                // An unrecognised code gives null here, so the flow falls through
                                // to the message check instead of returning.
                                PaymentError.from(paymentError)?.let {
                                    mutablePaymentState.value = ErrorPaymentState(
                                        paymentError = it,
                                        fallbackError = ResourceError.withMessage(
                                            it.message(ContextProvider.context)
                                        )
                                    )
                                    return
                                }
                            }
                            if (paymentErrorMessage.isNotEmpty()) {
                                mutablePaymentState.value = ErrorPaymentState(
                                    paymentError = PaymentError(PaymentError.PaymentErrorType.UNKNOWN, paymentErrorMessage),
                                    fallbackError = ResourceError.withMessage(paymentErrorMessage)
                                )
                                return
                            }
                            // The resolved state from the repository callback replaces the current
                            // state. Until it arrives, the state from before this response stays.
                            paymentRepository.extractPaymentErrorByDownloadingOrder(
                                id,
                                5,
                                object : PaymentRepository.PaymentResolutionCallback {

                                    override fun onPaymentResolutionLoaded(paymentState: PaymentState) {
                                        mutablePaymentState.value = paymentState
                                    }
                                }
                            )
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * Ends the flow as a success without a confirmed order, passing false where a confirmed
     * download passes true. Nothing happens without a transaction id.
     */
    fun onAbandonedDownloadingOrder() {
        val id = transactionId ?: return
        mutablePaymentState.setValue(SuccessPaymentState(id, false))
    }

    /**
     * Shows the resolving state and schedules the web-form switch at 7000 ms and the cancellation
     * prompt at 30000 ms. Success, failure and cancel remove both timers.
     */
    fun onCreditCardSubmit() {
        mutablePaymentState.value = ResolvePaymentState()
        handler.postDelayed(nativeFormTimeoutRunnable, 7000L)
        handler.postDelayed(paymentCancellationAllowedRunnable, 30000L)
    }

    /**
     * Validates the scanned code for the current transaction. On success it tracks the scan, stops
     * the scan timer and polls with vibration; on error it tracks an invalid scan. The result is
     * always forwarded, whatever its status.
     */
    fun onExitCodeScan(scannedCode: String) {
        val transactionId = transactionId ?: return
        paymentRepository.validateExitCodeScan(transactionId, scannedCode, object : SiteRepository.StoreTokenValidationCallback {
            override fun onCompletion(result: Resource<*>) {
                if (result?.status == ResourceStatus.SUCCESS) {
                    Track.action(TrackingEvent.Action.PostPaymentQRCodeScan(scannedCode))
                    Track.timerEnd(TrackingEvent.Timer.PostPaymentQRCodeScanTime)
                    waitForPaymentActionUpdate(successVibrateOnAdvance = true)
                } else if (result?.status == ResourceStatus.ERROR) {
                    Track.action(TrackingEvent.Action.PostPaymentQRCodeScanInvalid)
                }

                actionCheckoutAuthorisationValid.sendAction(result)
            }
        })
    }

    fun onInitialPageLoaded() {
        // The native form is shown only for CCARD when the repository requested it and no method
        // id is stored. A non-empty id, or any other type, goes to the web form.
        if (nativeCreditCardFormRequested && PaymentType.CCARD == paymentType) {
            if (paymentMethodId != null && paymentMethodId?.isNotEmpty() == true) {
                mutablePaymentState.value = SwitchToWebFormPaymentState
                return
            }
            mutablePaymentState.value = AddNativeFormPaymentState
        } else {
            mutablePaymentState.value = SwitchToWebFormPaymentState
        }
    }

    /**
     * Timers are removed before the state is set so that no delayed runnable can overwrite
     * AbandonPaymentState afterwards.
     */
    fun onPaymentCancel() {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(paymentCancellationAllowedRunnable)
        handler.removeCallbacks(paymentProcessTimeoutRunnable)
        paymentRepository.cancelPayment()
        mutablePaymentState.value = AbandonPaymentState
    }

    fun onPaymentFailure(type: ResourceError.Type) {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(paymentCancellationAllowedRunnable)
        handler.removeCallbacks(paymentProcessTimeoutRunnable)
        paymentRepository.cancelPayment()
        // A PAYMENT_FAILED error is resolved by downloading the order; until that callback
        // arrives, or for good if there is no transaction id, the state is ResolvePaymentState.
        // Every other type maps straight to its ResourceError.
        if (type == ResourceError.Type.PAYMENT_FAILED) {
            mutablePaymentState.value = ResolvePaymentState()
            val transactionId = transactionId ?: return
            paymentRepository.extractPaymentErrorByDownloadingOrder(
                transactionId,
                5,
                object : PaymentRepository.PaymentResolutionCallback {
                    override fun onPaymentResolutionLoaded(paymentState: PaymentState) {
                        mutablePaymentState.value = paymentState
                    }
                }
            )
            return
        }
        mutablePaymentState.value = ErrorPaymentState(null, ResourceError.getError(type))
    }

    /**
     * Marks the order download as loading. An order whose payment status is SUCCESS is tracked as
     * a confirmation and shown as success. Anything else, including a failed download with no
     * value, shows ErrorDownloadingOrderPaymentState. The raw response is published after the
     * state.
     */
    fun onPaymentSuccess() {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(paymentCancellationAllowedRunnable)
        handler.removeCallbacks(paymentProcessTimeoutRunnable)
        val id = transactionId ?: return
        mutableOrderDownloadResponse.value = Resource.loading(null)
        paymentRepository.downloadOrder(id) { order ->
            if (order.value?.paymentStatus == PaymentStatus.SUCCESS) {
                order.value?.let { orderResponse ->
                    paymentInfo?.let {
                        Track.action(
                            TrackingEvent.Action.OrderConfirmation(
                                TrackingEvent.Action.OrderData(orderResponse),
                                it
                            )
                        )
                    }
                }

                mutablePaymentState.value = SuccessPaymentState(id, true)
            } else {
                mutablePaymentState.value = ErrorDownloadingOrderPaymentState(id)
            }
            mutableOrderDownloadResponse.value = order
        }
    }

    /**
     * The current state's cancellation rule decides. CANNOT_CANCEL shows a warning state only if
     * showWarning is set and otherwise changes nothing. ASK_BEFORE_CANCELLATION asks for
     * confirmation. Anything else, including no state at all, cancels at once and abandons the
     * payment.
     */
    fun onRequestPaymentCancellation() {
        val value = paymentState.value
        val cancellationState = value?.cancellationState
        val state: PaymentState? = if (cancellationState is CancellationState.CANNOT_CANCEL) {
            if (cancellationState.showWarning) CancellationImpossiblePaymentState else null
        } else if (cancellationState is CancellationState.ASK_BEFORE_CANCELLATION) {
            ConfirmCancellationPaymentState
        } else {
            paymentRepository.cancelPayment()
            AbandonPaymentState
        }
        if (state != null) {
            mutablePaymentState.value = state
        }
    }

    /**
     * Unlike onPaymentSuccess, this changes the payment state only after a successful download
     * whose payment status is SUCCESS, and it tracks nothing. Any other result only updates
     * orderDownloadResponse.
     */
    fun onRetryDownloadingOrder() {
        val id = transactionId ?: return
        mutableOrderDownloadResponse.value = Resource.loading(null)
        paymentRepository.downloadOrder(id) { order ->
            mutableOrderDownloadResponse.value = order
            if (order.status == ResourceStatus.SUCCESS && order.value?.paymentStatus == PaymentStatus.SUCCESS) {
                mutablePaymentState.value = SuccessPaymentState(id, true)
            }
        }
    }

    /**
     * The selection goes through the repository, then completeness is recomputed from the shared
     * LiveData.
     */
    fun onSelectPaymentMethod(paymentMethod: PaymentMethod) {
        paymentRepository.updateSelectedPaymentMethod(paymentMethod)
        refreshPaymentRequestValidity()
    }

    /**
     * Dispatches the parked action at most once and clears it only after the dispatch.
     */
    fun resumePaymentAfterAgeVerificationSuccess() {
        paymentActionToDoAfterAgeVerificationSuccess?.let { 
            doNextPaymentAction(it) 
            paymentActionToDoAfterAgeVerificationSuccess = null
        }
    }

    /**
     * A request counts as complete exactly when some method is selected. The value is both
     * published and returned for startPayment's auto-advance check.
     */
    private fun refreshPaymentRequestValidity(): Boolean {
        val areFieldsValid = selectedPaymentMethod.value != null
        mutablePaymentRequestComplete.value = areFieldsValid
        return areFieldsValid
    }

    /**
     * Clears the previous init response and captures the cart count before checking the cart. A
     * missing cart evaluation or an empty item list shows an UNKNOWN error and sends no request.
     */
    fun startPayment(forceManualPay: Boolean = false) {
        mutablePaymentState.value = InitPaymentState
        lastInitPaymentResponse = null
        numberOfProductsForLastInitPaymentResponse = cartRepository.getNumberOfItemsInCart()
        val value = cartRepository.cartEvaluation.value
        val cartItems = value?.value?.cartItems
            ?: ArrayList()
        if (cartItems.isEmpty()) {
            mutablePaymentState.value = ErrorPaymentState(null, ResourceError.getError(ResourceError.Type.UNKNOWN))
            return
        }
        paymentRepository.initPayment(cartItems, object : PaymentRepository.InitPaymentCallback {

            override fun onInitPaymentComplete(initPaymentResponse: Resource<InitPaymentResponse>) {
                val value = initPaymentResponse.value
                lastInitPaymentResponse = value
                if (initPaymentResponse.status != ResourceStatus.SUCCESS || value == null) {
                    val error = initPaymentResponse.error
                        ?: ResourceError.getError(ResourceError.Type.UNKNOWN)
                    mutablePaymentState.value = ErrorPaymentState(null, error)
                    return
                }
                val selectedPayment = paymentRepository.getSelectedPaymentMethod(value.paymentMethods)
                // This searches the methods returned by this init. Without a pay-at-cash method
                // the repository's own pick is used.
                val paymentAtCashMethod =
                    paymentRepository.extractPaymentMethods(value.paymentMethods).firstOrNull { 
                        it is PayAtCashRegisterPaymentMethod 
                    }

                // A PayAtCashRegister init forces the pay-at-cash method when this init returned
                // one. Otherwise the repository's own pick is set.
                val realPaymentMutationToSet =
                    if (paymentInitType == PaymentInitType.PayAtCashRegister && paymentAtCashMethod != null) {
                        paymentAtCashMethod
                    } else {
                        selectedPayment
                    }

                paymentRepository.updateSelectedPaymentMethod(realPaymentMutationToSet)

                // The flow skips the chooser only if a method is selected, the payment is not
                // forced to manual, and an Instant init matches both the price total and the
                // repository's pick. Example: estimatedPrice 12.5, total 12.5 and equal ids
                // dispatch that method's paymentAction. The match compares the repository's pick,
                // not the method set just above.
                if (refreshPaymentRequestValidity() && !forceManualPay) {
                    // we can go to next screen automatically, check if we should
                    val paymentInitType = paymentInitType ?: return
                    if (paymentInitType is PaymentInitType.Instant &&
                        paymentInitType.estimatedPrice == value.priceBreakdown.total &&
                        paymentInitType.paymentMethod.id == selectedPayment?.id
                    ) {
                        doNextPaymentAction(selectedPayment!!.paymentAction)
                        return
                    }
                }
                mutablePaymentMethods.value = paymentRepository.extractPaymentMethods(value.paymentMethods)
                            ?: ArrayList()

                // A PayAtCashRegister init goes straight into the handover action with no params.
                // Every other init shows the chooser with the init response.
                if (paymentInitType == PaymentInitType.PayAtCashRegister) {
                    doNextPaymentAction(WaitForCashRegisterHandover(false, null))
                } else {
                    mutablePaymentState.value = ShowPaymentTypeChooserPaymentState(value)
                }
            }
        })
    }

    /**
     * Asks the repository to poll until the action changes, skipping the given actions. Nothing
     * happens without a transaction id. If the current action is age verification and the new one
     * is not a failure, the new action is parked and the age-verification success screen is shown
     * instead of dispatching it.
     */
    fun waitForPaymentActionUpdate(
        paymentActionsToIgnore: List<PaymentAction> = emptyList(),
        successVibrateOnAdvance: Boolean
    ) {
        transactionId?.let { id ->
            paymentRepository.pollPaymentActionUntilItUpdates(
                id,
                paymentActionsToIgnore = paymentActionsToIgnore
            ) { paymentAction ->
                if (successVibrateOnAdvance) {
                    VibrationUtils.confirmVibrate(ContextProvider.context)
                }
                if (paymentRepository.currentPaymentAction is WaitForAgeVerification && paymentAction !is AgeVerificationFailed) {
                    paymentActionToDoAfterAgeVerificationSuccess = paymentAction
                    mutablePaymentState.value = AgeVerificationSuccessState
                    Track.action(TrackingEvent.Action.AgeVerificationVerified)
                } else {
                    doNextPaymentAction(paymentAction)
                }
            }
        }
    }

    /**
     * Does nothing without a transaction id or when the action equals the current one under ==.
     * Tracking reads the previous current action, so it must run before the assignment, and the
     * assignment must come before dispatch so that helpers reading currentPaymentAction see the
     * new action.
     */
    fun doNextPaymentAction(nextPaymentAction: PaymentAction) {
        val transactionId = transactionId ?: return
        if (nextPaymentAction == paymentRepository.currentPaymentAction) {
            Timber.d("Will not transition to $nextPaymentAction because we're already doing that action.")
            return
        }
        trackNextPaymentAction(nextPaymentAction)
        paymentRepository.currentPaymentAction = nextPaymentAction
        when (nextPaymentAction) {
            is DoPayment -> doPayment()
            is ShowError -> if (nextPaymentAction.isPaymentDone) {
                onPaymentSuccess()
            } else {
                showError(PaymentError(PaymentError.PaymentErrorType.UNKNOWN))
            }

            is ShowCancelled -> showCancelled()
            is WaitForCashRegisterHandover -> doCashRegisterPayment(nextPaymentAction.params)
            is WaitForCashRegisterPaymentConfirmation -> showWaitForCashRegisterPaymentConfirmation()
            is WaitForSpotCheck -> showWaitForSpotCheck(nextPaymentAction.params)
            is WaitForSpotCheckAtExitGate -> showWaitForSpotCheckAtExitGate(nextPaymentAction.params)
            is ScanExitCodeBeforeLeavingStore -> showCodeScanCheckout(transactionId)
            is CheckoutAtExitGate -> showExitGateCheckout(nextPaymentAction.params)
            is ShowSpotCheckFailed -> if (nextPaymentAction.isPaymentDone) {
                onPaymentSuccess()
            } else {
                showSpotCheckFailed()
            }

            is WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck -> showWaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck(nextPaymentAction.params)
            is ShowSuccess -> onPaymentSuccess()
            is WaitForAgeVerification -> showAgeVerification(nextPaymentAction.params)
            is AgeVerificationFailed -> showAgeVerificationFailed()
        }
    }

    /**
     * Needs the init response; without it the state does not change and no poll starts. After
     * showing the screen it polls with vibration on advance.
     */
    private fun showAgeVerification(params: AgeVerificationParamsResponse) {
        val data = lastInitPaymentResponse ?: return
        mutablePaymentState.value = WaitForAgeVerificationState(params, data, numberOfProductsForLastInitPaymentResponse)
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    private fun showAgeVerificationFailed() {
        mutablePaymentState.value = AgeVerificationFailedState
    }

    private fun showCancelled() {
        mutablePaymentState.value = CancelPaymentState
    }

    private fun showCodeScanCheckout(transactionId: String) {
        Track.timerStart(TrackingEvent.Timer.PostPaymentQRCodeScanTime)
        mutablePaymentState.value = ScanExitCodePaymentState(transactionId)
    }

    /**
     * When no fallback is given, it is the generic PAYMENT_FAILED error.
     */
    private fun showError(
        error: PaymentError?,
        fallbackError: ResourceError = ResourceError.getError(ResourceError.Type.PAYMENT_FAILED)
    ) {
        mutablePaymentState.value = ErrorPaymentState(paymentError = error, fallbackError = fallbackError)
    }

    private fun showExitGateCheckout(params: ExitGateCheckoutParamsResponse) {
        val data = lastInitPaymentResponse ?: return
        mutablePaymentState.value = WaitForExitGateConfirmationPaymentState(
            params,
            data,
            numberOfProductsForLastInitPaymentResponse
        )
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    private fun showSpotCheckFailed() {
        mutablePaymentState.value = SpotCheckUnsuccessfulPaymentState
    }

    /**
     * Polls while ignoring DoPayment and WaitForCashRegisterHandover, so a repeated handover-stage
     * action does not end the wait.
     */
    private fun showWaitForCashRegisterPaymentConfirmation() {
        mutablePaymentState.value = HandoverToCashRegisterCompletePaymentState
        waitForPaymentActionUpdate(listOf(DoPayment(false), WaitForCashRegisterHandover(false, null)), true)
    }

    /**
     * Unlike the other waiting screens, this one passes the live cart count rather than the count
     * captured at init.
     */
    private fun showWaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck(params: ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse) {
        val data = lastInitPaymentResponse ?: return
        mutablePaymentState.value = WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState(
            params,
            data,
            cartRepository.getNumberOfItemsInCart()
        )
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    private fun showWaitForSpotCheck(params: ForcedVerificationParamsResponse) {
        val data = lastInitPaymentResponse ?: return
        mutablePaymentState.value = WaitForSpotCheckPaymentState(
            params,
            data,
            numberOfProductsForLastInitPaymentResponse
        )
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    private fun showWaitForSpotCheckAtExitGate(params: ForcedVerificationParamsResponse) {
        val data = lastInitPaymentResponse ?: return
        mutablePaymentState.value = WaitForSpotCheckAtExitGatePaymentState(
            params,
            data,
            numberOfProductsForLastInitPaymentResponse
        )
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    /**
     * The first matching branch wins. Leaving WaitForSpotCheck for any action other than ShowError
     * or ShowCancelled is tracked as a spot-check success before the later branches are checked.
     * Actions that match no branch are not tracked.
     */
    private fun trackNextPaymentAction(paymentAction: PaymentAction?) {
        val action: TrackingEvent.Action? = if (paymentRepository.currentPaymentAction is WaitForSpotCheck
            && paymentAction !is ShowError
            && paymentAction !is ShowCancelled
        ) {
            TrackingEvent.Action.SpotCheckSucceeded
        } else if (paymentAction is ShowSpotCheckFailed) {
            TrackingEvent.Action.SpotCheckFailed
        } else if (paymentAction is AgeVerificationFailed) {
            TrackingEvent.Action.AgeVerificationDeclined
        } else {
            null
        }

        action?.let { Track.action(it) }
    }
}
