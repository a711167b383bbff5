/*
 * Runs a URL through three steps on the given dispatcher: the resolver divides it, the Adobe
 * visitor info is appended, then link parameters are encoded. Each step takes the previous step's
 * Success data, cast to WebViewUrl. A Failure skips all later steps and is rebuilt with the same
 * status and error, so the first failure is what the caller gets.
 */
package app.adobe.url

import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.webview.WebViewUrl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import redirect.RedirectResolver
import redirect.UrlEncoder

class RedirectUrlProcessor(
    private val dispatcher: CoroutineDispatcher,
    private val divideWebViewUrl: RedirectResolver,
    private val appendParams: AppendAdobeQueryParametersUseCase,
    private val encodeRedirectUrlUseCase: UrlEncoder,
) {

    suspend fun resolveRedirectUrl(url: String): TransferResult =
        withContext(dispatcher) {
            // 1) Divide the WebView URL
            val divided: TransferResult = divideWebViewUrl.resolveRedirect(url)
            // 2) Add the Adobe query parameters; an exception becomes a failure result
            val appended: TransferResult = when (divided) {
                is TransferResult.Success -> try {
                    // The cast throws if the resolver's Success data is not a WebViewUrl. The
                    // catch below turns that into a failure result, like any exception from the
                    // append step.
                    appendParams.appendVisitorInfo(divided.data as WebViewUrl)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(divided.status, divided.error)
            }
            // 3) Encode the redirect URL; an exception becomes a failure result
            when (appended) {
                is TransferResult.Success -> try {
                    encodeRedirectUrlUseCase.encodeLinkParams(appended.data as WebViewUrl)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(appended.status, appended.error)
            }
        }
}
