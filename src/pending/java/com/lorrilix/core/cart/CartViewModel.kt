/*
 * Presents the shopping cart to the UI and runs the age check that can come before payment. Cart
 * contents, evaluation and polling are handed to the cart repository. The exposed cartEvaluation
 * is the repository's evaluation adjusted by the site detection state, and instaPayOption derives
 * a payment mode from that evaluation plus the primary payment method.
 * startRecurringPaymentProcessing should be called once the cart is evaluated: it stops evaluation
 * polling and either completes at once or starts a main-thread runnable that checks age
 * verification every two seconds until it is verified, declined or fails. onDismissVerification
 * stops that polling and cancels the current request.
 */
package com.lorrilix.core.cart

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.lorrilix.core.cart.evaluation.CartEvaluated
import com.lorrilix.core.cart.evaluation.CartEvaluation
import com.lorrilix.core.cart.evaluation.CartNeedsEvaluation
import com.lorrilix.core.cart.verification.AgeVerificationDeclined
import com.lorrilix.core.cart.verification.AgeVerificationPending
import com.lorrilix.core.cart.verification.AgeVerificationRepository
import com.lorrilix.core.cart.verification.AgeVerificationState
import com.lorrilix.core.cart.verification.AgeVerificationVerified
import com.lorrilix.core.networking.verification.AgeVerificationStatus
import com.lorrilix.core.payment.PaymentInitType
import com.lorrilix.core.payment.PaymentRepositoryProvider
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepository
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.site.location.DeviceLocationPermissionsRequester
import com.lorrilix.core.support.livedata.PairTriggerLiveData
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.model.DeliveryOption
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.ContextProvider
import resources.R

open class CartViewModel : ViewModel() {

    companion object {
        /**
         * Wait between age verification requests while the returned status is neither VERIFIED nor
         * DECLINED.
         */
        private const val AGE_POLLING_DELAY_MILLIS: Long = 2_000
    }

    /**
     * Holds the last runnable started by startRecurringPaymentProcessing, so that
     * onDismissVerification can remove its pending repost from the handler.
     */
    private var ageVerificationRunnable: Runnable? = null

    private val siteRepository = SiteRepositoryProvider.repository
    internal val cartRepository = CartRepositoryProvider.repository
    internal val ageVerificationRepository = AgeVerificationRepository.getInstance()

    private val paymentRepository = PaymentRepositoryProvider.repository

    /**
     * Re-runs the instaPayOption mapping whenever either the primary payment method or the
     * repository's cart evaluation changes.
     */
    private val instaPayOptionTrigger = PairTriggerLiveData(
        PaymentRepositoryProvider.repository.primaryPaymentMethod,
        cartRepository.cartEvaluation
    )

    /**
     * Read once at construction; when false, init never asks the payment repository to fetch
     * payment methods.
     */
    private val allowInstantPay = ContextProvider.context.resources.getBoolean(R.bool.allow_instant_pay)

    /**
     * Backs ageVerificationState; in this class only the age verification runnable writes it.
     */
    internal val mutableAgeVerificationState = MutableLiveData<Resource<AgeVerificationState>>()

    val cartEvaluation: LiveData<Resource<CartEvaluation>>
    val ageVerificationState: LiveData<Resource<AgeVerificationState>>
        get() = mutableAgeVerificationState
    val instaPayOption: LiveData<InstaPayOption?>

    /**
     * Main-looper handler that runs and reposts the age verification runnable, so the runnable's
     * own state writes happen on the main thread, as MutableLiveData.value requires.
     */
    internal val handler = Handler(Looper.getMainLooper())

    init {
        // Emits null until the evaluation succeeds; after that the first matching rule wins: the
        // pay-at-cash-register-only setting, then a primary method that is not addable (instant
        // payment), else manual. Example: a successful evaluation with no value gives a total of
        // 0.0, and with no primary method and the setting off the result is InstaPayOption(0.0,
        // Manual).
        instaPayOption = Transformations.map(instaPayOptionTrigger) { data ->
            val paymentMethod = data.first

            if (data.second.status == ResourceStatus.SUCCESS) {
                val totalUndiscounted = data.second.value?.discountedTotal ?: 0.0

                // The settings are read again on each emission, so a changed preference takes
                // effect at the next trigger.
                val settings = LorrilixSettings.from(ContextProvider.context)
                return@map when {
                    settings.usePACPaymentMethodOnly -> {
                        InstaPayOption(totalUndiscounted, PaymentInitType.PayAtCashRegister)
                    }
                    paymentMethod != null && !paymentMethod.addable -> {
                        InstaPayOption(totalUndiscounted, PaymentInitType.Instant(totalUndiscounted, paymentMethod))
                    }
                    else -> {
                        InstaPayOption(totalUndiscounted, PaymentInitType.Manual)
                    }
                }
            }
            return@map null
        }

        // While site detection is still waiting, the evaluation is republished as LOADING with its
        // state set to CartNeedsEvaluation, so observers see an unevaluated cart until detection
        // ends; any other detection state passes the resource through unchanged.
        cartEvaluation = Transformations.map(
            PairTriggerLiveData(
                cartRepository.cartEvaluation,
                siteRepository.siteDetectionState
            )
        ) {
            val resource = it.first
            val siteDetectionState = it.second

            if (siteDetectionState is SiteDetectionState.WaitingForSiteDetection) {
                val loading = resource.copy(ResourceStatus.LOADING)
                loading.value?.state = CartNeedsEvaluation
                return@map loading
            } else {
                return@map resource
            }
        }

        if (allowInstantPay) {
            paymentRepository.fetchPaymentMethods()
        }
    }

    fun evaluateCart() {
        cartRepository.evaluateCart()
    }

    fun cancelCartEvaluationPolling() {
        cartRepository.cancelCartEvaluationPolling()
    }

    fun resumeCartEvaluationPolling() {
        cartRepository.resumeCartEvaluationPolling()
    }

    fun increaseQuantityInCart(cartItem: CartItem, isAutoScan: Boolean) {
        cartRepository.addOrIncrementQuantity(
            cartItem.productId,
            cartItem.source,
            cartItem.scannedCode,
            isAutoScan
        )
    }

    fun decreaseQuantityInCart(cartItem: CartItem) {
        cartRepository.removeOrDecrementQuantity(cartItem.productId)
    }

    fun selectDeliveryOption(cartItem: CartItem, option: DeliveryOption?) {
        cartRepository.selectDeliveryOption(cartItem.productId, option)
    }

    fun removeFromCart(cartItem: CartItem) {
        cartRepository.remove(cartItem.productId)
    }

    /**
     * Builds the polling step: each run reads the validation nonce and returns without doing
     * anything if there is none, leaving the state and completion untouched; otherwise it marks
     * the state pending and asks the repository to verify that nonce.
     */
    private fun getAgeVerificationRunnable(completion: () -> Unit): Runnable {
        return object : Runnable {
            override fun run() {
                val token = cartRepository.getValidationNonce() ?: return
                // this runnable is posted again while the verification is still pending
                val runnable: Runnable = this
                mutableAgeVerificationState.value = Resource.success(AgeVerificationPending(token))
                ageVerificationRepository.verifyAge(token, object : AgeVerificationRepository.VerificationCallback {
                        override fun onVerificationComplete(verificationResource: Resource<AgeVerificationStatus>) {
                            val status = verificationResource.status
                            val data = verificationResource.value
                            val error = verificationResource.error

                            // VERIFIED completes after a delay; DECLINED drops the nonce and
                            // re-evaluates the cart without ever calling completion; any other
                            // status reposts this runnable after AGE_POLLING_DELAY_MILLIS. A
                            // failed result with an error sets an error state and stops polling; a
                            // failed result without an error changes nothing and also stops
                            // polling.
                            if (status == ResourceStatus.SUCCESS) {
                                when (data) {
                                    AgeVerificationStatus.VERIFIED -> {
                                        Track.action(TrackingEvent.Action.AgeVerificationVerified)
                                        // The completion that follows is posted on a new
                                        // Handler(), not on handler, so onDismissVerification does
                                        // not remove it.
                                        mutableAgeVerificationState.value = Resource.success(AgeVerificationVerified(token))
                                        // show composed ui for 800 millis before dismiss
                                        Handler().postDelayed({ completion() }, 800)
                                    }
                                    AgeVerificationStatus.DECLINED -> {
                                        // this will clear the age verification
                                        cartRepository.clearValidationNonce()
                                        // this will trigger a re-evaluation
                                        cartRepository.evaluateCart()
                                        Track.action(TrackingEvent.Action.AgeVerificationDeclined)
                                        mutableAgeVerificationState.value = Resource.success(AgeVerificationDeclined)
                                    }
                                    else -> {
                                        // nothing to do. poll again
                                        handler.postDelayed(runnable, AGE_POLLING_DELAY_MILLIS)
                                        mutableAgeVerificationState.value = Resource.success(AgeVerificationPending(token))
                                    }
                                }
                            } else if (error != null) {
                                mutableAgeVerificationState.value = Resource.error(error, null)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Does nothing unless the current evaluation state is CartEvaluated. The evaluation polling
     * stopped below is not resumed by this method.
     */
    fun startRecurringPaymentProcessing(completion: () -> Unit) {
        if (cartRepository.cartEvaluation.value == null || cartRepository.cartEvaluation.value?.value?.state !is CartEvaluated) {
            return
        }

        // we stop the recurring cart evaluation
        cancelCartEvaluationPolling()

        val cartEvaluation = cartRepository.cartEvaluation.value?.value?.state
        if (cartEvaluation != null) {
            // Example: a CartEvaluated result that the repository says needs verification starts
            // the runnable; any other result calls completion synchronously, before this method
            // returns.
            val needsAgeVerification = cartEvaluation is CartEvaluated && ageVerificationRepository.needsVerification(cartEvaluation.result)

            if (needsAgeVerification) {
                val ageVerificationRunnable = getAgeVerificationRunnable(completion)
                // post, not postDelayed, so the first verification request goes out on the next
                // main-loop turn.
                handler.post(ageVerificationRunnable)
                this.ageVerificationRunnable = ageVerificationRunnable
            } else {
                // if no verification is needed simply call completion callback
                completion()
            }
        }
    }

    /**
     * Nothing happens when the provider or its activity is null; otherwise detection runs with a
     * permissions requester bound to that activity.
     */
    fun doSiteDetection(activityProvider: SiteRepository.ActivityProvider?) {
        if (activityProvider != null) {
            activityProvider.getActivity()?.let {
                siteRepository.doSiteDetection(
                    DeviceLocationPermissionsRequester(it))
            }
        }
    }

    fun onDismissVerification() {
        // Removes only a pending repost of the stored runnable; the request already in flight is
        // left to the repository's cancelCurrentCall.
        ageVerificationRunnable?.let { handler.removeCallbacks(it) }
        ageVerificationRepository.cancelCurrentCall()
    }
}
