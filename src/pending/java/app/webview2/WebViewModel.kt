/*
 * Drives a web view screen by publishing WebViewState values through LiveData that the screen
 * observes. loadPage checks connectivity, then resolves the redirect URL and, when asked, builds a
 * form-encoded body holding the access token, combining both into a Loaded state. Failures on that
 * path are logged and fall back to loading the unresolved URL without a body. The other methods
 * set the error, finished and leave-dialog states directly, and markFinished leaves an existing
 * error state in place.
 */
package app.webview2

import android.webkit.WebResourceRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adobe.url.RedirectUrlProcessor
import app.concurrent2.awaitAndDispatch
import app.concurrent2.failure
import app.concurrent2.runPair
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.useragent.ClientInfo
import connectivity.ConnectivityProvider
import environment.EnvironmentUrls
import kotlinx.coroutines.launch
import redirect.FormEncoder
import signin.SignOnLoader

class WebViewModel(
    private val connectivityProvider: ConnectivityProvider,
    private val getAccessToken: SignOnLoader,
    private val getEncodedWebViewRequestBody: FormEncoder,
    private val encodeUrlAndAppendTrackingParameters: RedirectUrlProcessor,
    private val userAgent: ClientInfo,
    private val environmentUrls: EnvironmentUrls
) : ViewModel() {

    private val stateLiveData = MutableLiveData<WebViewState>()
    val state = stateLiveData as LiveData<WebViewState>

    // Removes the "Version der App:" label from the loaded page
    private val hideVersionScript = "javascript:(function()" +
            "{ document.body.innerHTML = document.body.innerHTML.replace('Version der App:', '')} )()"

    /**
     * Yields a null body when encoding is off. Otherwise it loads the access token, puts its
     * string form under the accessToken key and form-encodes that map, passing on the reason and
     * cause of whichever step fails and turning thrown exceptions into failures.
     */
    private suspend fun fetchEncodedBody(
        encodeRequestBody: Boolean
    ): TransferResult<ByteArray?> =
        if (encodeRequestBody) {
            when (val response = getAccessToken.load()) {
                is TransferResult.Success -> try {
                    when (val encoded = getEncodedWebViewRequestBody.encodeForm(
                        mapOf(Pair("accessToken", response.data.toString()))
                    )) {
                        is TransferResult.Success -> try {
                            TransferResult.success<ByteArray?>(encoded.data)
                        } catch (ex: Exception) {
                            TransferResult.failure<ByteArray?>(ex)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(encoded.reason, encoded.cause)
                    }
                } catch (ex: Exception) {
                    TransferResult.failure<ByteArray?>(ex)
                }
                is TransferResult.Failure -> TransferResult.Failure(response.reason, response.cause)
            }
        } else {
            TransferResult.success(null)
        }

    /**
     * Returns the version-hiding script only for a URL equal to webViewUrl(); any other URL gets
     * an empty string.
     */
    fun scriptForUrl(url: String?): String =
        if (url == environmentUrls.webViewUrl()) hideVersionScript else ""

    fun hideLeaveDialog() {
        // Stays in the Leaving state but hides the dialog and drops the stored request.
        stateLiveData.value = WebViewState.Leaving(false, null)
    }

    fun loadPage(url: String, encodeRequestBody: Boolean) = viewModelScope.launch {
        // When offline, the method stops before any redirect or token work.
        if (connectivityProvider.isOffline()) {
            stateLiveData.value = WebViewState.Offline
            return@launch
        }

        // The first block builds the result, the second publishes a successful state and the third
        // handles a failure.
        awaitAndDispatch(
            {
                when (val result = runPair(
                    { encodeUrlAndAppendTrackingParameters.resolveRedirectUrl(url) },
                    { fetchEncodedBody(encodeRequestBody) })) {
                    is TransferResult.Success -> try {
                        val resolvedUrl = result.data.first
                        val encodedBody = result.data.second
                        TransferResult.success(WebViewState.Loaded(resolvedUrl, userAgent.toString(), encodedBody))
                    } catch (ex: Exception) {
                        TransferResult.failure<WebViewState.Loaded>(ex)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(result.reason, result.cause)
                }
            },
            {
                stateLiveData.value = it
            },
            {
                Logger2.logSafely(it.fullMessage, it.cause, "WebViewModel")
                // Falls back to the original, unresolved url with no body, so a failed redirect or
                // token step still shows a page.
                stateLiveData.value = WebViewState.Loaded(url, userAgent.toString(), null)
            }
        )
    }

    fun showAuthError() {
        stateLiveData.value = WebViewState.AuthError
    }

    fun showError() {
        stateLiveData.value = WebViewState.Error
    }

    fun markFinished() {
        // A null current value matches neither error, so it is replaced by Finished. Error and
        // AuthError are kept, so a page that finishes loading does not hide them.
        stateLiveData.value.let { current ->
            if (current != WebViewState.AuthError && current != WebViewState.Error)
                stateLiveData.value = WebViewState.Finished
        }
    }

    fun showLeaveDialog(lastRequest: WebResourceRequest) {
        stateLiveData.value = WebViewState.Leaving(true, lastRequest)
    }

    private companion object
}
