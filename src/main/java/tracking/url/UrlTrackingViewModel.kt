/*
 * Turns a URL into its redirect form with tracking parameters and publishes the result on a shared
 * flow that observers collect.
 */
package tracking.url

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.click.debounce.emitSuspend
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.adobe.url.RedirectUrlProcessor

class UrlTrackingViewModel(private val encodeUrlAndAppendTrackingParameters: RedirectUrlProcessor) : ViewModel() {
    private val urlFlow = MutableSharedFlow<String>()
    /**
     * The flow has no replay, so a collector that subscribes after an emission does not get
     * earlier URLs.
     */
    val urls = urlFlow.asSharedFlow()

    /**
     * Runs in viewModelScope, so a resolution still running is cancelled when the ViewModel is
     * cleared. Returns the launched Job.
     */
    fun encodeAndPublish(url: String) = viewModelScope.launch {
        awaitAndDispatch<String>({ encodeUrlAndAppendTrackingParameters.resolveRedirectUrl(url) }, onSuccess = { urlFlow.emitSuspend(it) }) {
            // On failure the unencoded url is published instead
            urlFlow.emitSuspend(url)
        }
    }
}
