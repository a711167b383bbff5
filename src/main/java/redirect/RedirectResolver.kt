/*
 * Splits a link at its first redirectUrl= marker into a WebViewUrl, on the injected dispatcher,
 * with the result wrapped in a TransferResult. Links without the marker keep the whole URL as base
 * and have no redirect.
 */
package redirect

import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import app.webview.WebViewUrl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RedirectResolver(
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun resolveRedirect(url: String): TransferResult = withContext(dispatcher) {

        AsyncOutcomes.runAsyncBlock(TransferResult.Companion) {
            val splitUrl = url.split("redirectUrl=")
            if (splitUrl.size > 1) {
                // redirect URL found
                val remainingUrl = splitUrl[0]
                // Later pieces are rejoined without the marker, so any repeated marker is dropped:
                // a=1&redirectUrl=x?redirectUrl=y gives the redirect x?y.
                val rawRedirectUrl = splitUrl.subList(1, splitUrl.size).joinToString("")

                WebViewUrl(
                    baseUrl = remainingUrl + "redirectUrl=",
                    redirectUrl = rawRedirectUrl
                )
            } else {
                // no redirect URL in link, no further action needed
                WebViewUrl(
                    baseUrl = url,
                    redirectUrl = null
                )
            }
        }
    }

    companion object
}
