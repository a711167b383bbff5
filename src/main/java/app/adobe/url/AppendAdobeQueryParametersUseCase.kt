/*
 * Adds Adobe visitor identifiers plus a webview=android query parameter to a WebView URL when its
 * base URL contains the shop domain. Other URLs come back unchanged as a success. The redirect URL
 * is rewritten when set, otherwise the base URL, and the result goes back into that same field.
 * The closing mapping lambda logs its argument's error and yields the input URL.
 */
package app.adobe.url

import okhttp3.HttpUrl.Companion.toHttpUrl
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.webview.WebViewUrl
import environment.EnvironmentUrls
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppendAdobeQueryParametersUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val appendVisitorInfoUseCase: AppendAdobeVisitorInfoForUrlUseCase,
    private val environmentUrls: EnvironmentUrls
) {

    suspend fun appendVisitorInfo(url: WebViewUrl): TransferResult = withContext(dispatcher) {

        // The check is a plain substring match on the base URL only, even when the redirect URL is
        // the one rewritten.
        if (!url.baseUrl.containsShopDomain()) return@withContext TransferResult.success(url)

        val originalUrl = url.redirectUrl ?: url.baseUrl

        val result = when (val visitorInfoResult = appendVisitorInfoUseCase.appendInfo(originalUrl)) {
            is TransferResult.Success -> try {
                // The cast throws if the data is not a String, and toHttpUrl throws on a malformed
                // URL; both end in the catch below. A query a=1 becomes a=1&webview=android.
                val urlWithVisitorInfo = (visitorInfoResult.data as String).toHttpUrl()
                    .newBuilder().addQueryParameter("webview", "android")
                    .build()
                    .toString()

                TransferResult.success(
                    if (url.redirectUrl != null) {
                        url.copy(redirectUrl = urlWithVisitorInfo)
                    } else {
                        url.copy(baseUrl = urlWithVisitorInfo)
                    }
                )

            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(visitorInfoResult.status, visitorInfoResult.error)
        }

        result.mapIfSuccessAsync { failure ->
            Logger2.logErrorDetails(failure.error, TAG)
            // return url without visitor info
            url
        }
    }

    private fun String.containsShopDomain(): Boolean = contains(environmentUrls.shopDomain())

    companion object {
        private const val TAG = "AppendAdobeQueryParametersToShopUrlUseCase"
    }
}
