/*
 * Drives a payment web view: submitPayment checks connectivity, form-encodes the body and posts
 * Loading with url, method and bytes, or else Offline or Error. The host reports each URL change
 * to onUrlChanged, which maps known callback paths to a success or failure outcome on result and
 * otherwise marks the page Finished. Every state write goes through postState, which records the
 * newest value so that a reported Error is not replaced by Finished.
 */
package app.payment.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.postEvent
import app.common.event.Event
import app.concurrent2.fold
import app.logging2.Logger2
import app.webview.filter.ErrorFilter
import app.webview.filter.UrlAllowlist
import connectivity.ConnectivityProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import redirect.FormEncoder

class PaymentWebViewModel internal constructor(
    private val connectivityProvider: ConnectivityProvider,
    private val shouldIgnoreWebRequestError: UrlAllowlist,
    private val shouldLogWebRequestError: ErrorFilter,
    private val getEncodedWebViewRequestBody: FormEncoder,
) : ViewModel(), CoroutineScope {

    /**
     * Coroutines launched from this class run in viewModelScope's context, so submitPayment work
     * is cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> get() = mutableState

    /**
     * postValue applies its value later on the main thread, so mutableState.value can lag behind;
     * this field holds the newest posted state at once for onUrlChanged to read.
     */
    @Volatile
    private var lastPostedState: ViewState? = null

    private fun postState(state: ViewState) {
        lastPostedState = state
        mutableState.postValue(state)
    }

    private val mutableResult = MutableLiveData<Event<PaymentOutcome>>()
    val result: LiveData<Event<PaymentOutcome>> get() = mutableResult

    fun reportError() {
        postState(ViewState.Error)
    }

    // The payment providers report the outcome by redirecting to callback URLs.
    fun onUrlChanged(url: String) {
        when {
            "/callback/paygate/success/" in url || "/callback/paypal/success/" in url -> {
                mutableResult.postEvent(PaymentOutcome.PaymentSuccessful)
            }
            "/callback/paygate/failure/" in url || "/callback/paypal/cancel/" in url -> {
                mutableResult.postEvent(PaymentOutcome.PaymentFailed)
            }
            else -> {
                // Keeps an earlier Error visible: after reportError, a later change to an ordinary
                // page URL leaves the state as Error instead of Finished.
                if (lastPostedState !is ViewState.Error) {
                    postState(ViewState.Finished)
                }
            }
        }
    }

    fun shouldIgnoreRequestError(uri: String): Boolean {
        return shouldIgnoreWebRequestError.isAllowed(uri)
    }

    fun shouldLogRequestError(errorDesc: String): Boolean {
        return shouldLogWebRequestError.shouldReport(errorDesc)
    }

    fun submitPayment(url: String, method: String, bodyParams: Map<String, String>) {
        launch {
            when {
                // Checked first, so when offline nothing is encoded and Offline is posted.
                !connectivityProvider.isConnected -> {
                    postState(ViewState.Offline)
                }
                else -> {
                    // On success this posts Loading carrying the encoded bytes; on failure it
                    // posts Error and logs the cause.
                    getEncodedWebViewRequestBody.encodeForm(bodyParams)
                        .fold<ByteArray>(
                            success = { value -> postState(ViewState.Loading(url, method, value)) },
                            failure = {
                                postState(ViewState.Error)
                                Logger2.logErrorDetails(it, "PaymentWebViewModel@getEncodedRequestBody", "Error when encoding webview requestbody")
                            },
                        )
                }
            }
        }
    }

    sealed class PaymentOutcome {
        data object PaymentSuccessful : PaymentOutcome()
        data object PaymentFailed : PaymentOutcome()
    }

    sealed class ViewState {
        class Loading(
            val url: String,
            val method: String,
            val encodedRequestBody: ByteArray,
        ) : ViewState() {

            /**
             * ByteArray compares by identity, so equality and hashCode use the body's contents;
             * bodies with equal bytes held in separate arrays compare equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as Loading
                return encodedRequestBody.contentEquals(other.encodedRequestBody)
            }

            override fun hashCode(): Int = encodedRequestBody.contentHashCode()

            /**
             * Prints the body bytes as a list rather than the array's identity string.
             */
            override fun toString(): String =
                "Loading(url=" + url + ", method=" + method + ", encodedRequestBody=" + encodedRequestBody.contentToString() + ")"
        }

        data object Error : ViewState()
        data object Offline : ViewState()
        data object Finished : ViewState()
    }

    companion object
}
