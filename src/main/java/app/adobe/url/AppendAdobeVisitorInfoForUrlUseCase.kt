/*
 * Asks the Adobe Identity SDK to append visitor identifiers to a URL, on the given dispatcher. Its
 * callback is bridged into a suspending TransferResult. Both callback paths resume the
 * continuation once, so SDK errors and blank replies resolve to the unchanged input URL rather
 * than a failure.
 */
package app.adobe.url

import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import app.logging2.Logger2
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Identity
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppendAdobeVisitorInfoForUrlUseCase(private val dispatcher: CoroutineDispatcher) {

    suspend fun appendInfo(url: String): TransferResult = withContext(dispatcher) {
        TransferResult.withTimeoutOutcome { continuation ->
            Identity.appendVisitorInfoForURL(url, object : AdobeCallbackWithError<String?> {
                override fun fail(error: AdobeError?) {
                    // A null error is reported as UNEXPECTED_ERROR, so the logged message always
                    // has a name and code.
                    val resolvedError = error ?: AdobeError.UNEXPECTED_ERROR
                    val errorMessage =
                        "Adobe visitor info could not be appended to url: ${resolvedError.errorName} (error code: ${resolvedError.errorCode})"

                    Logger2.logSafely(errorMessage, IllegalStateException(errorMessage), TAG)
                    continuation.resume(url)
                }

                override fun call(value: String?) {
                    Logger2.logDebug("URL with Adobe Ids: $value", tag = TAG)
                    // A null reply or an empty or whitespace-only string falls back to the input
                    // URL.
                    continuation.resume(value?.takeUnless { it.isBlank() } ?: url)
                }
            })
        }.mapIfSuccessAsync {
            url
        }
    }

    private companion object {
        const val TAG = "AppendAdobeVisitorInfoForUrlUseCase"
    }
}
