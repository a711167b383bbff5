/*
 * Holds payment state for a checkout and coordinates its remote calls: it loads and ranks the
 * user's payment methods, starts and cancels payment transactions, performs payments, and polls
 * the server for payment action updates. Network work goes through the swappable PaymentProvider,
 * whose default implementation calls the payment REST service and remembers the transaction id
 * between init, pay and cancel. Results reach the UI through LiveData holders for the method list,
 * the primary method and the selected method. Initialisation and cancellation go through a
 * PaymentOperationQueue, and polling is tied to a start date so that stale callbacks are dropped.
 * Successful order loads are stored, and a finished payment clears the cart and vouchers.
 */
package com.mineto.digital.msco.core.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.db.DBManagerProvider
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.base.request.PositionRequest
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest
import com.mineto.digital.msco.core.networking.payment.PaymentError
import com.mineto.digital.msco.core.networking.payment.PaymentStatus
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.methods.request.AddPaymentRequest
import com.mineto.digital.msco.core.networking.payment.methods.request.PaymentMethodRequest
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodsResponse
import com.mineto.digital.msco.core.networking.payment.request.DoPaymentRequest
import com.mineto.digital.msco.core.networking.payment.request.InitPaymentRequest
import com.mineto.digital.msco.core.networking.payment.response.DoPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentActionResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentRedirectResponse
import com.mineto.digital.msco.core.networking.site.ScanExitCodeCheckoutRequest
import com.mineto.digital.msco.core.payment.methods.CreditCardPaymentMethod
import com.mineto.digital.msco.core.payment.methods.Default
import com.mineto.digital.msco.core.payment.methods.PayAtCashRegisterPaymentMethod
import com.mineto.digital.msco.core.payment.methods.PaymentMethod
import com.mineto.digital.msco.core.payment.methods.PaypalPaymentMethod
import com.mineto.digital.msco.core.payment.methods.SepaPaymentMethod
import com.mineto.digital.msco.core.payment.operations.CancelOperation
import com.mineto.digital.msco.core.payment.operations.InitOperation
import com.mineto.digital.msco.core.payment.operations.PaymentOperationQueue
import com.mineto.digital.msco.core.receipts.ReceiptPathPrefixProvider
import com.mineto.digital.msco.core.receipts.ReceiptRepositoryProvider
import com.mineto.digital.msco.core.site.SiteRepository
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.timer.LifecycleAwareTimer

import okhttp3.ResponseBody

import java.util.Date

import retrofit2.Call

/**
 * Open so that a subclass can override the LiveData getters, the provider, the ranking of methods
 * and the realPaymentAllowed flag; the public LiveData getters only expose the protected or
 * private mutable holders below.
 */
open class PaymentRepository {

    open val paymentMethods: LiveData<Resource<List<PaymentMethod>>>
        get() = mutablePaymentMethods

    open val primaryPaymentMethod: LiveData<PaymentMethod?>
        get() = mutablePrimaryPaymentMethod

    /**
     * Always true in this base class; a subclass can override it to report a different value.
     */
    open val nativeCreditCardFormRequested: Boolean
        get() = true

    /**
     * The last known payment action; polling stops without a callback while it is null, and a
     * polled action is compared with it to decide whether a change happened.
     */
    var currentPaymentAction: PaymentAction? = null
    /**
     * Used by pollPaymentActionUntilItUpdates whenever the caller passes no frequency of its own.
     */
    var paymentActionPollingFrequency = 3L // seconds

    /**
     * Every network operation in this class, except loading the payment action and validating the
     * exit code, goes through this provider, so replacing it redirects those calls.
     */
    open var paymentProvider: PaymentProvider = DefaultPaymentProvider()

    /**
     * Acts as the token of the active polling session: timer and response callbacks compare their
     * own start date with it and stop when they differ, which is how a cancelled or replaced
     * session goes quiet.
     */
    private var currentPaymentActionPollingDate: Date? = null
    /**
     * Only one pending poll timer is kept; each new poll cancels the previous one before replacing
     * it.
     */
    private var pollingForNextPaymentActionTimer: LifecycleAwareTimer? = null
    protected val mutablePaymentMethods: MutableLiveData<Resource<List<PaymentMethod>>> = MutableLiveData()
    protected val mutablePrimaryPaymentMethod: MutableLiveData<PaymentMethod?> = MutableLiveData()
    /**
     * Set by the caller through updateSelectedPaymentMethod, cleared on cancel, init and
     * completion; loadCurrentPaymentAction reads it.
     */
    private val mutableSelectedPaymentMethod: MutableLiveData<PaymentMethod?> = MutableLiveData()

    val selectedPaymentMethod: LiveData<PaymentMethod?> = mutableSelectedPaymentMethod

    /**
     * Receives the cancel and init operations; in initPayment a cancel is always enqueued before
     * the init.
     */
    private val paymentOperationQueue = PaymentOperationQueue()

    init {
        // Payment methods are loaded once setup reports it is ready, not when the object is
        // constructed.
        MscoSetup.whenReady {
            fetchPaymentMethods()
        }
    }

    @JvmOverloads
    fun pollPaymentActionUntilItUpdates(
        transactionId: String,
        pollingFrequencyInSeconds: Long? = null,
        paymentActionsToIgnore: List<PaymentAction> = emptyList(),
        onPaymentActionChanged: (PaymentAction) -> Unit
    ) {
        // Stops any earlier session first, so at most one polling chain reports to a callback at a
        // time.
        cancelPollingForNextPaymentAction()

        val pollingStartDate = Date()
        // Starts the first request right away; later requests are scheduled from inside
        // keepPollingForPaymentActionUpdate. With a null frequency the default of 3 seconds is
        // used.
        keepPollingForPaymentActionUpdate(
            transactionId,
            pollingStartDate,
            pollingFrequencyInSeconds ?: paymentActionPollingFrequency,
            paymentActionsToIgnore,
            onPaymentActionChanged
        )
        // Marks this session as current; callbacks carrying another start date are ignored from
        // now on.
        currentPaymentActionPollingDate = pollingStartDate
    }

    open fun fetchPaymentMethods() {
        // Emits a loading state that keeps the previously loaded list, so observers can still show
        // old methods while the request runs.
        mutablePaymentMethods.value = Resource.loading(paymentMethods.value?.value)
        paymentProvider.getPaymentMethods(PaymentMethodRequest(emptyList()) , object : PaymentProvider.PaymentMethodsCallback {
            override fun onPaymentMethodsComplete(paymentMethods: Resource<PaymentMethodsResponse>) {
                // On a failed request the provider passes a null value, which takes the else
                // branch below.
                val paymentMethodsValue = paymentMethods.value

                if (paymentMethodsValue != null) {
                    // Ranks the raw responses before conversion, so the primary flags below can be
                    // set on the responses that extractPaymentMethods then converts.
                    val selectedPaymentMethod = getSelectedPaymentMethod(paymentMethodsValue.paymentMethods)

                    // Marks exactly the chosen method as primary and every other one as not; with
                    // no chosen method all flags become false.
                    paymentMethods.value?.paymentMethods?.forEach {
                        it.primary = it.id == selectedPaymentMethod?.id
                    }

                    // Keeps the provider's status and error but replaces the value with converted
                    // PaymentMethod objects.
                    mutablePaymentMethods.value =
                        Resource(paymentMethods.status, extractPaymentMethods(paymentMethodsValue.paymentMethods), paymentMethods.error)

                    mutablePrimaryPaymentMethod.value = selectedPaymentMethod
                } else {
                    // Keeps the failure status and error while dropping the list, and resets the
                    // primary method so observers do not keep showing a stale primary.
                    mutablePaymentMethods.value = Resource(paymentMethods.status, null, paymentMethods.error)

                    mutablePrimaryPaymentMethod.value = null
                }
            }
        })
    }

    /**
     * Thin wrapper that forwards the provider's redirect result unchanged; it does not reload the
     * method list.
     */
    fun addPaymentMethod(id: String, callback: AddPaymentMethodCallback) {
        paymentProvider.addPaymentMethod(
            AddPaymentRequest(id),
            object : PaymentProvider.AddPaymentMethodCallback {
                override fun onAddPaymentMethodComplete(paymentRedirectResponse: Resource<PaymentRedirectResponse>) {
                    callback.onAddPaymentMethodComplete(paymentRedirectResponse)
                }
            }
        )
    }

    /**
     * Stops polling and forgets the current action and selection before queuing the remote cancel,
     * so later poll responses find no action and stop.
     */
    fun cancelPayment() {
        cancelPollingForNextPaymentAction()

        currentPaymentAction = null

        mutableSelectedPaymentMethod.value = null

        paymentOperationQueue.enqueueOperation(CancelOperation(paymentProvider))
    }

    /**
     * Clearing the polling date as well as the timer makes any response already in flight fail the
     * date check and stop.
     */
    fun cancelPollingForNextPaymentAction() {
        pollingForNextPaymentActionTimer?.cancelTimer()
        pollingForNextPaymentActionTimer = null
        currentPaymentActionPollingDate = null
    }

    fun clearCache() {
        // An empty id makes getSelectedPaymentMethod skip the locally saved step, because that
        // step only runs for a non-empty id.
        setPrimaryPaymentMethodId("")

        cancelPollingForNextPaymentAction()

        // Resets the list to an undetermined state with no value, unlike a failure, which keeps
        // its error.
        mutablePaymentMethods.value = Resource.undetermined(null)
        mutablePrimaryPaymentMethod.value = null
    }

    /**
     * The caller is told the result first; only a successful delete triggers a reload of the
     * method list.
     */
    fun deletePaymentMethod(paymentMethodId: String, callback: DeletePaymentMethodCallback) {
        paymentProvider.deletePaymentOption(paymentMethodId, object : PaymentProvider.DeletePaymentMethodCallback {
            override fun onDeletePaymentMethodComplete(response: Resource<ResponseBody>) {
                callback.onDeletePaymentMethodComplete(response)

                if (response.status == ResourceStatus.SUCCESS) fetchPaymentMethods()
            }
        })
    }

    /**
     * Forwards to the provider; with the default provider the request is rejected unless
     * initPayment has stored a transaction id.
     */
    fun doPayment(
        doPaymentRequest: DoPaymentRequest,
        callback: DoPaymentCallback
    ) {
        paymentProvider.doPayment(doPaymentRequest, object : PaymentProvider.DoPaymentCallback {
            override fun onDoPaymentComplete(doPaymentResponse: Resource<DoPaymentResponse>) {
                callback.onDoPaymentComplete(doPaymentResponse)
            }
        })
    }

    /**
     * Loads the order, then ends the payment timers, stops polling and clears the current action
     * and selection before handing the result to the optional callback; the cleanup runs whether
     * or not the load succeeded.
     */
    fun downloadOrder(transactionId: String, orderLoadedCallback: OrderLoadedCallback?) {
        loadOrder(transactionId) {
            doPaymentCompletionCleanup()

            orderLoadedCallback?.onOrderLoaded(it)
        }
    }

    /**
     * Works out why a payment failed from the order data, always ending in an ErrorPaymentState.
     * For the first non-empty field the checks go: error code (only if PaymentError.from
     * recognises it), then consumer message, then error message. If none helps, or the load fails,
     * it retries straight away without delay; for example retryCount 2 allows up to three loads
     * before giving up with a null error.
     */
    fun extractPaymentErrorByDownloadingOrder(
        transactionId: String,
        retryCount: Int,
        callback: PaymentResolutionCallback
    ) {
        loadOrder(transactionId, OrderLoadedCallback {
            if (it.status == ResourceStatus.SUCCESS) {
                val orderResponse = it.value
                // A successful load without a body cannot be retried; it reports a generic error
                // at once.
                if (orderResponse == null) {
                    callback.onPaymentResolutionLoaded(
                        ErrorPaymentState(
                            null,
                            ResourceError(ResourceError.Type.UNKNOWN, R.string.sc_error_payment_message)
                        )
                    )
                    return@OrderLoadedCallback
                }

                val paymentErrorCode = orderResponse.paymentErrorCode
                if (!paymentErrorCode.isNullOrEmpty()) {
                    // An error code that PaymentError.from cannot map leaves this block without
                    // returning, so the message fields are still tried.
                    PaymentError.from(paymentErrorCode)?.let { error ->
                        callback.onPaymentResolutionLoaded(
                            ErrorPaymentState(
                                error,
                                ResourceError(ResourceError.Type.UNKNOWN, R.string.sc_error_payment_message)
                            )
                        )

                        return@OrderLoadedCallback
                    }
                }

                val paymentConsumerMessage = orderResponse.paymentConsumerMessage
                if (!paymentConsumerMessage.isNullOrEmpty()) {
                    // Unlike the code lookup, the fallback message always yields an error here, so
                    // a non-empty consumer message always ends the search.
                    PaymentError.fromFallbackMessage(paymentConsumerMessage).let { error ->
                        callback.onPaymentResolutionLoaded(
                            ErrorPaymentState(
                                error,
                                ResourceError(ResourceError.Type.UNKNOWN, R.string.sc_error_payment_message)
                            )
                        )
                    }

                    return@OrderLoadedCallback
                }

                val paymentErrorMessage = orderResponse.paymentErrorMessage
                if (!paymentErrorMessage.isNullOrEmpty()) {
                    PaymentError.fromFallbackMessage(paymentErrorMessage).let { error ->
                        callback.onPaymentResolutionLoaded(
                            ErrorPaymentState(
                                error,
                                ResourceError(ResourceError.Type.UNKNOWN, R.string.sc_error_payment_message)
                            )
                        )
                    }
                    return@OrderLoadedCallback
                }

                // All three fields were empty or unusable; each retry downloads the order again
                // with one fewer attempt left.
                if (retryCount > 0) {
                    extractPaymentErrorByDownloadingOrder(transactionId, retryCount - 1, callback)
                } else {
                    callback.onPaymentResolutionLoaded(ErrorPaymentState(null,
                        ResourceError(ResourceError.Type.UNKNOWN, R.string.sc_error_payment_message)))
                }
            } else {
                // A failed load uses the same retry budget as an order without usable error data.
                if (retryCount > 0) {
                    extractPaymentErrorByDownloadingOrder(transactionId, retryCount - 1, callback)
                } else {
                    callback.onPaymentResolutionLoaded(ErrorPaymentState(null,
                        ResourceError(ResourceError.Type.UNKNOWN, R.string.sc_error_payment_message)))
                }
            }
        })
    }

    // Preference: pay at cash register (if enforced), locally saved primary, server primary, single recurring, first
    open fun getSelectedPaymentMethod(paymentMethodResponses: List<PaymentMethodResponse>): PaymentMethod? {

        // When the setting forces pay at cash register, the first such method wins; if the list
        // has none, the normal ranking below still applies.
        if(MscoSettings.usePACPaymentMethodOnly) {
            val defaultPaymentOption = paymentMethodResponses.firstOrNull { it.paymentType == PaymentType.PAY_AT_CASH_REGISTER }?.let { paymentMethodResponse ->
                extractPaymentMethod(paymentMethodResponse)
            }

            if(defaultPaymentOption != null) {
                return defaultPaymentOption
            }
        }

        // Read once from settings, so the comparison below uses one stable value.
        val primaryPaymentMethodId = primaryPaymentMethodId

        if (primaryPaymentMethodId.isNotEmpty()) {
            val primaryPaymentMethod = paymentMethodResponses.firstOrNull { it.id == primaryPaymentMethodId }?.let { paymentMethodResponse ->
                extractPaymentMethod(paymentMethodResponse)
            }

            if (primaryPaymentMethod != null) return primaryPaymentMethod
        }

        // A null primary flag counts as not primary.
        val serverPrimaryPaymentMethod = paymentMethodResponses.firstOrNull { it.primary == true }?.let { paymentMethodResponse ->
            extractPaymentMethod(paymentMethodResponse)
        }

        if (serverPrimaryPaymentMethod != null) return serverPrimaryPaymentMethod

        // The single-recurring rule only applies when exactly one method is recurring; with two
        // recurring and no primary, the first method in the list is chosen.
        val recurringPaymentMethods = paymentMethodResponses.filter { it.recurring == true }

        if (recurringPaymentMethods.size == 1) return extractPaymentMethod(recurringPaymentMethods.first())

        // Returns null only for an empty list.
        return paymentMethodResponses.firstOrNull()?.let { paymentMethodResponse ->
            extractPaymentMethod(paymentMethodResponse)
        }
    }

    /**
     * Maps each payment type to its own method class; any type not listed falls back to Default,
     * so every response converts to some method.
     */
    protected fun extractPaymentMethod(paymentMethodResponse: PaymentMethodResponse): PaymentMethod {

        return when (paymentMethodResponse.paymentType) {
            PaymentType.CCARD -> CreditCardPaymentMethod(paymentMethodResponse)
            PaymentType.SEPA -> SepaPaymentMethod(paymentMethodResponse)
            PaymentType.PAYPAL -> PaypalPaymentMethod(paymentMethodResponse)
            PaymentType.PAY_AT_CASH_REGISTER -> PayAtCashRegisterPaymentMethod(paymentMethodResponse)
            else -> Default(paymentMethodResponse)
        }
    }

    /**
     * Keeps the order of the responses, so the ranking above and the displayed list agree on what
     * first means.
     */
    fun extractPaymentMethods(paymentMethodsResources: List<PaymentMethodResponse>): List<PaymentMethod> {
        return paymentMethodsResources.map { extractPaymentMethod(it) }
    }

    open val realPaymentAllowed: Boolean
        get() = MscoSettings.realPaymentAllowed

    /**
     * Read from settings on every access, so a change made by setPrimaryPaymentMethodId shows up
     * at once.
     */
    protected val primaryPaymentMethodId: String
        get() = MscoSettings.primaryPaymentOption

    /**
     * Clears the in-memory cart, the persisted cart and the vouchers, so a finished payment leaves
     * no items to restore.
     */
    private fun clearCart() {
        CartRepositoryProvider.repository.clearCart()
        CartRepositoryProvider.repository.discardPersistedCart()

        VoucherRepositoryProvider.repository.clearVouchers()
    }

    /**
     * Shared by downloadOrder; it ends the payment and shopping timers and resets the same state
     * that cancelPayment resets.
     */
    private fun doPaymentCompletionCleanup() {
        trackPaymentSuccess()

        cancelPollingForNextPaymentAction()
        currentPaymentAction = null

        mutableSelectedPaymentMethod.value = null
    }

    private val receiptPathPrefixProvider: ReceiptPathPrefixProvider
        get() = ReceiptRepositoryProvider.repository.receiptPathPrefixProvider

    /**
     * One polling step: fetch the action once, then either report a change and stop, or schedule
     * another step. The chain ends when the callback fires, when the session's date no longer
     * matches, or when currentPaymentAction is null.
     */
    private fun keepPollingForPaymentActionUpdate(
        transactionId: String,
        pollingStartDate: Date,
        pollingFrequencyInSeconds: Long,
        paymentActionsToIgnore: List<PaymentAction> = emptyList(),
        onPaymentActionChanged: (PaymentAction) -> Unit
    ) {
        // Replaces the pending timer; the frequency in seconds is multiplied by 1000 before it is
        // handed to startTimer, so 3 becomes 3000.
        fun pollAgain() {
            pollingForNextPaymentActionTimer?.cancelTimer()
            pollingForNextPaymentActionTimer = LifecycleAwareTimer {
                // Checked again when the timer fires, because the session may have been cancelled
                // or replaced while waiting.
                if (currentPaymentActionPollingDate != pollingStartDate) return@LifecycleAwareTimer

                keepPollingForPaymentActionUpdate(
                    transactionId, pollingStartDate, pollingFrequencyInSeconds, paymentActionsToIgnore, onPaymentActionChanged
                )
            }.apply { startTimer(pollingFrequencyInSeconds * 1000) }
        }

        loadCurrentPaymentAction(transactionId) { response ->
            val oldPaymentAction = currentPaymentAction ?: return@loadCurrentPaymentAction
            // Drops responses that belong to a cancelled or replaced session.
            if (currentPaymentActionPollingDate != pollingStartDate) return@loadCurrentPaymentAction

            // A failed fetch gives no value and is treated like no change: it polls again instead
            // of giving up.
            val newPaymentAction = response.value
            if (newPaymentAction == null) {
                pollAgain()
                return@loadCurrentPaymentAction
            }

            // Actions listed in paymentActionsToIgnore keep polling, as an unchanged action does;
            // the change callback fires once, and no further poll is scheduled after it.
            if (newPaymentAction != oldPaymentAction && !paymentActionsToIgnore.contains(newPaymentAction)) {
                // The cart and vouchers are cleared before the callback, so the callback already
                // sees an empty cart.
                if (newPaymentAction.isPaymentDone) clearCart()

                onPaymentActionChanged(newPaymentAction)
            } else {
                pollAgain()
            }
        }
    }

    /**
     * Stores the order only when both the request and the payment succeeded; the callback receives
     * every result, stored or not.
     */
    private fun loadOrder(transactionId: String, callback: OrderLoadedCallback) {
        paymentProvider.transactionDetails(transactionId, object : PaymentProvider.TransactionCallback {
            override fun onOrderLoaded(orderResponse: Resource<OrderResponse>) {
                if (orderResponse.status == ResourceStatus.SUCCESS && (orderResponse.value?.paymentStatus == PaymentStatus.SUCCESS))
                    orderResponse.value?.let { DBManagerProvider.instance.storeOrderResponse(it) }

                callback.onOrderLoaded(orderResponse)
            }
        })
    }

    /**
     * Builds a new list on every access with one request per voucher id from the voucher
     * repository's promotions.
     */
    protected val promotions: java.util.ArrayList<PromotionRequest>
        get() {
            val promotions: java.util.ArrayList<PromotionRequest> = java.util.ArrayList()
            VoucherRepositoryProvider.repository.getPromotions().forEach { voucher: Voucher ->
                promotions.add(
                    PromotionRequest(
                        voucher.id
                    )
                )
            }
            return promotions
        }

    /**
     * Comes from the site repository and can be null; initPayment and validateExitCodeScan refuse
     * to run without it.
     */
    protected val siteId: String?
        get() = SiteRepositoryProvider.repository.detectedSiteId

    protected val validationNonce: String?
        get() = CartRepositoryProvider.repository.getValidationNonce()

    /**
     * Without a detected site the callback gets an invalid-store error and no state changes;
     * otherwise the previous action and selection are cleared, the payment timer starts, and a
     * cancel is enqueued ahead of the new init.
     */
    fun initPayment(
        cartItems: List<CartItem>,
        callback: InitPaymentCallback?
    ) {
        val siteId = siteId
        if (siteId == null) {
            callback?.onInitPaymentComplete(Resource.error(ResourceError.getError(ResourceError.Type.INVALID_STORE), null))

            return
        }

        currentPaymentAction = null
        mutableSelectedPaymentMethod.value = null
        Track.timerStart(TrackingEvent.Timer.PaymentTime)

        // The cancel ahead of the init gives the provider a chance to end any earlier transaction
        // before a new one begins.
        paymentOperationQueue.enqueueOperation(CancelOperation(paymentProvider))

        paymentOperationQueue.enqueueOperation(
            InitOperation(
                paymentProvider, cartItems, promotions,
                validationNonce, siteId, callback
            )
        )
    }

    /**
     * Needs a selected payment method, whose id and type name go into the request; without one it
     * reports an unknown error at once, without a network call.
     */
    fun loadCurrentPaymentAction(transactionId: String, completion: (Resource<PaymentAction>) -> Unit) {
        val paymentMethod = selectedPaymentMethod.value
        if (paymentMethod == null) {
            completion(Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), null))
            return
        }

        // Calls the REST service directly instead of the provider, using the order path prefix
        // from the receipt repository.
        APICallerProvider.apiCaller.paymentRestService.getPaymentAction(
            receiptPathPrefixProvider.orderPathPrefix, transactionId,
            paymentMethod.id,
            paymentMethod.type.name
        )
            .enqueue(object : APICallback<PaymentActionResponse>() {

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    completion(Resource.error(resourceError, null))
                }

                // The raw response is converted before being reported, so callers compare
                // PaymentAction values, not responses.
                override fun onSuccess(httpCode: Int, response: PaymentActionResponse) {
                    val paymentAction = response.toPaymentAction()

                    completion(Resource.success(paymentAction))
                }
            })
    }

    /**
     * Saves the choice locally and updates the loaded list at once, then tells the server. On
     * success the id is saved again and the list is reloaded; on failure the local choice stays in
     * place.
     */
    fun savePrimaryPaymentOption(paymentMethodId: String) {
        setPrimaryPaymentMethodId(paymentMethodId)
        updatePaymentMethods()

        paymentProvider.savePrimaryPaymentOption(paymentMethodId, object : PaymentProvider.PrimaryPaymentMethodCallback {
            override fun onPrimaryPaymentMethodComplete(primaryPaymentMethodResponse: Resource<ResponseBody>) {
                if (primaryPaymentMethodResponse.status == ResourceStatus.SUCCESS) {
                    setPrimaryPaymentMethodId(paymentMethodId)

                    fetchPaymentMethods()
                }
            }
        })
    }

    /**
     * The only writer of the primary id setting in this class; an empty value disables the locally
     * saved step of the ranking.
     */
    private fun setPrimaryPaymentMethodId(paymentMethodId: String) {
        MscoSettings.primaryPaymentOption = paymentMethodId
    }

    /**
     * Ends both the payment timer started in initPayment and the shopping timer.
     */
    private fun trackPaymentSuccess() {

        Track.timerEnd(TrackingEvent.Timer.PaymentTime)
        Track.timerEnd(TrackingEvent.Timer.ShoppingTime)
    }

    /**
     * Sets the primary flags on the already loaded methods from the saved id and re-emits a new
     * Resource so observers are notified; status and error are kept.
     */
    private fun updatePaymentMethods() {
        if (mutablePaymentMethods.value == null) return

        mutablePaymentMethods.value?.value?.let { paymentMethodResponses ->
            paymentMethodResponses.forEach {
                if (it.id == primaryPaymentMethodId) {
                    // If no method matches the saved id, the primary LiveData keeps its old value,
                    // although every flag becomes false.
                    mutablePrimaryPaymentMethod.value = it
                    it.primary = true
                } else {
                    it.primary = false
                }
            }

            val paymentMethodsResource: Resource<List<PaymentMethod>> =
                Resource(mutablePaymentMethods.value!!.status, paymentMethodResponses, mutablePaymentMethods.value?.error)

            mutablePaymentMethods.value = paymentMethodsResource
        }
    }

    /**
     * The selection read by loadCurrentPaymentAction; passing null makes the next poll report an
     * error.
     */
    fun updateSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        mutableSelectedPaymentMethod.value = paymentMethod
    }

    /**
     * Sends the scanned exit code with the transaction and site ids; the body of a successful
     * response is discarded and success carries a null value.
     */
    fun validateExitCodeScan(transactionId: String, code: String, callback: SiteRepository.StoreTokenValidationCallback) {
        val siteId = siteId
        if (siteId == null) {
            callback.onCompletion(Resource.error(ResourceError.getError(ResourceError.Type.INVALID_STORE), null))

            return
        }

        APICallerProvider.apiCaller.paymentRestService
            .validateExitCodeScanCheckout(
                receiptPathPrefixProvider.orderPathPrefix,
                ScanExitCodeCheckoutRequest(code, transactionId, siteId)
            )
            .enqueue(object : APICallback<PaymentActionResponse>() {

                override fun onSuccess(httpCode: Int, response: PaymentActionResponse) {
                    callback.onCompletion(Resource.success(null))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onCompletion(Resource.error(resourceError, null))
                }
            })
    }

    /**
     * Default network implementation; it keeps the transaction id returned by initPayment so that
     * doPayment and cancelPayment can work without being given one.
     */
    class DefaultPaymentProvider : PaymentProvider {

        /**
         * Kept so that cancelPayment can abort a payment request still in flight.
         */
        private var doPaymentCall: Call<DoPaymentResponse>? = null
        /**
         * Set on a successful init and cleared on a successful payment or cancel; it stays in
         * place when those fail.
         */
        private var mTransactionId: String? = null

        /**
         * One position per cart item with its quantity, product id and scanned code value, which
         * can be null when the item has no scanned code.
         */
        private fun getPositions(cartItems: List<CartItem>): List<PositionRequest> {
            val positions = ArrayList<PositionRequest>()

            for (cartItem in cartItems) {
                positions.add(PositionRequest(cartItem.quantityInCart, cartItem.productId, cartItem.scannedCode?.value))
            }

            return positions
        }

        override fun addPaymentMethod(addPaymentRequest: AddPaymentRequest, callback: PaymentProvider.AddPaymentMethodCallback) {
            APICallerProvider.apiCaller.paymentRestService.addPaymentMethod(addPaymentRequest).enqueue(object : APICallback<PaymentRedirectResponse>() {

                override fun onSuccess(httpCode: Int, response: PaymentRedirectResponse) {
                    callback.onAddPaymentMethodComplete(Resource.success(response))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onAddPaymentMethodComplete(Resource.error(resourceError, null))
                }
            })
        }

        /**
         * Aborts any running payment request first; with no stored transaction id it reports an
         * unknown error and makes no server call.
         */
        override fun cancelPayment(
            callback: PaymentProvider.CancelPaymentCallback
        ) {
            doPaymentCall?.cancel()

            val transactionId = mTransactionId ?: ""
            if (transactionId.isEmpty()) {
                callback.onCancelPaymentComplete(Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), null))

                return
            }

            APICallerProvider.apiCaller.paymentRestService.cancelPayment(transactionId).enqueue(object : APICallback<ResponseBody>() {

                override fun onSuccess(httpCode: Int, response: ResponseBody) {
                    // Clearing the id after a confirmed cancel makes later doPayment calls fail
                    // until a new init succeeds.
                    mTransactionId = null

                    callback.onCancelPaymentComplete(Resource.success(response))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onCancelPaymentComplete(Resource.error(resourceError, null))
                }
            })
        }

        override fun deletePaymentOption(paymentMethodId: String, callback: PaymentProvider.DeletePaymentMethodCallback) {
            APICallerProvider.apiCaller.paymentRestService.deletePaymentMethod(paymentMethodId).enqueue(object : APICallback<ResponseBody>() {

                override fun onSuccess(httpCode: Int, response: ResponseBody) {
                    callback.onDeletePaymentMethodComplete(Resource.success(response))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onDeletePaymentMethodComplete(Resource.error(resourceError, null))
                }
            })
        }

        /**
         * Refuses to pay without a transaction id from a successful init. The id itself is not
         * added here; doPaymentRequest is sent as given.
         */
        override fun doPayment(
            doPaymentRequest: DoPaymentRequest,
            callback: PaymentProvider.DoPaymentCallback
        ) {
            if (mTransactionId.isNullOrEmpty()) {
                callback.onDoPaymentComplete(Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), null))

                return
            }

            // Kept in a field, not only enqueued, so that cancelPayment can abort it.
            doPaymentCall = APICallerProvider.apiCaller.paymentRestService.doPayment(doPaymentRequest)
            doPaymentCall?.enqueue(object : APICallback<DoPaymentResponse>() {

                override fun onSuccess(httpCode: Int, response: DoPaymentResponse) {
                    // A completed payment consumes the transaction id.
                    mTransactionId = null

                    callback.onDoPaymentComplete(Resource.success(response))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onDoPaymentComplete(Resource.error(resourceError, null))
                }
            })
        }

        override fun getPaymentMethods(paymentMethodRequest: PaymentMethodRequest, callback: PaymentProvider.PaymentMethodsCallback) {
            APICallerProvider.apiCaller.paymentRestService.getPaymentMethods(paymentMethodRequest)
                .enqueue(object : APICallback<PaymentMethodsResponse>() {

                    override fun onSuccess(httpCode: Int, response: PaymentMethodsResponse) {
                        callback.onPaymentMethodsComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onPaymentMethodsComplete(Resource.error(resourceError, null))
                    }
                })
        }

        /**
         * The request always lists one fixed return type next to the promotions, site, positions
         * and validation nonce.
         */
        override fun initPayment(cartItems: List<CartItem>, promotions: List<PromotionRequest>, validationNonce: String?, siteId: String, callback: PaymentProvider.InitPaymentCallback) {
            val returnTypes = ArrayList<String>()
            returnTypes.add("PAY_AT_CASH_REGISTER")

            val initPaymentRequest = InitPaymentRequest(promotions, siteId, getPositions(cartItems), validationNonce, returnTypes)

            APICallerProvider.apiCaller.paymentRestService.initPayment(initPaymentRequest)
                .enqueue(object : APICallback<InitPaymentResponse>() {

                    override fun onSuccess(httpCode: Int, response: InitPaymentResponse) {
                        // Stores the server's transaction id for the later pay and cancel calls; a
                        // failed init leaves the previous id unchanged.
                        mTransactionId = response.transactionId

                        callback.onInitPaymentComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onInitPaymentComplete(Resource.error(resourceError, null))
                    }
                })
        }

        override fun savePrimaryPaymentOption(paymentMethodId: String, callback: PaymentProvider.PrimaryPaymentMethodCallback) {
            APICallerProvider.apiCaller.paymentRestService.setPrimaryPaymentMethod(paymentMethodId).enqueue(object : APICallback<ResponseBody>() {

                override fun onSuccess(httpCode: Int, response: ResponseBody) {
                    callback.onPrimaryPaymentMethodComplete(Resource.success(response))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onPrimaryPaymentMethodComplete(Resource.error(resourceError, null))
                }
            })
        }

        /**
         * Every completion is wrapped in a Resource, with a null value on error, which is what
         * loadOrder and its callers check.
         */
        override fun transactionDetails(transactionId: String, callback: PaymentProvider.TransactionCallback) {
            APICallerProvider.apiCaller.paymentRestService.loadOrderDetails(transactionId).enqueue(object : APICallback<OrderResponse>() {

                override fun onSuccess(httpCode: Int, response: OrderResponse) {
                    callback.onOrderLoaded(Resource.success(response))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onOrderLoaded(Resource.error(resourceError, null))
                }
            })
        }
    }

    /**
     * Fun interfaces can be passed as lambdas, as extractPaymentErrorByDownloadingOrder does with
     * OrderLoadedCallback.
     */
    fun interface AddPaymentMethodCallback {
        fun onAddPaymentMethodComplete(paymentRedirectResponse: Resource<PaymentRedirectResponse>)
    }

    fun interface DeletePaymentMethodCallback {
        fun onDeletePaymentMethodComplete(response: Resource<ResponseBody>)
    }

    /**
     * A plain interface, unlike the fun interfaces here, so callers implement it with an object
     * expression.
     */
    interface DoPaymentCallback {
        fun onDoPaymentComplete(doPaymentResponse: Resource<DoPaymentResponse>)
    }

    interface InitPaymentCallback {
        fun onInitPaymentComplete(initPaymentResponse: Resource<InitPaymentResponse>)
    }

    fun interface OrderLoadedCallback {
        fun onOrderLoaded(orderResponse: Resource<OrderResponse>)
    }

    /**
     * Always receives an ErrorPaymentState when called from extractPaymentErrorByDownloadingOrder.
     */
    interface PaymentResolutionCallback {
        fun onPaymentResolutionLoaded(paymentState: PaymentState)
    }
}
