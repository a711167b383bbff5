/*
 * Drives the add-payment-method screen and publishes each result through LiveData. At construction
 * it reads two flags from the repository. addNewPaymentMethod sends a loading value and then
 * whatever Resource the repository's callback returns. onInitialPageLoaded picks the native form
 * or the web form. onCreditCardSubmit blocks cancellation and starts two timers on a Handler.
 * Whichever outcome method runs first removes both timers before publishing its Boolean result, so
 * a late timer cannot overwrite the state of a finished flow.
 */
package com.lorrilix.core.payment.methods.add

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.response.PaymentRedirectResponse
import com.lorrilix.core.payment.AddNativeFormPaymentState
import com.lorrilix.core.payment.CancellationState
import com.lorrilix.core.payment.PaymentRepository
import com.lorrilix.core.payment.PaymentRepositoryProvider
import com.lorrilix.core.payment.PaymentState
import com.lorrilix.core.payment.ResolvePaymentState
import com.lorrilix.core.payment.SwitchToWebFormPaymentState
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError

internal class AddPaymentMethodViewModel : ViewModel() {

    /**
     * Not set in init, so observers receive nothing here until onInitialPageLoaded or
     * onCreditCardSubmit runs.
     */
    private val mutablePaymentState = MutableLiveData<PaymentState>()
    private val mutableCancellationState = MutableLiveData<CancellationState>()
    private val mutableResult = MutableLiveData<Resource<Boolean>>()
    private val mutablePaymentRedirectResponse = MutableLiveData<Resource<PaymentRedirectResponse>>()
    private val mutableRealPaymentAllowed = MutableLiveData<Boolean>()

    /**
     * Fires 7 s after onCreditCardSubmit unless an outcome method removes it first, falling back
     * to the web form.
     */
    private val nativeFormTimeoutRunnable = object : Runnable {
        override fun run() {
            mutablePaymentState.setValue(SwitchToWebFormPaymentState)
        }
    }

    /**
     * Fires 10 s after submit and undoes the CANNOT_CANCEL set there.
     */
    private val addPaymentMethodCancellationAllowedRunnable = object : Runnable {
        override fun run() {
            mutableCancellationState.setValue(CancellationState.ASK_BEFORE_CANCELLATION)
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this ViewModel;
     * the runnables call setValue, so that must be the main thread.
     */
    private val handler: Handler = Handler()
    /**
     * Read once in init, so later repository changes do not affect which form onInitialPageLoaded
     * chooses.
     */
    private var nativeCreditCardFormRequested = false

    init {
        // Only onCreditCardSubmit moves this to CANNOT_CANCEL, and only the delayed runnable
        // restores it.
        mutableCancellationState.value = CancellationState.ASK_BEFORE_CANCELLATION
        mutableRealPaymentAllowed.value = PaymentRepositoryProvider.repository.getRealPaymentAllowed()
        nativeCreditCardFormRequested = PaymentRepositoryProvider.repository.getNativeCreditCardFormRequested()
    }

    val allowRealPayment: LiveData<Boolean>
        get() = mutableRealPaymentAllowed

    fun addNewPaymentMethod(id: String) {
        // Emitted before the request so observers can show progress; the callback then replaces it
        // with the repository's success or error Resource.
        mutablePaymentRedirectResponse.value = Resource.loading(null)
        PaymentRepositoryProvider.repository.addPaymentMethod(id, object : PaymentRepository.AddPaymentMethodCallback {

            override fun onAddPaymentMethodComplete(paymentRedirectResponse: Resource<PaymentRedirectResponse>) {
                mutablePaymentRedirectResponse.value = paymentRedirectResponse
            }
        })
    }

    val cancellationState: LiveData<CancellationState>
        get() = mutableCancellationState

    val paymentRedirectResponse: LiveData<Resource<PaymentRedirectResponse>>
        get() = mutablePaymentRedirectResponse

    val paymentState: LiveData<PaymentState>
        get() = mutablePaymentState

    val result: LiveData<Resource<Boolean>>
        get() = mutableResult

    fun onCreditCardSubmit() {
        mutableCancellationState.value = CancellationState.CANNOT_CANCEL
        mutablePaymentState.value = ResolvePaymentState()
        // switch to the web form after 7s, allow cancellation again after 10s
        handler.postDelayed(nativeFormTimeoutRunnable, 7000L)
        // For example, after a submit at t=0 the form switches to the web form at 7 s, but
        // cancellation stays blocked until 10 s.
        handler.postDelayed(addPaymentMethodCancellationAllowedRunnable, 10000L)
    }

    fun onInitialPageLoaded(paymentType: PaymentType) {
        // Both conditions are required: with the flag set but a non-CCARD type, the web form is
        // still used.
        if (nativeCreditCardFormRequested && paymentType === PaymentType.CCARD) {
            mutablePaymentState.value = AddNativeFormPaymentState
        } else {
            mutablePaymentState.value = SwitchToWebFormPaymentState
        }
    }

    fun onNewPaymentMethodAddedCancelled() {
        // Removing callbacks that are not pending does nothing, so these lines are safe to run
        // even if no submit happened.
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(addPaymentMethodCancellationAllowedRunnable)
        // false with success marks a cancel; the failure path also carries false but wraps it in
        // an error.
        mutableResult.setValue(Resource.success(false))
    }

    fun onNewPaymentMethodAddedFailure(type: ResourceError.Type) {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(addPaymentMethodCancellationAllowedRunnable)
        mutableResult.value = Resource.error(ResourceError.getError(type), false)
    }

    fun onNewPaymentMethodAddedSuccess() {
        handler.removeCallbacks(nativeFormTimeoutRunnable)
        handler.removeCallbacks(addPaymentMethodCancellationAllowedRunnable)
        mutableResult.setValue(Resource.success(true))
    }
}
