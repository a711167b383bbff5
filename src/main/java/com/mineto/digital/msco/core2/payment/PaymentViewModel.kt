/*
 * Runs a checkout payment screen. On creation it builds a payment request from the current market
 * and cart, sends it, and shows a cash-register code made from the returned transaction id. After
 * a successful start it polls the server every three seconds for the next payment action and turns
 * each response into a screen state on a state flow, or into a one-shot finish event sent through
 * a channel. The polling job and the lifecycle callbacks share currentPaymentData and
 * paymentActionPollingJob, so pausing stops polling and resuming restarts it. A thirty-minute
 * limit, counted from the start of the payment, cancels the payment when it runs out.
 */
package com.mineto.digital.msco.core2.payment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.core2.network.feedback.SendFeedback
import com.mineto.digital.msco.core2.network.payment.CustomerIsInSpotCheckResponse
import com.mineto.digital.msco.core2.network.payment.InitPaymentRequest
import com.mineto.digital.msco.core2.network.payment.InitPaymentResponse
import com.mineto.digital.msco.core2.network.payment.OrderPosition
import com.mineto.digital.msco.core2.network.payment.PaymentActionResponse
import com.mineto.digital.msco.core2.network.payment.PaymentCanceledResponse
import com.mineto.digital.msco.core2.network.payment.PaymentErrorResponse
import com.mineto.digital.msco.core2.network.payment.PaymentSuccessResponse
import com.mineto.digital.msco.core2.network.payment.Promotion
import com.mineto.digital.msco.core2.network.payment.SpotCheckFailedResponse
import com.mineto.digital.msco.core2.network.payment.SpotCheckSuccessResponse
import com.mineto.digital.msco.core2.network.payment.WaitForCashRegisterHandoverResponse
import com.mineto.digital.msco.core2.network.payment.WaitForPaymentConfirmationResponse
import com.mineto.digital.msco.core2.payment.ui.model.CashRegisterCodeState
import com.mineto.digital.msco.core2.payment.ui.model.CashRegisterHint
import com.mineto.digital.msco.core2.payment.ui.model.PaymentErrorState
import com.mineto.digital.msco.core2.payment.ui.model.PaymentLoadingState
import com.mineto.digital.msco.core2.payment.ui.model.PaymentScreenState
import com.mineto.digital.msco.core2.payment.ui.model.PaymentSuccessState
import com.mineto.digital.msco.core2.payment.ui.model.WaitForCashRegisterPaymentState
import com.mineto.digital.msco.core2.payment.ui.model.WaitForSpotCheckState
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.util.AppInfo
import kotlin.time.Duration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Passing a scope or time source replaces viewModelScope and the monotonic clock for every
 * launched coroutine and for the polling deadline.
 */
class PaymentViewModel(
    providedCoroutineScope: CoroutineScope? = null,
    private val timeSource: TimeSource = TimeSource.Monotonic
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Every coroutine in this class is launched here, so cancelling this scope stops the requests,
     * the polling and the finish sends.
     */
    private val coroutineScope = providedCoroutineScope ?: viewModelScope

    /**
     * The screen starts in the loading state and stays there if no payment request can be built.
     */
    private val _uiState = MutableStateFlow<PaymentScreenState>(PaymentLoadingState)
    internal val uiState = _uiState.asStateFlow()

    /**
     * A Channel created without a capacity is a rendezvous channel, so send suspends until a
     * collector receives; every send below runs inside launch for that reason.
     */
    private val _finish = Channel<Unit>()
    internal val finish = _finish.receiveAsFlow()

    /**
     * A null value means there is no active transaction; polling, cancelling and re-initialising
     * check it before they act.
     */
    private var currentPaymentData: CurrentPaymentData? = null
    private var paymentActionPollingJob: Job? = null

    /**
     * If createInitPaymentRequest returns null, for example because no market is selected, the
     * coroutine ends and nothing is polled.
     */
    init {
        coroutineScope.launch {
            val initPaymentRequest = createInitPaymentRequest() ?: return@launch

            handleInitPaymentResult(ApiClient.instance.initPayment(initPaymentRequest))
        }
    }

    /**
     * The reference is cleared as well as cancelled so that a later resume starts a fresh job.
     */
    private fun cancelPaymentActionPolling() {
        paymentActionPollingJob?.cancel()
        paymentActionPollingJob = null
    }

    /**
     * Returns null when there is no market or it has no lorrilixId. Otherwise it snapshots the
     * cart and maps each voucher to a Promotion and each product to an OrderPosition.
     */
    @OptIn(ExperimentalUuidApi::class)
    private fun createInitPaymentRequest() =
        MarketRepository.instance.market.value?.lorrilixId?.toString()
            ?.let { shopId ->
                val products = CartRepository.instance.cart.value.products
                val vouchers = CartRepository.instance.cart.value.vouchers

                InitPaymentRequest(
                    siteId = shopId,
                    promotions = vouchers.map { voucher ->
                        Promotion(
                            promotionId = voucher.id
                        )
                    },
                    orderPositions = products.map { product ->
                        OrderPosition(
                            quantity = product.quantity,
                            productId = product.id,
                            scanCode = product.scanCode
                        )
                    }
                )
            }

    /**
     * A negative total sends the customer to a staffed register; for example -1.50 gives
     * CASHIER_OPERATED. A total of 0.0 is not negative, so it falls through to one of the
     * self-checkout hints.
     */
    private fun evaluateCashRegisterHint(discountedTotal: Double): CashRegisterHint =
        if (discountedTotal < 0) {
            CashRegisterHint.CASHIER_OPERATED
        } else if (CartRepository.instance.showReminderToScanProductsAtCashRegister) {
            CashRegisterHint.SELF_CHECKOUT_WITH_SCAN_PRODUCTS_REMINDER
        } else {
            CashRegisterHint.SELF_CHECKOUT
        }

    private fun evaluateCurrentPaymentActionResponse(response: PaymentActionResponse) {
        when (response) {
            WaitForPaymentConfirmationResponse -> {
                // Repeated polls return this same response, so the current state is kept to avoid
                // closing an open cancel dialog every three seconds.
                if (uiState.value !is WaitForCashRegisterPaymentState) {
                    _uiState.value = WaitForCashRegisterPaymentState(showCancelDialog = false)
                }
            }

            WaitForCashRegisterHandoverResponse -> {
                // The hint is recomputed from the stored discounted total. SELF_CHECKOUT is used
                // only if no payment data is present.
                currentPaymentData?.transactionId?.let {
                    _uiState.value = CashRegisterCodeState(
                        codeContent = generateScoCodeWithPrefix(it),
                        cashRegisterHint = currentPaymentData?.let { data ->
                            evaluateCashRegisterHint(data.discountedTotal)
                        } ?: CashRegisterHint.SELF_CHECKOUT,
                        showCloseButton = true
                    )
                }
            }

            SpotCheckSuccessResponse -> {
                currentPaymentData?.transactionId?.let {
                    // Without a close button, onBackButtonPressed ignores back presses, so the
                    // customer cannot leave after a passed spot check.
                    _uiState.value = CashRegisterCodeState(
                        codeContent = generateScoCodeWithPrefix(it),
                        cashRegisterHint = CashRegisterHint.SELF_CHECKOUT,
                        showCloseButton = false
                    )
                }
            }

            is PaymentSuccessResponse -> {
                // Polling stops first so that no later poll response can replace the success
                // state.
                cancelPaymentActionPolling()

                currentPaymentData = null

                CartRepository.instance.clearCart()
                _uiState.value = PaymentSuccessState(
                    exitGateCode = if (MscoSettings.showExitGateCodeInPaymentSuccessScreen) {
                        response.additionalFields.exitGateCode
                    } else {
                        null
                    },
                    showFeedbackDialog = false,
                    userRatingWasSent = false,
                    enableFreeTextFeedbackForm = MscoSettings.showFreeTextFeedbackDialog
                )
            }

            // Both outcomes end the screen without clearing the cart or stopping the polling job
            // here.
            PaymentCanceledResponse, SpotCheckFailedResponse -> {
                coroutineScope.launch {
                    _finish.send(Unit)
                }
            }

            // Polling keeps running, so this error state can be replaced by the next action the
            // server reports.
            PaymentErrorResponse -> {
                _uiState.value =
                    PaymentErrorState(text = TextRes(R.string.sc_error_unknown_message))
            }

            CustomerIsInSpotCheckResponse -> {
                currentPaymentData?.transactionId?.let {
                    _uiState.value = WaitForSpotCheckState(it)
                }
            }
        }
    }

    private fun generateScoCodeWithPrefix(transactionId: String): String {
        // Left-pads the id with spaces to 36 characters after the fixed prefix; for example a
        // 32-character id gets 4 spaces, giving 40 characters. Ids longer than 36 are kept whole,
        // because coerceAtLeast stops repeat from receiving a negative count, which would throw.
        return "2310" + " ".repeat((36 - transactionId.length).coerceAtLeast(0)) + transactionId
    }

    /**
     * On success the code is shown before the payment data is stored and polling starts. On error
     * only the error text is shown, and no polling begins.
     */
    private fun handleInitPaymentResult(result: Result<InitPaymentResponse>) {
        when (result) {
            is Success -> {
                val initPaymentResponse = result.value

                _uiState.value = CashRegisterCodeState(
                    codeContent = generateScoCodeWithPrefix(initPaymentResponse.transactionId),
                    cashRegisterHint = evaluateCashRegisterHint(initPaymentResponse.discountedTotal),
                    showCloseButton = true
                )

                currentPaymentData = CurrentPaymentData(
                    transactionId = initPaymentResponse.transactionId,
                    discountedTotal = initPaymentResponse.discountedTotal,
                    paymentPollingStartTimeMark = timeSource.markNow()
                )

                resumePaymentActionPolling()
            }

            is Error -> {
                _uiState.value = PaymentErrorState(text = result.text)
            }
        }
    }

    private suspend fun pollCurrentPaymentAction() {
        // With no active transaction this returns at once. Network errors are ignored, and the
        // next tick simply tries again.
        val transactionId = currentPaymentData?.transactionId ?: return

        when (val response = ApiClient.instance.getPaymentAction(transactionId)) {
            is Success -> evaluateCurrentPaymentActionResponse(response.value)
            is Error -> {}
        }
    }

    private fun resumePaymentActionPolling() {
        // Does nothing before a payment is initialised or after one is cleared.
        currentPaymentData ?: return
        paymentActionPollingJob = coroutineScope.launch {
            try {
                // The deadline counts from the start of the payment, not from this resume.
                // Resuming after 10 minutes leaves 20. If more than 30 minutes have passed, the
                // remaining time is not positive and withTimeout throws at once, which cancels the
                // payment.
                val elapsed = currentPaymentData?.paymentPollingStartTimeMark?.elapsedNow() ?: Duration.ZERO
                val remainingTime = 30.minutes - elapsed

                withTimeout(remainingTime) {
                    // The first poll runs immediately, and the following ones run 3 seconds apart.
                    while (isActive) {
                        pollCurrentPaymentAction()
                        delay(3.seconds)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                cancelPayment()
            }
        }
    }

    /**
     * Asks the server to cancel only if a transaction is known and ignores the result. It then
     * always clears the payment data and emits finish.
     */
    fun cancelPayment() {
        coroutineScope.launch {
            currentPaymentData?.transactionId?.let {
                ApiClient.instance.cancelPayment(it)
            }
            currentPaymentData = null
            _finish.send(Unit)
        }
    }

    /**
     * Requires the success state, because the cast throws otherwise. A rating of 2 opens the
     * feedback dialog for more text, while a rating of 4 is sent immediately with the given
     * feedback.
     */
    internal fun evaluateUserFeedbackBeforeSubmission(rating: Int, feedback: String?, appInfo: AppInfo) {
        _uiState.value = (_uiState.value as PaymentSuccessState).copy(selectedRating = rating)

        if (rating < 3) {
            _uiState.value = (_uiState.value as PaymentSuccessState).copy(showFeedbackDialog = true)
        } else {
            sendUserFeedback(rating = rating, feedback = feedback, appInfo = appInfo)
        }
    }

    /**
     * Back cancels the payment only while loading or while a closable code is shown. In the
     * waiting state it only closes an open cancel dialog.
     */
    internal fun onBackButtonPressed() {
        when (val state = uiState.value) {
            is CashRegisterCodeState -> {
                if (state.showCloseButton) {
                    cancelPayment()
                } else {
                    // NOP
                }
            }

            PaymentLoadingState -> {
                cancelPayment()
            }

            is WaitForCashRegisterPaymentState -> {
                if (state.showCancelDialog) {
                    _uiState.update {
                        (it as? WaitForCashRegisterPaymentState)?.copy(showCancelDialog = false) ?: it
                    }
                } else {
                    // NOP
                }
            }

            else -> {
                // NOP
            }
        }
    }

    internal fun onCancelInWaitForCashRegisterPaymentClicked() {
        _uiState.value = WaitForCashRegisterPaymentState(showCancelDialog = true)
    }

    /**
     * Polling stops before the loading state is set so that a poll response cannot overwrite it.
     * The server transaction is then cancelled and a new payment is started from the current cart.
     * If no transaction is known, the screen stays in loading.
     */
    internal fun onCancelInWaitForCashRegisterPaymentDialogConfirmed() {
        cancelPaymentActionPolling()

        _uiState.value = PaymentLoadingState
        Track.state(TrackingEvent.ScreenView.PaymentScreenView.CashRegisterHandoverStateAborted)

        coroutineScope.launch {
            val transactionId = currentPaymentData?.transactionId ?: return@launch
            ApiClient.instance.cancelPayment(transactionId)

            // The old payment data is kept until handleInitPaymentResult replaces it. If the new
            // request cannot be built, the screen stays in loading.
            createInitPaymentRequest()?.let { initPaymentRequest ->
                val response = ApiClient.instance.initPayment(initPaymentRequest)
                handleInitPaymentResult(response)
            }
        }
    }

    internal fun onCancelInWaitForCashRegisterPaymentDialogDismissed() {
        _uiState.value = WaitForCashRegisterPaymentState(showCancelDialog = false)
    }

    /**
     * Requires the success state and hides only the dialog, leaving the selected rating in place.
     */
    internal fun onFeedbackDialogClosedClicked() {
        (_uiState.value as PaymentSuccessState).apply {
            _uiState.value = copy(showFeedbackDialog = false)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Stopping here means no server requests are made while the screen is not in the
        // foreground.
        cancelPaymentActionPolling()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Restarts polling with the time that remains from the original deadline.
        resumePaymentActionPolling()
    }

    internal fun sendUserFeedback(rating: Int?, feedback: String?, appInfo: AppInfo) {
        (_uiState.value as PaymentSuccessState).apply {
            _uiState.value = copy(showFeedbackDialog = false)
        }

        rating ?: return

        val payload = SendFeedback(
            appVersion = appInfo.appVersion,
            buildNumber = appInfo.buildNumber,
            platform = appInfo.platform,
            osVersion = appInfo.osVersion,
            rating = rating,
            feedback = feedback
        )

        coroutineScope.launch {
            val response = ApiClient.instance.sendUserFeedback(payload)

            when (response) {
                is Success -> {
                    // Only a successful send marks the rating as sent; failures leave the state
                    // unchanged.
                    _uiState.value = (_uiState.value as PaymentSuccessState).copy(userRatingWasSent = true)
                }

                is Error -> {
                }
            }
        }
    }

    /**
     * Holds the active transaction and the data that polling, the cash-register hint and the
     * deadline depend on.
     */
    private data class CurrentPaymentData(
        val transactionId: String,
        val discountedTotal: Double,
        val paymentPollingStartTimeMark: TimeMark
    )
}
