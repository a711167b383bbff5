/*
 * Keeps the user's payment methods and the chosen primary method in LiveData and runs checkout
 * through a replaceable PaymentProvider. Once core setup reports finished, the method list is
 * fetched and the primary one is picked by a fixed order of rules. A checkout starts with
 * initPayment, which queues a cancel and then an init operation, continues with doPayment, and
 * ends with downloadOrder, which stores a successful order and clears the cart, vouchers and
 * polling state. While a payment is open, payment actions can be polled on a timer;
 * currentPaymentActionPollingDate is the token that ends an old polling loop once it is cancelled
 * or replaced. DefaultPaymentProvider carries the transaction id from init to payment and cancel
 * calls.
 */
package com.lorrilix.core.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartRepositoryProvider
import com.lorrilix.core.db.DBManager
import com.lorrilix.core.guide.GuideRepository
import com.lorrilix.core.guide.GuideStep
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.base.request.PositionRequest
import com.lorrilix.core.networking.base.request.PromotionRequest
import com.lorrilix.core.networking.payment.PaymentError
import com.lorrilix.core.networking.payment.PaymentStatus
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.methods.request.AddPaymentRequest
import com.lorrilix.core.networking.payment.methods.request.PaymentMethodRequest
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodsResponse
import com.lorrilix.core.networking.payment.request.DoPaymentRequest
import com.lorrilix.core.networking.payment.request.InitPaymentRequest
import com.lorrilix.core.networking.payment.response.DoPaymentResponse
import com.lorrilix.core.networking.payment.response.InitPaymentResponse
import com.lorrilix.core.networking.payment.response.OrderResponse
import com.lorrilix.core.networking.payment.response.PaymentActionResponse
import com.lorrilix.core.networking.payment.response.PaymentRedirectResponse
import com.lorrilix.core.networking.site.ScanExitCodeCheckoutRequest
import com.lorrilix.core.payment.methods.CreditCardPaymentMethod
import com.lorrilix.core.payment.methods.Default
import com.lorrilix.core.payment.methods.PayAtCashRegisterPaymentMethod
import com.lorrilix.core.payment.methods.PaymentMethod
import com.lorrilix.core.payment.methods.PaypalPaymentMethod
import com.lorrilix.core.payment.methods.SepaPaymentMethod
import com.lorrilix.core.payment.operations.CancelOperation
import com.lorrilix.core.payment.operations.InitOperation
import com.lorrilix.core.payment.operations.PaymentOperationQueue
import com.lorrilix.core.receipts.ReceiptPathPrefixProvider
import com.lorrilix.core.receipts.ReceiptRepositoryProvider
import com.lorrilix.core.site.SiteRepository
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.user.UserProfileRepositoryProvider
import com.lorrilix.core.voucher.VoucherRepositoryProvider
import com.lorrilix.util.model.DeliveryOption
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.timer.LifecycleAwareTimer
import com.lorrilix.util.util.ContextProvider
import okhttp3.ResponseBody
import resources.StringResources
import retrofit2.Call
import java.util.Date

/**
 * Open so that subclasses can swap the provider and override the open members, such as
 * fetchPaymentMethods and the settings-backed flags.
 */
open class PaymentRepository {

    /**
     * Receives a CancelOperation before every InitOperation, and one on its own from
     * cancelPayment, so the order of those calls carries into this queue.
     */
    private val paymentOperationQueue = PaymentOperationQueue()

    /**
     * Used only when pollPaymentActionUntilItUpdates gets no frequency of its own; the timer
     * multiplies it by 1000, so the default 3 becomes a 3000 ms wait.
     */
    var paymentActionPollingFrequency: Long = DEFAULT_PAYMENT_ACTION_POLLING_FREQUENCY_IN_SECONDS

    /**
     * Last payment action the caller holds. This class only ever sets it to null (in initPayment,
     * cancelPayment and the completion cleanup), and a null value stops any polling loop at its
     * next response.
     */
    var currentPaymentAction: PaymentAction? = null

    //region members and properties
    protected val mutablePaymentMethods: MutableLiveData<Resource<List<PaymentMethod>?>> = MutableLiveData()
    /**
     * Holds the method chosen by getSelectedPrimaryPaymentMethod, or the one picked by
     * updatePaymentMethods after a local change; null when the fetch fails or the cache is
     * cleared.
     */
    protected val mutablePrimaryPaymentMethod: MutableLiveData<PaymentMethod?> = MutableLiveData()

    /**
     * Only one pending poll exists at a time: each round cancels this timer before it puts a new
     * one here.
     */
    internal var pollingForNextPaymentActionTimer: LifecycleAwareTimer? = null
    /**
     * Start date of the polling session now running; responses and timers from a session whose own
     * start date differs are dropped, and null means no session is running.
     */
    internal var currentPaymentActionPollingDate: Date? = null

    /**
     * All checkout, method and order calls go through this provider; only the payment action
     * request and the exit code check call the REST service directly.
     */
    open var paymentProvider: PaymentProvider = DefaultPaymentProvider()

    /**
     * Resolved on every access, so it follows whatever receipt repository is current when a
     * request is built.
     */
    private val receiptPathPrefixProvider: ReceiptPathPrefixProvider
        get() = ReceiptRepositoryProvider.repository.receiptPathPrefixProvider

    /**
     * Observes for the whole process lifetime, so every time the setup flag emits true the methods
     * are fetched again, not just the first time.
     */
    init {
        LorrilixCoreSetup.isFinished().observe(
            ProcessLifecycleOwner.get(),
            Observer { isFinished ->
                if (!isFinished!!) {
                    // While setup is not finished there is nothing to fetch yet; the observer
                    // waits for a later emission.
                    return@Observer
                }

                fetchPaymentMethods()
            }
        )
    }

    /**
     * Read from settings on every access rather than cached, so a change in settings shows up at
     * the next read.
     */
    open val nativeCreditCardFormRequested: Boolean
        get() {
            val settings = LorrilixSettings.from(ContextProvider.context)

            return settings.nativeCreditCardFormRequested
        }

    open val realPaymentAllowed: Boolean
        get() {
            val settings = LorrilixSettings.from(ContextProvider.context)

            return settings.realPaymentAllowed
        }
    //endregion

    //region getters
    open val paymentMethods: LiveData<Resource<List<PaymentMethod>?>>
        get() = mutablePaymentMethods
    //endregion

    open val primaryPaymentMethod: LiveData<PaymentMethod?>
        get() = mutablePrimaryPaymentMethod

    /**
     * The id stored on the device by savePrimaryPaymentOption; clearCache writes an empty string
     * here, and getSelectedPrimaryPaymentMethod skips its stored-id step when the value is empty.
     */
    protected val primaryPaymentMethodId: String
        get() {
            val settings = LorrilixSettings.from(ContextProvider.context)

            return settings.primaryPaymentOption
        }

    /**
     * Rebuilt on every access, one PromotionRequest per voucher id in the voucher repository's
     * order; initPayment reads it once, so the promotions are fixed when the init operation is
     * queued.
     */
    protected val promotions: ArrayList<PromotionRequest>
        get() {
            val promotionsRequest = arrayListOf<PromotionRequest>()

            val userVouchers = VoucherRepositoryProvider.repository.promotions

            for (voucher in userVouchers) {
                promotionsRequest.add(PromotionRequest(voucher.id))
            }

            return promotionsRequest
        }

    protected val validationNonce: String?
        get() = CartRepositoryProvider.repository.validationNonce

    /**
     * When no site has been detected this is null, and initPayment and validateExitCodeScan then
     * fail at once with an invalid store error.
     */
    protected val siteId: String?
        get() = SiteRepositoryProvider.repository.detectedSiteId

    /**
     * One polling round. It loads the action and drops the result if the session has ended,
     * meaning currentPaymentAction is null or the start date no longer matches. A new action that
     * is not in the ignore list is passed to the callback once, and the loop ends there, with no
     * timer set. Otherwise, including when the load failed and the value is null, a timer
     * schedules the next round after pollingFrequencyInSeconds * 1000 ms.
     */
    internal fun keepPollingForPaymentActionUpdate(
        transactionId: String,
        pollingStartDate: Date,
        pollingFrequencyInSeconds: Long,
        paymentActionsToIgnore: List<PaymentAction> = emptyList(),
        onPaymentActionChanged: (PaymentAction) -> Unit
    ) = loadCurrentPaymentAction(transactionId) { paymentAction ->
        val stillPolling = currentPaymentAction != null &&
            pollingStartDate == currentPaymentActionPollingDate

        // Ends the loop silently: no callback and no new timer for a session that was cancelled or
        // replaced while the request was in flight.
        if (!stillPolling) {
            return@loadCurrentPaymentAction
        }

        val loadedAction = paymentAction.value
        // Compared by equality with currentPaymentAction, which this method never assigns, so the
        // callback or the caller has to update it; otherwise the next session compares against the
        // old action again.
        val hasChanged = loadedAction != null &&
            loadedAction != currentPaymentAction &&
            loadedAction !in paymentActionsToIgnore

        if (hasChanged) {
            onPaymentActionChanged(loadedAction!!)
        } else {
            // Cancelling the previous timer first keeps a single pending round even if two rounds
            // of the same session overlap.
            val runPoll: () -> Unit = {
                pollingForNextPaymentActionTimer?.cancelTimer()

                pollingForNextPaymentActionTimer =
                    LifecycleAwareTimer(Runnable {
                        // Checked again when the timer fires, because a cancel or a new session
                        // may have happened during the wait.
                        if (pollingStartDate == currentPaymentActionPollingDate) {
                            keepPollingForPaymentActionUpdate(
                                transactionId,
                                pollingStartDate,
                                pollingFrequencyInSeconds,
                                paymentActionsToIgnore,
                                onPaymentActionChanged
                            )
                        }
                    })

                pollingForNextPaymentActionTimer?.startTimer(pollingFrequencyInSeconds * 1000L)
            }

            runPoll()
        }
    }

    /**
     * Looks up the current action for a transaction under the order path prefix; on error the
     * completion still runs, with a null value and the error attached.
     */
    fun loadCurrentPaymentAction(
        transactionId: String,
        completion: (Resource<PaymentAction?>) -> Unit
    ) {
        APICallerProvider.apiCaller.paymentRestService
            .getPaymentAction(
                receiptPathPrefixProvider.orderPathPrefix,
                transactionId
            )
            .enqueue(object : APICallback<PaymentActionResponse>() {
                override fun onSuccess(httpCode: Int, response: PaymentActionResponse) {
                    completion(Resource.success(response.toPaymentAction()))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    completion(Resource.error(resourceError, null))
                }
            })
    }

    /**
     * The overloads let Java callers leave out the frequency and the ignore list.
     */
    @JvmOverloads
    fun pollPaymentActionUntilItUpdates(
        transactionId: String,
        pollingFrequencyInSeconds: Long? = null,
        paymentActionsToIgnore: List<PaymentAction> = emptyList(),
        onPaymentActionChanged: (PaymentAction) -> Unit
    ) {
        // Ends any earlier session, so its pending timer and any response still in flight no
        // longer match the date set below.
        cancelPollingForNextPaymentAction()

        // The session token; every round of this loop carries this exact Date and compares it with
        // currentPaymentActionPollingDate.
        val pollingDate = Date()

        // The first round only enqueues an asynchronous request, so the token stored on the next
        // statement is already in place when that response is checked; if currentPaymentAction is
        // null, that first response ends the loop at once.
        keepPollingForPaymentActionUpdate(
            transactionId,
            pollingDate,
            pollingFrequencyInSeconds ?: paymentActionPollingFrequency,
            paymentActionsToIgnore,
            onPaymentActionChanged
        )

        currentPaymentActionPollingDate = pollingDate
    }

    /**
     * Clearing the date as well as the timer also stops a response that is already on its way,
     * since its start date will no longer match.
     */
    fun cancelPollingForNextPaymentAction() {
        pollingForNextPaymentActionTimer?.cancelTimer()
        pollingForNextPaymentActionTimer = null
        currentPaymentActionPollingDate = null
    }

    /**
     * Starts a checkout. The site id is checked first; then the current action is reset and the
     * payment timer started, and a cancel is queued ahead of the init so that any transaction
     * still held by the provider is cancelled before a new one begins.
     */
    fun initPayment(
        cartItems: List<CartItem>,
        callback: InitPaymentCallback?
    ) {
        val siteId = siteId
        if (siteId == null) {
            // The callback is optional; when it is given it receives the invalid store error right
            // away, and nothing is queued or tracked.
            callback?.onInitPaymentComplete(Resource.error(ResourceError.getError(ResourceError.Type.INVALID_STORE), null))
            return
        }

        currentPaymentAction = null

        Track.timerStart(TrackingEvent.Timer.PaymentTime)

        paymentOperationQueue.enqueueOperation(CancelOperation(paymentProvider))
        paymentOperationQueue.enqueueOperation(
            InitOperation(
                paymentProvider, cartItems, promotions, validationNonce, siteId,
                callback
            )
        )
    }

    /**
     * Stops polling and forgets the current action before the cancel is queued, so no action
     * update can arrive for the payment being cancelled.
     */
    fun cancelPayment() {
        cancelPollingForNextPaymentAction()
        currentPaymentAction = null

        paymentOperationQueue.enqueueOperation(CancelOperation(paymentProvider))
    }

    /**
     * Picks the primary method in this order: a response flagged primary, the response with the
     * stored id, the only recurring one, the only addable one when none is recurring, then the
     * first one; an empty list gives null. Example: [A addable, B recurring, C recurring] with no
     * flag and no stored id has two recurring entries, and the addable rule needs none, so A is
     * returned as the first entry.
     */
    fun getSelectedPrimaryPaymentMethod(
        paymentMethodResponses: List<PaymentMethodResponse>
    ): PaymentMethod? {
        paymentMethodResponses.firstOrNull { it.primary }
            ?.let { return extractPaymentMethod(it) }

        primaryPaymentMethodId
            .takeIf { it.isNotEmpty() }
            ?.let { primaryId ->
                paymentMethodResponses
                    .firstOrNull { primaryId == it.id }
                    ?.let { return extractPaymentMethod(it) }
            }

        val recurring = paymentMethodResponses.filter { it.recurring }

        if (recurring.size == 1) {
            return extractPaymentMethod(recurring.first())
        }

        val addable = paymentMethodResponses.filter { it.addable }

        if (recurring.isEmpty() && addable.size == 1) {
            return extractPaymentMethod(addable.first())
        }

        paymentMethodResponses.firstOrNull()
            ?.let { return extractPaymentMethod(it) }

        return null
    }

    //region cleanup after a payment has finished
    private fun doPaymentCompletionCleanup() {
        trackPaymentSuccess()
        cancelPollingForNextPaymentAction()

        currentPaymentAction = null

        CartRepositoryProvider.repository.clearCart()
        CartRepositoryProvider.repository.clearPersistedCart()
        GuideRepository.getInstance().setCompletedStep(GuideStep.PAYMENT)

        VoucherRepositoryProvider.repository.clearRedeemedVouchers(
            UserProfileRepositoryProvider.repository.user.value?.loyaltyPoints ?: 0
        )

        UserProfileRepositoryProvider.repository.loadCustomerInfo(false) {}
    }

    /**
     * Ends both the payment timer started in initPayment and the shopping timer.
     */
    private fun trackPaymentSuccess() {
        Track.timerEnd(TrackingEvent.Timer.PaymentTime)
        Track.timerEnd(TrackingEvent.Timer.ShoppingTime)
    }
    //endregion

    private fun extractPaymentMethod(
        paymentMethodResponse: PaymentMethodResponse
    ): PaymentMethod = when (paymentMethodResponse.paymentType) {
        // Any payment type not listed here, including new ones, falls to Default, so this mapping
        // always yields a method.
        PaymentType.CCARD -> CreditCardPaymentMethod(paymentMethodResponse)
        PaymentType.SEPA -> SepaPaymentMethod(paymentMethodResponse)
        PaymentType.PAYPAL -> PaypalPaymentMethod(paymentMethodResponse)
        PaymentType.PAY_AT_CASH_REGISTER -> PayAtCashRegisterPaymentMethod(paymentMethodResponse)
        else -> Default(paymentMethodResponse)
    }

    /**
     * Since extractPaymentMethod never returns null, the result has exactly one method per
     * response, in the same order.
     */
    fun extractPaymentMethods(
        paymentMethodsResources: List<PaymentMethodResponse>
    ): List<PaymentMethod> = paymentMethodsResources.mapNotNull { extractPaymentMethod(it) }

    /**
     * Publishes a loading state that keeps the previous list so the UI can go on showing it; the
     * provider's result then replaces both the list and the primary method. Status and error are
     * copied from the provider's resource.
     */
    open fun fetchPaymentMethods() {
        val previousValue = paymentMethods.value

        mutablePaymentMethods.value = Resource.loading(previousValue?.value)

        paymentProvider
            .getPaymentMethods(
                PaymentMethodRequest(listOf()),
                object : PaymentProvider.PaymentMethodsCallback {
                    override fun onPaymentMethodsComplete(
                        paymentMethods: Resource<PaymentMethodsResponse?>
                    ) {
                        val paymentMethodContainer = paymentMethods.value

                        // The primary flags are written onto the response objects before they are
                        // wrapped, so only the chosen id is flagged; when no method is chosen, a
                        // flag stays set only on a response whose id equals null.
                        paymentMethodContainer
                            ?.let { container ->
                                getSelectedPrimaryPaymentMethod(container.paymentMethods)
                                    .let { primary ->
                                        paymentMethods.value
                                            ?.paymentMethods
                                            ?.forEach { it.primary = it.id == primary?.id }

                                        mutablePaymentMethods.value = Resource(
                                            paymentMethods.status,
                                            extractPaymentMethods(container.paymentMethods),
                                            paymentMethods.error
                                        )

                                        mutablePrimaryPaymentMethod.value = primary
                                    }
                            }
                            ?: run {
                                // With no response body the list becomes null, so the earlier list
                                // kept during loading is dropped on error.
                                mutablePaymentMethods.value =
                                    Resource(paymentMethods.status, null, paymentMethods.error)
                                mutablePrimaryPaymentMethod.value = null
                            }
                    }
                }
            )
    }

    /**
     * Updates locally before the server answers: the id is stored and the LiveData flags change at
     * once. On success the id is stored again and the list is fetched from the server; on failure
     * the local id and flags stay as they were set.
     */
    fun savePrimaryPaymentOption(paymentMethodId: String) {
        setPrimaryPaymentMethodId(paymentMethodId)

        updatePaymentMethods()

        paymentProvider.savePrimaryPaymentOption(
            paymentMethodId, object : PaymentProvider.PrimaryPaymentMethodCallback {
                override fun onPrimaryPaymentMethodComplete(
                    primaryPaymentMethodResponse: Resource<ResponseBody?>
                ) {
                    if (primaryPaymentMethodResponse.status == ResourceStatus.SUCCESS) {
                        setPrimaryPaymentMethodId(paymentMethodId)

                        fetchPaymentMethods()
                        return
                    }
                }
            }
        )
    }

    fun addPaymentMethod(
        id: String,
        callback: AddPaymentMethodCallback
    ) {
        // Passes the provider's redirect result through unchanged; the method list is not
        // refetched here.
        paymentProvider.addPaymentMethod(
            AddPaymentRequest(id), object : PaymentProvider.AddPaymentMethodCallback {
                override fun onAddPaymentMethodComplete(
                    paymentRedirectResponse: Resource<PaymentRedirectResponse?>
                ) {
                    callback.onAddPaymentMethodComplete(paymentRedirectResponse)
                }
            }
        )
    }

    /**
     * The caller's callback runs first; only a successful delete then triggers a new fetch of the
     * method list.
     */
    fun deletePaymentMethod(
        paymentMethodId: String,
        callback: DeletePaymentMethodCallback
    ) {
        paymentProvider.deletePaymentOption(
            paymentMethodId,
            object : PaymentProvider.DeletePaymentMethodCallback {
                override fun onDeletePaymentMethodComplete(
                    response: Resource<ResponseBody?>
                ) {
                    callback.onDeletePaymentMethodComplete(response)

                    if (response.status == ResourceStatus.SUCCESS) {
                        fetchPaymentMethods()
                    }
                }
            }
        )
    }

    /**
     * A thin pass-through; with the default provider it fails at once unless initPayment has
     * stored a transaction id.
     */
    fun doPayment(doPaymentRequest: DoPaymentRequest, callback: DoPaymentCallback) {
        paymentProvider.doPayment(
            doPaymentRequest, object : PaymentProvider.DoPaymentCallback {
                override fun onDoPaymentComplete(
                    doPaymentResponse: Resource<DoPaymentResponse?>
                ) {
                    callback.onDoPaymentComplete(doPaymentResponse)
                }
            }
        )
    }

    /**
     * The completion cleanup runs for every loaded result, failed or not, and always before the
     * caller's callback, which may be null.
     */
    fun downloadOrder(transactionId: String, orderLoadedCallback: OrderLoadedCallback?) {
        loadOrder(
            transactionId,
            object : OrderLoadedCallback {
                override fun onOrderLoaded(orderResponse: Resource<OrderResponse?>) {
                    doPaymentCompletionCleanup()

                    orderLoadedCallback?.onOrderLoaded(orderResponse)
                }
            }
        )
    }

    /**
     * The order is written to the database only when the request succeeded and the order's payment
     * status is SUCCESS; the callback gets the result in every case.
     */
    private fun loadOrder(transactionId: String, callback: OrderLoadedCallback) {
        paymentProvider
            .transactionDetails(
                transactionId,
                object : PaymentProvider.TransactionCallback {
                    override fun onOrderLoaded(orderResponse: Resource<OrderResponse?>) {
                        val isSuccessfullPayment = orderResponse.status == ResourceStatus.SUCCESS &&
                            orderResponse.value?.paymentStatus == PaymentStatus.SUCCESS

                        orderResponse.value
                            ?.takeIf { isSuccessfullPayment }
                            ?.let { DBManager.getInstance().storeOrderResponse(it) }

                        callback.onOrderLoaded(orderResponse)
                    }
                })
    }

    /**
     * The single write path for the stored primary id, used by savePrimaryPaymentOption and by
     * clearCache.
     */
    private fun setPrimaryPaymentMethodId(paymentMethodId: String) {
        LorrilixSettings
            .from(ContextProvider.context)
            .primaryPaymentOption = paymentMethodId
    }

    /**
     * Re-marks the primary flags on the list already published, using the stored id, and posts the
     * same list again with its old status and error so observers see the change. It does nothing
     * when no list has loaded; when no id matches, every flag is cleared but the primary LiveData
     * keeps its old value.
     */
    private fun updatePaymentMethods() {
        val previousValue = mutablePaymentMethods.value ?: return
        val paymentMethods = previousValue.value ?: return

        val primaryPaymentMethodId = primaryPaymentMethodId

        for (paymentMethod in paymentMethods) {
            if (paymentMethod.id == primaryPaymentMethodId) {
                mutablePrimaryPaymentMethod.value = paymentMethod

                paymentMethod.primary = true
            } else {
                paymentMethod.primary = false
            }
        }

        mutablePaymentMethods.value =
            Resource(previousValue.status, paymentMethods, previousValue.error)
    }

    /**
     * Resets the stored primary id and polling, and moves the list to an undetermined state with
     * no data, unlike the loading state, which keeps the old list.
     */
    fun clearCache() {
        setPrimaryPaymentMethodId("")
        cancelPollingForNextPaymentAction()

        mutablePaymentMethods.value = Resource.undetermined(null)
        mutablePrimaryPaymentMethod.value = null
    }

    /**
     * Sends the scanned code with the transaction and site; on success the response body is
     * ignored and the callback gets a success with no value.
     */
    fun validateExitCodeScan(
        transactionId: String,
        code: String,
        callback: SiteRepository.StoreTokenValidationCallback
    ) {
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
     * Loads the order and turns it into an error state. A failed load retries while retryCount is
     * above 0; a missing body gives the unknown error with no retry; then the error code, the
     * consumer message and the error message are tried in that order. With none of them, it
     * retries or gives up. Retries run at once with no delay, so retryCount 2 allows up to three
     * loads.
     */
    fun extractPaymentErrorByDownloadingOrder(
        transactionId: String,
        retryCount: Int,
        callback: PaymentResolutionCallback
    ) {
        loadOrder(
            transactionId,
            object : OrderLoadedCallback {
                override fun onOrderLoaded(orderResponse: Resource<OrderResponse?>) {
                    if (orderResponse.status != ResourceStatus.SUCCESS) {
                        if (retryCount > 0) {
                            extractPaymentErrorByDownloadingOrder(
                                transactionId, retryCount - 1, callback
                            )
                            return
                        } else {
                            callback.onPaymentResolutionLoaded(
                                ErrorPaymentState(
                                    null,
                                    ResourceError(
                                        ResourceError.Type.UNKNOWN,
                                        StringResources.unknownErrorTitle,
                                        StringResources.unknownErrorMessage
                                    )
                                )
                            )
                            return
                        }
                    }

                    val orderResponseNonNull = orderResponse.value
                    if (orderResponseNonNull == null) {
                        callback.onPaymentResolutionLoaded(
                            ErrorPaymentState(
                                null,
                                ResourceError(
                                    ResourceError.Type.UNKNOWN,
                                    StringResources.unknownErrorTitle,
                                    StringResources.unknownErrorMessage
                                )
                            )
                        )
                        return
                    }

                    val paymentError = orderResponseNonNull.paymentErrorCode
                    // A code that PaymentError.from cannot map does not end the search here; the
                    // messages below are tried next.
                    if (paymentError != null && paymentError.length > 0) {
                        val paymentErrorEnum = PaymentError.from(paymentError)
                        if (paymentErrorEnum != null) {
                            callback.onPaymentResolutionLoaded(
                                ErrorPaymentState(
                                    paymentErrorEnum,
                                    ResourceError(
                                        ResourceError.Type.UNKNOWN,
                                        StringResources.unknownErrorTitle,
                                        StringResources.unknownErrorMessage
                                    )
                                )
                            )
                            return
                        }
                    }

                    // The consumer message is checked before paymentErrorMessage, so when both are
                    // present this one decides the error.
                    val paymentConsumerMessageError = orderResponseNonNull.paymentConsumerMessage
                    if (paymentConsumerMessageError != null && paymentConsumerMessageError.length > 0) {
                        val paymentErrorEnum =
                            PaymentError.fromFallbackMessage(paymentConsumerMessageError)
                        callback.onPaymentResolutionLoaded(
                            ErrorPaymentState(
                                paymentErrorEnum,
                                ResourceError(
                                    ResourceError.Type.UNKNOWN,
                                    StringResources.unknownErrorTitle,
                                    StringResources.unknownErrorMessage
                                )
                            )
                        )
                        return
                    }

                    val paymentErrorMessage = orderResponseNonNull.paymentErrorMessage
                    if (paymentErrorMessage != null && paymentErrorMessage.length > 0) {
                        callback.onPaymentResolutionLoaded(
                            ErrorPaymentState(
                                PaymentError.fromFallbackMessage(paymentErrorMessage),
                                ResourceError(
                                    ResourceError.Type.UNKNOWN,
                                    StringResources.unknownErrorTitle,
                                    StringResources.unknownErrorMessage
                                )
                            )
                        )
                        return
                    } else {
                        // Reached only when the order loaded but carries no usable code or
                        // message, so the load is tried again.
                        if (retryCount > 0) {
                            extractPaymentErrorByDownloadingOrder(
                                transactionId, retryCount - 1, callback
                            )
                        } else {
                            // Payment failure without message, return unknown error when
                            // retry count is exceeded.
                            callback.onPaymentResolutionLoaded(
                                ErrorPaymentState(
                                    null,
                                    ResourceError(
                                        ResourceError.Type.UNKNOWN,
                                        StringResources.unknownErrorTitle,
                                        StringResources.unknownErrorMessage
                                    )
                                )
                            )
                        }
                        return
                    }
                }
            }
        )
    }

    /**
     * Callback interfaces that the repository's public methods pass to callers, each getting the
     * provider's Resource unchanged.
     */
    interface DeletePaymentMethodCallback {
        fun onDeletePaymentMethodComplete(response: Resource<ResponseBody?>)
    }

    interface PaymentResolutionCallback {
        fun onPaymentResolutionLoaded(paymentState: PaymentState)
    }

    interface InitPaymentCallback {
        fun onInitPaymentComplete(initPaymentResponse: Resource<InitPaymentResponse?>)
    }

    interface AddPaymentMethodCallback {
        fun onAddPaymentMethodComplete(paymentRedirectResponse: Resource<PaymentRedirectResponse?>)
    }

    interface DoPaymentCallback {
        fun onDoPaymentComplete(doPaymentResponse: Resource<DoPaymentResponse?>)
    }

    interface OrderLoadedCallback {
        fun onOrderLoaded(orderResponse: Resource<OrderResponse?>)
    }

    /**
     * Keeps the transaction id from a successful init; a successful doPayment or cancel clears it,
     * and doPayment refuses to run without it. The doPayment call is kept so that cancelPayment
     * can abort it while it is still in flight.
     */
    class DefaultPaymentProvider : PaymentProvider {
        private var mTransactionId: String? = null

        private var doPaymentCall: Call<DoPaymentResponse>? = null

        override fun initPayment(
            cartItems: List<CartItem>,
            promotions: List<PromotionRequest>,
            validationNonce: String?,
            siteId: String,
            callback: PaymentProvider.InitPaymentCallback
        ) {
            // The positions come from the cart items in their order, and the list passed as the
            // last argument is fixed for every request.
            val initPaymentRequest = InitPaymentRequest(
                promotions,
                siteId,
                getPositions(cartItems),
                validationNonce,
                arrayListOf("PAY_AT_CASH_REGISTER")
            )

            APICallerProvider.apiCaller.paymentRestService
                .initPayment(initPaymentRequest)
                .enqueue(object : APICallback<InitPaymentResponse>() {
                    override fun onSuccess(httpCode: Int, response: InitPaymentResponse) {
                        // Stored only on success, so a failed init keeps whatever id an earlier
                        // init left behind.
                        mTransactionId = response.transactionId

                        callback.onInitPaymentComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onInitPaymentComplete(Resource.error(resourceError, null))
                    }
                })
        }

        override fun cancelPayment(callback: PaymentProvider.CancelPaymentCallback) {
            // Aborts a payment request still in flight before checking the id, even when the
            // cancel then fails for lack of a transaction.
            doPaymentCall?.cancel()

            var transactionId = mTransactionId
            // A missing id becomes an empty string, which the next check rejects with an unknown
            // error and no request.
            transactionId = if (transactionId == null) "" else transactionId

            if (transactionId.isEmpty()) {
                callback.onCancelPaymentComplete(
                    Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), null)
                )
                return
            }

            APICallerProvider.apiCaller.paymentRestService
                .cancelPayment(transactionId)
                .enqueue(object : APICallback<ResponseBody>() {
                    override fun onSuccess(httpCode: Int, response: ResponseBody) {
                        // The id is cleared only on success; after a failed cancel it is kept, so
                        // a later cancel or doPayment still uses it.
                        mTransactionId = null

                        callback.onCancelPaymentComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onCancelPaymentComplete(Resource.error(resourceError, null))
                    }
                })
        }

        override fun addPaymentMethod(
            addPaymentRequest: AddPaymentRequest,
            callback: PaymentProvider.AddPaymentMethodCallback
        ) {
            APICallerProvider.apiCaller.paymentRestService
                .addPaymentMethod(addPaymentRequest)
                .enqueue(object : APICallback<PaymentRedirectResponse>() {
                    override fun onSuccess(
                        httpCode: Int,
                        response: PaymentRedirectResponse
                    ) {
                        callback.onAddPaymentMethodComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onAddPaymentMethodComplete(Resource.error(resourceError, null))
                    }
                })
        }

        override fun getPaymentMethods(
            paymentMethodRequest: PaymentMethodRequest,
            callback: PaymentProvider.PaymentMethodsCallback
        ) {
            APICallerProvider.apiCaller.paymentRestService
                .getPaymentMethods(paymentMethodRequest)
                .enqueue(object : APICallback<PaymentMethodsResponse>() {
                    override fun onSuccess(
                        httpCode: Int,
                        response: PaymentMethodsResponse
                    ) {
                        callback.onPaymentMethodsComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onPaymentMethodsComplete(Resource.error(resourceError, null))
                    }
                })
        }

        override fun deletePaymentOption(
            paymentMethodId: String,
            callback: PaymentProvider.DeletePaymentMethodCallback
        ) {
            APICallerProvider.apiCaller.paymentRestService
                .deletePaymentMethod(paymentMethodId)
                .enqueue(object : APICallback<ResponseBody>() {
                    override fun onSuccess(httpCode: Int, response: ResponseBody) {
                        callback.onDeletePaymentMethodComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onDeletePaymentMethodComplete(Resource.error(resourceError, null))
                    }
                })
        }

        override fun doPayment(
            doPaymentRequest: DoPaymentRequest,
            callback: PaymentProvider.DoPaymentCallback
        ) {
            // Precondition: initPayment must have succeeded and no later cancel or payment may
            // have cleared the id.
            if (mTransactionId.isNullOrEmpty()) {
                callback.onDoPaymentComplete(
                    Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), null)
                )
                return
            }

            // Stored before it is enqueued so that cancelPayment can call cancel on it while the
            // request runs.
            doPaymentCall = APICallerProvider.apiCaller.paymentRestService.doPayment(doPaymentRequest)
            doPaymentCall?.enqueue(object : APICallback<DoPaymentResponse>() {
                override fun onSuccess(httpCode: Int, response: DoPaymentResponse) {
                    // After a successful payment the id is gone, so a following cancelPayment
                    // returns an unknown error without contacting the server.
                    mTransactionId = null

                    callback.onDoPaymentComplete(Resource.success(response))
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onDoPaymentComplete(Resource.error(resourceError, null))
                }
            })
        }

        override fun savePrimaryPaymentOption(
            paymentMethodId: String,
            callback: PaymentProvider.PrimaryPaymentMethodCallback
        ) {
            APICallerProvider.apiCaller.paymentRestService
                .setPrimaryPaymentMethod(paymentMethodId)
                .enqueue(object : APICallback<ResponseBody>() {
                    override fun onSuccess(httpCode: Int, response: ResponseBody) {
                        callback.onPrimaryPaymentMethodComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onPrimaryPaymentMethodComplete(Resource.error(resourceError, null))
                    }
                })
        }

        override fun transactionDetails(
            transactionId: String,
            callback: PaymentProvider.TransactionCallback
        ) {
            APICallerProvider.apiCaller.paymentRestService
                .loadOrderDetails(transactionId)
                .enqueue(object : APICallback<OrderResponse>() {
                    override fun onSuccess(httpCode: Int, response: OrderResponse) {
                        callback.onOrderLoaded(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        callback.onOrderLoaded(Resource.error(resourceError, null))
                    }
                })
        }

        /**
         * Builds one position per cart item in cart order; an item with no delivery option is sent
         * as TAKEAWAY, and the code value and type are null when the item has no scanned code.
         */
        private fun getPositions(cartItems: List<CartItem>): List<PositionRequest> {
            val positionRequests: MutableList<PositionRequest> = arrayListOf()
            for (cartItem in cartItems) {
                val deliveryOption = cartItem.selectedDeliveryOption ?: DeliveryOption.TAKEAWAY

                val positionRequest = PositionRequest(
                    cartItem.quantityInCart,
                    cartItem.productId,
                    deliveryOption.toString(),
                    cartItem.scannedCode?.value,
                    cartItem.scannedCode?.type?.backendIdentifier,
                    cartItem.source.backendIdentifier
                )

                positionRequests.add(positionRequest)
            }

            return positionRequests
        }
    }

    companion object {
        /**
         * Seconds between polling rounds when the caller gives no frequency; the timer turns this
         * into 3000 ms.
         */
        private const val DEFAULT_PAYMENT_ACTION_POLLING_FREQUENCY_IN_SECONDS = 3L
    }
}
