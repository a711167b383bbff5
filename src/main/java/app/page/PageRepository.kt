/*
 * Fetches shop teasers from ShopTeasersApi by nesting the call inside ApiCalls.safeApiCall, which
 * is in turn passed to connectivityProvider.runWhenConnected; the caller gets whatever
 * runWhenConnected returns.
 */
package app.page

import app.concurrent2.ApiCalls
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.teaser.remote.ShopTeasersApi
import resources.StringProvider

class PageRepository(
    private val source: ShopTeasersApi,
    private val connectivityProvider: ConnectivityProvider,
    private val contentStackKeyProvider: StringProvider
) {
    suspend fun fetchWhenOnline() = connectivityProvider.runWhenConnected {
        ApiCalls.safeApiCall(TransferResult) {
            // The subheading from contentStackKeyProvider goes in as the first argument and the
            // heading as the second.
            source.fetchTeasers(
                contentStackKeyProvider.subheading,
                contentStackKeyProvider.heading
            )
        }
    }
}
