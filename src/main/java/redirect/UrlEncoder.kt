package redirect

import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import app.webview.WebViewUrl
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Handles URL encoding of the redirect part of a link.
 */
class UrlEncoder(
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The work runs on the injected dispatcher, wrapped by AsyncOutcomes.runAsyncBlock.
     */
    suspend fun encodeLinkParams(url: WebViewUrl): TransferResult = withContext(dispatcher) {

        AsyncOutcomes.runAsyncBlock(TransferResult.Companion) {
            // A null redirectUrl stays null; otherwise URLEncoder turns spaces into '+' and '&'
            // into '%26'.
            url.copy(redirectUrl = url.redirectUrl?.let { encodeComponent(it) })
                .fullUrl
        }
    }

    // Encode a single value following the application/x-www-form-urlencoded spec.
    private fun encodeComponent(value: String): String =
        URLEncoder.encode(value, "UTF-8")
}
