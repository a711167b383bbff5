/*
 * Runs a checkout payment flow and publishes each step as a PaymentState through paymentState.
 * startPayment sends the cart's estimated evaluation to initPayment and keeps the response, whose
 * transaction id nearly every later step needs. It then picks a payment method and either goes
 * straight to a payment action or shows a chooser. doNextPaymentAction turns each PaymentAction
 * into a state, and many of those steps poll the repository, whose result calls
 * doNextPaymentAction again, so the flow moves forward by repeated callbacks. Timed runnables on a
 * main-looper Handler change or end the credit-card stage, and every exit path removes them.
 */
package com.lorrilix.core.payment

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrilix.core.cart.CartRepository
import com.lorrilix.core.cart.CartRepositoryProvider
import com.lorrilix.core.networking.payment.PaymentError
import com.lorrilix.core.networking.payment.PaymentStatus
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.request.DoPaymentRequest
import com.lorrilix.core.networking.payment.request.PaymentDetailsRequest
import com.lorrilix.core.networking.payment.response.DoPaymentResponse
import com.lorrilix.core.networking.payment.response.InitPaymentResponse
import com.lorrilix.core.networking.payment.response.OrderResponse
import com.lorrilix.core.networking.payment.response.PaymentRedirectResponse
import com.lorrilix.core.payment.methods.PayAtCashRegisterPaymentMethod
import com.lorrilix.core.payment.methods.PaymentMethod
import com.lorrilix.core.payment.recurring.RecurringPaymentContentItem
import com.lorrilix.core.payment.recurring.option.PaymentMethodsRecurringPaymentContentItem
import com.lorrilix.core.site.SiteRepository
import com.lorrilix.core.support.livedata.ActionLiveData
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.util.VibrationUtils
import res.StringResources
import log.Logger

/**
 * State lives in this instance and in the repository's currentPaymentAction, so calls from the UI
 * and repository callbacks both read and write the same lastInitPaymentResponse and LiveData
 * values.
 */
class PaymentViewModel : ViewModel() {

    // region Repositories

    internal val paymentRepository = PaymentRepositoryProvider.getRepository()
    /**
     * Used only to read the estimated cart evaluation in startPayment and the item count shown in
     * the cash-register states.
     */
    private val cartRepository = CartRepositoryProvider.getRepository()

    // endregion

    // region Vars

    private var lastInitPaymentResponse: InitPaymentResponse? = null
    /**
     * Copied once in init, so later changes in the repository are not seen by onInitialPageLoaded.
     */
    private val nativeCreditCardFormRequested: Boolean
    /**
     * Stays null unless setPaymentInitType runs before startPayment reads it; a null type falls
     * through to the method list and chooser.
     */
    private var paymentInitType: PaymentInitType? = null
    private var paymentMethodId: String? = null
    private var paymentType: PaymentType? = null
    /**
     * Gets the raw validation result of every exit-code scan, including null or error results.
     */
    private val actionCheckoutAuthorisationValid = ActionLiveData<Resource<*>>()
    internal val mutablePaymentState = MutableLiveData<PaymentState>()

    val paymentState: LiveData<PaymentState> get() = mutablePaymentState

    private val mutableOrderDownloadResponse = MutableLiveData<Resource<OrderResponse>>()
    private val mutableRealPaymentAllowed = MutableLiveData<Boolean>()
    /**
     * Bound to the main looper, so every posted runnable runs on the main thread, where
     * LiveData.setValue is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 7 seconds after a credit-card submit and removed on cancel, failure or success; if it
     * fires first, the flow leaves the native form for the web form.
     */
    private val nativeFormTimeoutRunnable = Runnable { mutablePaymentState.setValue(SwitchToWebFormPaymentState) }
    /**
     * Acts only while the state is still a ResolvePaymentState, so a flow that has already moved
     * to success or error is not dragged back to resolving.
     */
    private val paymentCancellationAllowedRunnable = Runnable {
        if (mutablePaymentState.getValue() is ResolvePaymentState) {
            mutablePaymentState.setValue(ResolvePaymentState(CancellationState.ASK_BEFORE_CANCELLATION))
        }
    }
    /**
     * Cancels the payment in the repository before publishing the error, so the error screen never
     * sits on a payment still open on the server side.
     */
    private val paymentProcessTimeoutRunnable = Runnable {
        paymentRepository.cancelPayment()
        val paymentTimeoutString = ContextProvider.context.getString(StringResources.providerCancelledMessage)
        val errorPaymentTimeout = ResourceError.withMessage(paymentTimeoutString)
        mutablePaymentState.setValue(ErrorPaymentState(null, errorPaymentTimeout))
    }
    /**
     * Seeded in init with one payment-methods item and not changed elsewhere in this class.
     */
    private val mutableRecurringOptionsItems = MutableLiveData<List<RecurringPaymentContentItem>>()
    private val mutablePaymentMethods = MutableLiveData<List<PaymentMethod>>()
    private val mutablePaymentRequestComplete = MutableLiveData<Boolean>()
    private val mutableSelectedPaymentMethod = MutableLiveData<PaymentMethod>()

    // endregion

    // region LiveDatas

    val checkoutAuthorisationValid: LiveData<Resource<*>>
        get() = actionCheckoutAuthorisationValid

    val allowRealPayment: LiveData<Boolean>
        get() = mutableRealPaymentAllowed

    val orderDownloadResponse: LiveData<Resource<OrderResponse>>
        get() = mutableOrderDownloadResponse

    val recurringPaymentContentItems: LiveData<List<RecurringPaymentContentItem>>
        get() = mutableRecurringOptionsItems

    val paymentMethods: LiveData<List<PaymentMethod>>
        get() = mutablePaymentMethods

    val paymentRequestComplete: LiveData<Boolean>
        get() = mutablePaymentRequestComplete

    val selectedPaymentMethod: LiveData<PaymentMethod>
        get() = mutableSelectedPaymentMethod

    // endregion

    // region Lifecycle

    init {
        // Read from the repository once per ViewModel, so the value stays fixed for the lifetime
        // of this screen's state.
        mutableRealPaymentAllowed.value = paymentRepository.realPaymentAllowed
        nativeCreditCardFormRequested = paymentRepository.nativeCreditCardFormRequested
        // Observers get a one-element list right away, without waiting for any network call.
        mutableRecurringOptionsItems.value = listOf(PaymentMethodsRecurringPaymentContentItem())
    }

    /**
     * A null token removes every pending runnable, so none can fire into LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    // endregion

    // region Methods

    fun cancelPACPayment() {
        // Only when the setting allows nothing but pay-at-cash-register is the payment actually
        // cancelled; otherwise the payment is restarted with forceManualPay. That flag skips only
        // the Instant shortcut, so a PayAtCashRegister init type still leads back to the handover.
        val lorrilixSettings = LorrilixSettings.from(ContextProvider.context)

        if (lorrilixSettings.usePACPaymentMethodOnly) {
            onRequestPaymentCancellation()
        } else {
            startPayment(true)
        }
    }

    /**
     * Dispatch needs a transaction id, so calls before an init response arrives, or after a failed
     * one, do nothing.
     */
    fun doNextPaymentAction(nextPaymentAction: PaymentAction) {
        val transactionId = transactionId ?: return
        // Repeated poll results are dropped here. For example, if currentPaymentAction is already
        // WaitForSpotCheck and the poll returns WaitForSpotCheck again, only a log line is written
        // and no state or new poll starts.
        if (nextPaymentAction == paymentRepository.currentPaymentAction) {
            Logger.i("Will not transition to $nextPaymentAction because we're already doing that action.")
        } else {
            // Stored before dispatch, so any nested call to doNextPaymentAction made while
            // handling this action already sees it as current.
            paymentRepository.currentPaymentAction = nextPaymentAction
            when (nextPaymentAction) {
                DoPayment -> doPayment()
                WaitForCashRegisterHandover -> doCashRegisterPayment()
                WaitForCashRegisterPaymentConfirmation -> showWaitForCashRegisterPaymentConfirmation()
                WaitForSpotCheck -> showWaitForSpotCheck(transactionId)
                WaitForSpotCheckAtExitGate -> showWaitForSpotCheckAtExitGate(transactionId)
                CheckoutAtExitGate -> showExitGateCheckout(transactionId)
                ScanExitCodeBeforeLeavingStore -> showCodeScanCheckout(transactionId)
                WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck ->
                    showWaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck()
                ShowSpotCheckFailed -> showSpotCheckFailed()
                ShowSuccess -> onPaymentSuccess()
                ShowCancelled -> showCancelled()
                // Builds the error from the UNKNOWN type and lets showError fill in its default
                // PAYMENT_FAILED resource error.
                ShowError -> showError(PaymentError(PaymentError.PaymentErrorType.UNKNOWN))
            }
        }
    }

    /**
     * Reports success with the flag false, unlike the true used when a downloaded order confirms
     * the payment.
     */
    fun onAbandonedDownloadingOrder() {
        val transactionId = transactionId ?: return
        mutablePaymentState.value = SuccessPaymentState(transactionId, false)
    }

    /**
     * The new ResolvePaymentState uses its default cancellation state until the 30-second runnable
     * upgrades it.
     */
    fun onCreditCardSubmit() {
        mutablePaymentState.setValue(ResolvePaymentState())

        // 7 × 1000 = 7000 ms until the switch to the web form.
        handler.postDelayed(nativeFormTimeoutRunnable, (7 * 1000).toLong())
        // 30 × 1000 = 30000 ms until cancelling asks for confirmation instead of following the
        // default path.
        handler.postDelayed(paymentCancellationAllowedRunnable, (30 * 1000).toLong())
    }

    fun onExitCodeScan(scannedCode: String) {
        val transactionId = transactionId ?: return
        // The scan result decides whether polling resumes: only SUCCESS starts
        // waitForPaymentActionUpdate, and the timer started in showCodeScanCheckout is ended
        // there.
        paymentRepository.validateExitCodeScan(
            transactionId, scannedCode,
            object : SiteRepository.StoreTokenValidationCallback {
                override fun onCompletion(resource: Resource<*>?) {
                    if (resource?.status === ResourceStatus.SUCCESS) {
                        Track.action(TrackingEvent.Action.PostPaymentQRCodeScan(scannedCode))
                        Track.timerEnd(TrackingEvent.Timer.PostPaymentQRCodeScanTime)
                        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
                    } else if (resource?.status === ResourceStatus.ERROR) {
                        Track.action(TrackingEvent.Action.PostPaymentQRCodeScanInvalid)
                    }
                    // Forwarded for every status, including null and loading, after any tracking
                    // and polling have started.
                    actionCheckoutAuthorisationValid.sendAction(resource)
                }
            }
        )
    }

    fun onInitialPageLoaded() {
        // The native card form needs all three conditions: the feature is requested, the type is
        // CCARD, and no stored method id exists; any miss goes to the web form.
        if (nativeCreditCardFormRequested && paymentType === PaymentType.CCARD && paymentMethodId.isNullOrEmpty()) {
            mutablePaymentState.setValue(AddNativeFormPaymentState)
        } else {
            mutablePaymentState.setValue(SwitchToWebFormPaymentState)
        }
    }

    /**
     * Pending timers are removed first so none of them can later overwrite AbandonPaymentState.
     */
    fun onPaymentCancel() {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(paymentCancellationAllowedRunnable)
        handler.removeCallbacks(paymentProcessTimeoutRunnable)
        paymentRepository.cancelPayment()
        mutablePaymentState.setValue(AbandonPaymentState)
    }

    /**
     * Every failure clears the timers and cancels the payment; only PAYMENT_FAILED then tries to
     * learn the cause from the order.
     */
    fun onPaymentFailure(type: ResourceError.Type) {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(paymentCancellationAllowedRunnable)
        handler.removeCallbacks(paymentProcessTimeoutRunnable)
        paymentRepository.cancelPayment()
        if (type == ResourceError.Type.PAYMENT_FAILED) {
            // The resolving state shows while the order is fetched; without a transaction id the
            // method returns and the state stays at ResolvePaymentState.
            mutablePaymentState.setValue(ResolvePaymentState())

            val transactionId = transactionId ?: return
            paymentRepository.extractPaymentErrorByDownloadingOrder(
                transactionId, 5,
                object : PaymentRepository.PaymentResolutionCallback {
                    override fun onPaymentResolutionLoaded(paymentState: PaymentState) {
                        // The repository works out the final state from the order, and it is
                        // published without further checks.
                        mutablePaymentState.value = paymentState
                    }
                }
            )
        } else {
            // Other error types map straight to a generic resource error with no payment-specific
            // error.
            mutablePaymentState.setValue(ErrorPaymentState(null, ResourceError.getError(type)))
        }
    }

    /**
     * Called from outside and also by doNextPaymentAction for ShowSuccess; in both cases the state
     * depends on the downloaded order, not on the caller.
     */
    fun onPaymentSuccess() {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(paymentCancellationAllowedRunnable)
        handler.removeCallbacks(paymentProcessTimeoutRunnable)

        // Download order; only a successful payment status counts as success
        val transactionId = transactionId ?: return

        // Order observers see loading until the callback replaces it with the downloaded resource.
        mutableOrderDownloadResponse.value = Resource.loading(null)
        paymentRepository.downloadOrder(transactionId, object : PaymentRepository.OrderLoadedCallback {
            override fun onOrderLoaded(resource: Resource<OrderResponse>) {
                // A failed download or any status other than SUCCESS gives
                // ErrorDownloadingOrderPaymentState, from which onRetryDownloadingOrder or
                // onAbandonedDownloadingOrder can continue.
                if (resource.value?.paymentStatus === PaymentStatus.SUCCESS) {
                    resource.value?.let {
                        Track.action(TrackingEvent.Action.OrderConfirmation(TrackingEvent.Action.OrderData(it)))
                    }

                    mutablePaymentState.value = SuccessPaymentState(transactionId, true)
                } else {
                    mutablePaymentState.value = ErrorDownloadingOrderPaymentState(transactionId)
                }
                // Set after paymentState, so observers of the payment state see the change before
                // the order resource arrives.
                mutableOrderDownloadResponse.value = resource
            }
        })
    }

    fun onRequestPaymentCancellation() {
        // Decided by the current state's cancellationState. For example, after the 30-second
        // runnable has set ASK_BEFORE_CANCELLATION, a request yields
        // ConfirmCancellationPaymentState and nothing is cancelled yet.
        val nextPaymentState = when (paymentState.value?.cancellationState) {
            CancellationState.CANNOT_CANCEL -> CancellationImpossiblePaymentState
            CancellationState.ASK_BEFORE_CANCELLATION -> ConfirmCancellationPaymentState
            else -> {
                // A null state or any other cancellation state cancels at once and abandons the
                // flow.
                paymentRepository.cancelPayment()
                AbandonPaymentState
            }
        }

        mutablePaymentState.setValue(nextPaymentState)
    }

    /**
     * Unlike onPaymentSuccess, a failed retry leaves the payment state as it is and only updates
     * the order resource, and no order confirmation is tracked.
     */
    fun onRetryDownloadingOrder() {
        val transactionId = transactionId ?: return

        mutableOrderDownloadResponse.value = Resource.loading(null)
        paymentRepository.downloadOrder(transactionId, object : PaymentRepository.OrderLoadedCallback {
            override fun onOrderLoaded(resource: Resource<OrderResponse>) {
                mutableOrderDownloadResponse.value = resource
                // The transaction id captured before the request is used, even if a newer init
                // response has since replaced it.
                if (resource.status === ResourceStatus.SUCCESS && resource.value?.paymentStatus === PaymentStatus.SUCCESS) {
                    mutablePaymentState.value = SuccessPaymentState(transactionId, true)
                }
            }
        })
    }

    fun onSelectPaymentMethod(paymentMethod: PaymentMethod) {
        mutableSelectedPaymentMethod.value = paymentMethod
        // Keeps paymentRequestComplete in step with the selection, which is true whenever any
        // method is set.
        refreshPaymentRequestValidity()
    }

    fun setPaymentInitType(type: PaymentInitType) {
        paymentInitType = type
    }

    /**
     * Clearing the stored response makes transactionId null until the new init response arrives,
     * so every transaction-guarded method becomes a no-op in between.
     */
    fun startPayment(forceManualPay: Boolean = false) {
        mutablePaymentState.setValue(InitPaymentState)
        lastInitPaymentResponse = null

        // Use estimated cartEvaluation to generate initPayment request
        val cartItems = cartRepository.getCartEvaluation().value?.value?.cartItems ?: emptyList()

        if (cartItems.isEmpty()) {
            val errorState = ErrorPaymentState(null, ResourceError.getError(ResourceError.Type.UNKNOWN))
            mutablePaymentState.setValue(errorState)
            return
        }

        paymentRepository.initPayment(cartItems, object : PaymentRepository.InitPaymentCallback {
            override fun onInitPaymentComplete(resource: Resource<InitPaymentResponse>) {
                val initPaymentResponse = resource.value
                // Stored even on failure, where it may be null, so a failed init also clears the
                // transaction id.
                lastInitPaymentResponse = initPaymentResponse
                if (resource.status !== ResourceStatus.SUCCESS || initPaymentResponse == null) {
                    // The repository's own error is preferred; UNKNOWN is used only when none is
                    // given.
                    val errorState = ErrorPaymentState(null, resource.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN))
                    mutablePaymentState.setValue(errorState)
                    return
                }

                // Select the primary payment method, or pay at cash register if that was requested.
                val primaryPaymentMethod = paymentRepository.getSelectedPrimaryPaymentMethod(initPaymentResponse.paymentMethods)
                // This searches the methods of the new initPayment response.
                val payAtCashRegisterPaymentMethod = paymentRepository.extractPaymentMethods(initPaymentResponse.paymentMethods)
                    ?.find { it is PayAtCashRegisterPaymentMethod }

                // The cash-register method wins only when that init type was requested and the new
                // response offers one; otherwise the primary method is used, which may be null.
                mutableSelectedPaymentMethod.value =
                    if (paymentInitType == PaymentInitType.PayAtCashRegister && payAtCashRegisterPaymentMethod != null) {
                        payAtCashRegisterPaymentMethod
                    } else {
                        primaryPaymentMethod
                    }
                // The call also publishes paymentRequestComplete, so the order of the && matters:
                // the validity is refreshed even when forceManualPay is true.
                if (refreshPaymentRequestValidity() && !forceManualPay) {
                    // Without an init type set, this falls through to the method list and chooser.
                    val paymentInitType = paymentInitType
                    // All three must match. For example, with an estimated price of 12.50, a
                    // response total of 12.50 and the same method id, the primary method's action
                    // runs at once and the chooser is skipped; a total of 12.80 falls through to
                    // the chooser.
                    if (paymentInitType is PaymentInitType.Instant
                        && paymentInitType.estimatedPrice == initPaymentResponse.priceBreakdown.total
                        && paymentInitType.paymentMethod.id == primaryPaymentMethod?.id
                    ) {
                        doNextPaymentAction(primaryPaymentMethod!!.paymentAction)
                        return
                    }
                }

                // The method list is published on every path that reaches this point, including
                // the cash-register handover below.
                mutablePaymentMethods.value =
                    paymentRepository.extractPaymentMethods(initPaymentResponse.paymentMethods) ?: emptyList()
                if (paymentInitType == PaymentInitType.PayAtCashRegister) {
                    doNextPaymentAction(WaitForCashRegisterHandover)
                } else {
                    mutablePaymentState.setValue(ShowPaymentTypeChooserPaymentState(initPaymentResponse))
                }
            }
        })
    }

    /**
     * The repository polls until it reports an action that is not in the ignore list; the result
     * goes through doNextPaymentAction, whose duplicate check drops a repeat of the current
     * action.
     */
    fun waitForPaymentActionUpdate(
        paymentActionsToIgnore: List<PaymentAction> = emptyList(),
        successVibrateOnAdvance: Boolean
    ) {
        val transactionId = transactionId ?: return
        paymentRepository.pollPaymentActionUntilItUpdates(
            transactionId, paymentActionsToIgnore = paymentActionsToIgnore
        ) { paymentAction ->
            if (successVibrateOnAdvance) {
                VibrationUtils.confirmVibrate(ContextProvider.context)
            }
            doNextPaymentAction(paymentAction)
        }
    }

    // endregion

    // region Private methods and classes

    private fun doCashRegisterPayment() {
        // Needs the stored init response for its transaction id and the cart count; without one,
        // no state is shown and no polling starts.
        val lastInitPaymentResponse = lastInitPaymentResponse ?: return
        mutablePaymentState.setValue(
            WaitForCashRegisterHandoverPaymentState(
                lastInitPaymentResponse.transactionId, lastInitPaymentResponse, cartRepository.getNumberOfItemsInCart()
            )
        )

        // Ignoring DoPayment and the handover action itself keeps the poll from returning the
        // action the flow has just left.
        waitForPaymentActionUpdate(listOf(DoPayment, WaitForCashRegisterHandover), true)
    }

    private fun doPayment() {
        // With no selected method, DoPayment does nothing, although currentPaymentAction has
        // already been set to it.
        val selectedPaymentMethod = mutableSelectedPaymentMethod.value ?: return

        // A cash-register method never reaches the payment request and goes to the handover wait
        // instead.
        if (selectedPaymentMethod.type === PaymentType.PAY_AT_CASH_REGISTER) {
            doCashRegisterPayment()
            return
        }

        mutablePaymentState.setValue(ProcessingPaymentState)

        // Save a recurring payment method as the primary one
        if (selectedPaymentMethod.recurring) {
            // Only recurring methods are saved as primary, before the request is sent, so the
            // choice is saved even if the payment later fails.
            paymentRepository.savePrimaryPaymentOption(selectedPaymentMethod.id)
        }

        // Track
        Track.action(TrackingEvent.Action.TapPayNow(selectedPaymentMethod.type.name, !selectedPaymentMethod.recurring))

        // Perform payment
        performDoPaymentRequest()
    }

    /**
     * Read from resources on each access, so it follows the current context's locale.
     */
    private val defaultErrorMessage: String
        get() {
            val unknownErrorString = ContextProvider.context.getString(StringResources.errorPaymentMessage)
            return unknownErrorString
        }

    /**
     * Derived each time from the latest init response rather than stored, so it becomes null as
     * soon as startPayment clears that response.
     */
    private val transactionId: String?
        get() {
            val lastInitPaymentResponse = lastInitPaymentResponse ?: return null
            return lastInitPaymentResponse.transactionId
        }

    private fun performDoPaymentRequest() {
        // The method is read again here, so a change of selection between doPayment and this call
        // is the one that gets paid.
        val paymentMethod = mutableSelectedPaymentMethod.value ?: return

        // Track if recurring or not
        if (paymentMethod.recurring) {
            Track.action(TrackingEvent.Action.DoPayment(TrackingEvent.Action.DoPayment.Type.RECURRING))
        } else {
            Track.action(TrackingEvent.Action.DoPayment(TrackingEvent.Action.DoPayment.Type.NEW))
        }

        // Tracking above runs before this guard, so a DoPayment event can be recorded even when no
        // request is sent.
        val transactionId = transactionId ?: return
        val paymentDetailsRequest = PaymentDetailsRequest(paymentMethod.id)
        val doPaymentRequest = DoPaymentRequest(transactionId, paymentDetailsRequest, null)
        paymentRepository.doPayment(doPaymentRequest, object : PaymentRepository.DoPaymentCallback {
            override fun onDoPaymentComplete(resource: Resource<DoPaymentResponse>) {
                // Any non-success result cancels the payment before the error is shown; the
                // repository's error is preferred over the default message.
                if (resource.status !== ResourceStatus.SUCCESS) {
                    paymentRepository.cancelPayment()

                    val error = resource.error ?: ResourceError.withMessage(defaultErrorMessage)
                    mutablePaymentState.setValue(ErrorPaymentState(null, error))
                    return
                }

                when (resource.value?.paymentStatus) {
                    PaymentStatus.REDIRECT -> {
                        // The value is cast when the status is REDIRECT; a result without a status
                        // URL or with an empty redirect URL is treated as an error.
                        val redirectResult = (resource.value as PaymentRedirectResponse?)
                        if (redirectResult?.statusUrl != null && redirectResult.redirectUrl?.isNotEmpty() == true) {
                            // Open WebView
                            mutablePaymentState.setValue(
                                DoPaymentInWebviewPaymentState(
                                    transactionId, paymentMethod.type, paymentMethod.id, redirectResult
                                )
                            )
                        } else {
                            // Error
                            paymentRepository.cancelPayment()
                            mutablePaymentState.setValue(ErrorPaymentState(null, ResourceError.withMessage(defaultErrorMessage)))
                        }
                    }
                    // Success here does not finish the flow; polling decides the next action, with
                    // no vibration on advance.
                    PaymentStatus.SUCCESS -> waitForPaymentActionUpdate(successVibrateOnAdvance = false)
                    // All non-success statuses are handled alike: first cancel, then a known error
                    // code, then a raw message, and only then an order download.
                    PaymentStatus.CANCEL, PaymentStatus.ERROR, PaymentStatus.FAILURE,
                    PaymentStatus.INITIATED, PaymentStatus.PENDING -> {
                        paymentRepository.cancelPayment()
                        // A missing code counts as empty and skips the mapping, as does a code
                        // that PaymentError.from does not recognise.
                        val paymentError = resource.value?.paymentErrorCode ?: ""
                        if (paymentError.isNotEmpty()) {
                            val extractedError = PaymentError.from(paymentError)
                            if (extractedError != null) {
                                mutablePaymentState.setValue(
                                    ErrorPaymentState(
                                        extractedError,
                                        ResourceError.withMessage(extractedError.message(ContextProvider.context))
                                    )
                                )
                                return
                            }
                        }

                        // For example, with no usable code and the message "Card declined", an
                        // UNKNOWN error carrying that text is shown; if both are empty, the cause
                        // is looked up from the order instead.
                        val errorMessage = resource.value?.paymentErrorMessage ?: ""

                        if (errorMessage.isNotEmpty()) {
                            // fallback - if there's an extra error message that doesn't map to a known error code,
                            // we don't download the order but show whatever useful message the user can have
                            val error = PaymentError(PaymentError.PaymentErrorType.UNKNOWN, errorMessage)
                            mutablePaymentState.setValue(ErrorPaymentState(error, ResourceError.withMessage(errorMessage)))
                        } else {
                            paymentRepository.extractPaymentErrorByDownloadingOrder(
                                transactionId, 5,
                                object : PaymentRepository.PaymentResolutionCallback {
                                    override fun onPaymentResolutionLoaded(paymentState: PaymentState) {
                                        mutablePaymentState.value = paymentState
                                    }
                                }
                            )
                        }
                    }
                    else -> {
                    } // NOP
                }
            }
        })
    }

    /**
     * Completeness means only that some method is selected; nothing else about the request is
     * checked.
     */
    private fun refreshPaymentRequestValidity(): Boolean {
        val complete = mutableSelectedPaymentMethod.value != null
        mutablePaymentRequestComplete.value = complete
        return complete
    }

    // region Payment Action Methods

    private fun showCancelled() {
        // Terminal cancelled state; no polling follows it.
        mutablePaymentState.setValue(CancelPaymentState)
    }

    private fun showCodeScanCheckout(transactionId: String) {
        // Paired with timerEnd in onExitCodeScan, which runs only after a successful scan.
        Track.timerStart(TrackingEvent.Timer.PostPaymentQRCodeScanTime)
        mutablePaymentState.setValue(ScanExitCodePaymentState(transactionId))
    }

    // endregion

    private fun showError(
        errorType: PaymentError?,
        fallbackError: ResourceError = ResourceError.getError(ResourceError.Type.PAYMENT_FAILED)
    ) {
        // The payment error may be null, in which case observers fall back to the resource error.
        mutablePaymentState.setValue(ErrorPaymentState(errorType, fallbackError))
    }

    private fun showExitGateCheckout(transactionId: String) {
        // Polling starts at once, with vibration when the gate confirmation moves the flow on.
        mutablePaymentState.setValue(WaitForExitGateConfirmationPaymentState(transactionId))
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    private fun showSpotCheckFailed() {
        // Terminal for this ViewModel: nothing polls after a failed spot check.
        mutablePaymentState.setValue(SpotCheckUnsuccessfulPaymentState)
    }

    private fun showWaitForCashRegisterPaymentConfirmation() {
        // Uses the same ignore list as the handover wait, so the poll waits for an action beyond
        // both DoPayment and the handover.
        mutablePaymentState.setValue(HandoverToCashRegisterCompletePaymentState)

        waitForPaymentActionUpdate(listOf(DoPayment, WaitForCashRegisterHandover), true)
    }

    private fun showWaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck() {
        // Needs the stored init response for its transaction id and cart count; without one, the
        // state does not change and no polling starts.
        val lastInitPaymentResponse = lastInitPaymentResponse ?: return
        mutablePaymentState.setValue(
            WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState(
                lastInitPaymentResponse.transactionId, lastInitPaymentResponse, cartRepository.getNumberOfItemsInCart()
            )
        )
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    private fun showWaitForSpotCheck(transactionId: String) {
        // Polls with vibration, so the user feels the spot check finish.
        mutablePaymentState.setValue(WaitForSpotCheckPaymentState(transactionId))
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    private fun showWaitForSpotCheckAtExitGate(transactionId: String) {
        // Same as the plain spot-check wait, but with a state for checks done at the exit gate.
        mutablePaymentState.setValue(WaitForSpotCheckAtExitGatePaymentState(transactionId))
        waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    // endregion
}
