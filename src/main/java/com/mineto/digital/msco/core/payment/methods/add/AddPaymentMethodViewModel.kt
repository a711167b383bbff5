/*
 * Backs the add-payment-method screen. It asks the repository for a redirect response, then picks
 * a native or web form. After a card submit it starts two delayed timers: one switches to the web
 * form at 7 s and one allows cancelling again at 10 s. Success, failure, cancellation and
 * onCleared all remove both timers first. Screens observe the read-only LiveData getters, which
 * expose the private mutable fields.
 */
package com.mineto.digital.msco.core.payment.methods.add

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.response.PaymentRedirectResponse
import com.mineto.digital.msco.core.payment.AddNativeFormPaymentState
import com.mineto.digital.msco.core.payment.CancellationState
import com.mineto.digital.msco.core.payment.PaymentRepositoryProvider
import com.mineto.digital.msco.core.payment.ResolvePaymentState
import com.mineto.digital.msco.core.payment.SwitchToWebFormPaymentState
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError

class AddPaymentMethodViewModel : ViewModel() {

  val paymentRedirectResponse: LiveData<Resource<PaymentRedirectResponse>>
    get() = mutablePaymentRedirectResponse
  val cancellationState: LiveData<CancellationState>
    get() = mutableCancellationState
  /**
   * Typed Any because it carries AddNativeFormPaymentState, SwitchToWebFormPaymentState or a new
   * ResolvePaymentState instance.
   */
  val paymentState: LiveData<Any>
    get() = mutablePaymentState
  val allowRealPayment: LiveData<Boolean>
    get() = mutableRealPaymentAllowed
  val result: LiveData<Resource<Boolean>>
    get() = mutableResult

  private val mutablePaymentState = MutableLiveData<Any>()
  private val mutableCancellationState = MutableLiveData<CancellationState>()
  private val mutableResult: MutableLiveData<Resource<Boolean>> = MutableLiveData()
  private val mutablePaymentRedirectResponse: MutableLiveData<Resource<PaymentRedirectResponse>> = MutableLiveData()
  private val mutableRealPaymentAllowed = MutableLiveData<Boolean>()
  /**
   * The no-argument Handler binds to the looper of the constructing thread, and the runnables set
   * LiveData values on that thread.
   */
  private val handler = Handler()
  /**
   * Read once at construction, so later changes in the repository are not seen by
   * onInitialPageLoaded.
   */
  private var nativeCreditCardFormRequested = PaymentRepositoryProvider.repository.nativeCreditCardFormRequested
  /**
   * Kept as one stored instance so removeCallbacks can match it, because a fresh lambda would not
   * cancel the posted one.
   */
  private val nativeFormTimeoutRunnable = Runnable { mutablePaymentState.value = SwitchToWebFormPaymentState }
  private val addPaymentMethodCancellationAllowedRunnable =
      Runnable { mutableCancellationState.value = CancellationState.ASK_BEFORE_CANCELLATION }

  init {
    mutableCancellationState.value = CancellationState.ASK_BEFORE_CANCELLATION
    mutableRealPaymentAllowed.value = PaymentRepositoryProvider.repository.realPaymentAllowed
  }

  fun addNewPaymentMethod(id: String) {
    // Loading is emitted first so observers show progress before the repository callback replaces
    // it.
    mutablePaymentRedirectResponse.value = Resource.loading(null)
    PaymentRepositoryProvider.repository.
        addPaymentMethod(id) {
          // This uses setValue, so the callback must run on the main thread.
          mutablePaymentRedirectResponse.value = it
        }
  }

  fun onInitialPageLoaded(paymentType: PaymentType) {
    // For example, flag true with CCARD shows the native form, while flag false or any other type
    // switches to the web form.
    if (nativeCreditCardFormRequested && paymentType == PaymentType.CCARD) {
      mutablePaymentState.value = AddNativeFormPaymentState
    } else {
      mutablePaymentState.value = SwitchToWebFormPaymentState
    }
  }

  fun onCreditCardSubmit() {
    // A new CANNOT_CANCEL instance is created on each submit.
    mutableCancellationState.value = CancellationState.CANNOT_CANCEL()
    mutablePaymentState.value = ResolvePaymentState()

    // Fall back to the web form, and later allow cancelling again, if no result arrives in time
    handler.postDelayed(nativeFormTimeoutRunnable, 7000)
    // Because 10000 exceeds 7000, the web form appears 3 s before cancelling is allowed again.
    handler.postDelayed(addPaymentMethodCancellationAllowedRunnable, 10000)
  }

  fun onNewPaymentMethodAddedFailure(type: ResourceError.Type) {
    // Removing both timers first stops a late fallback from overriding the reported outcome.
    handler.removeCallbacks(nativeFormTimeoutRunnable)
    handler.removeCallbacks(addPaymentMethodCancellationAllowedRunnable)
    mutableResult.value = Resource.error(ResourceError.getError(type), false)
  }

  fun onNewPaymentMethodAddedSuccess() {
    handler.removeCallbacks(nativeFormTimeoutRunnable)
    handler.removeCallbacks(addPaymentMethodCancellationAllowedRunnable)
    // Success carries true for an added method, while cancellation below reports success with
    // false.
    mutableResult.value = Resource.success(true)
  }

  fun onNewPaymentMethodAddedCancelled() {
    handler.removeCallbacks(nativeFormTimeoutRunnable)
    handler.removeCallbacks(addPaymentMethodCancellationAllowedRunnable)
    mutableResult.value = Resource.success(false)
  }

  override fun onCleared() {
    // Pending timers are dropped so they cannot fire after the ViewModel is gone.
    handler.removeCallbacks(nativeFormTimeoutRunnable)
    handler.removeCallbacks(addPaymentMethodCancellationAllowedRunnable)
    super.onCleared()
  }
}
