/*
 * Serves suggestions for a query from a local cache, fetching from the remote source only when the
 * cache load fails or a full reload is requested. store reads the cache first. refreshSuggestions
 * picks the page to request from the cached list's size, fetchRemoteSuggestions checks
 * connectivity and maps remote entries, and the fetched page is written back through the cache
 * repository. A success carries a pair of the suggestion list and the all-loaded flag, and cast or
 * mapping exceptions become failures through ResultFactory.
 */
package app.storage3

import app.suggestion.remote.RemoteSuggestionSource
import app.suggestion.format.SuggestionFormatter as SuggestionMapper
import connectivity.ConnectivityProvider
import app.concurrent2.ResultFactory
import app.concurrent2.failureOf
import app.concurrent2.runAsyncBlock
import app.concurrent2.success
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.Suggestion
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.SuggestionCache
import app.dispatchers.TransferResult
import suggestion.cache.SuggestionRepository as CacheSuggestionRepository

class SuggestionRepository(
    private val local: CacheSuggestionRepository,
    private val remote: RemoteSuggestionSource,
    private val connection: ConnectivityProvider,
    private val toSuggestion: SuggestionMapper,
    private val pageSize: Int
) : SessionStore {

    override suspend fun store(
        query: String,
        fullReload: Boolean
    ): TransferResult {
        val cached = local.loadSuggestionCache(query)
        // A failed cache load counts as a miss and leads to a remote fetch of page 1. Without
        // fullReload, a cache hit never touches the network.
        return if (cached is TransferResult.Failure) {
            refreshSuggestions(query, null)
        } else {
            try {
                // These casts assume a successful cache load carries a SuggestionCache. Any other
                // data type throws, and the catch below turns that into a failure.
                val suggestionList = ((cached as TransferResult.Success).data as SuggestionCache).suggestions
                val loadingFinished = (cached.data as SuggestionCache).allItemsLoaded
                when {
                    fullReload -> refreshSuggestions(query, suggestionList)
                    else -> TransferResult.runAsyncBlock { suggestionList to loadingFinished }
                }
            } catch (e: Exception) {
                ResultFactory.fromException(e)
            }
        }
    }

    private suspend fun refreshSuggestions(query: String, list: List<Suggestion>?): TransferResult {
        // With pageSize 20 and 45 cached items, 45 / 20 + 1 requests page 3. With no cached list,
        // page 1 is requested.
        val remoteData = fetchRemoteSuggestions(query, pageCount(list?.size))
        if (remoteData is TransferResult.Failure) {
            return TransferResult.Failure(remoteData.status, remoteData.error)
        }
        return try {
            @Suppress("UNCHECKED_CAST")
            val rawData = (remoteData as TransferResult.Success).data as List<Suggestion>
            val hasMore = hasMorePages(list, rawData)
            // Only the newly fetched page is passed to the cache, with the hasMorePages result as
            // the third argument. The pair returned to the caller is read back from the saved
            // cache, not from rawData.
            val savedCache = local.saveSuggestionCache(query, rawData, hasMore)
            if (savedCache is TransferResult.Failure) {
                TransferResult.Failure(savedCache.status, savedCache.error)
            } else {
                val cacheValue = (savedCache as TransferResult.Success).data as SuggestionCache
                TransferResult.success(cacheValue.suggestions to cacheValue.allItemsLoaded)
            }
        } catch (e: Exception) {
            ResultFactory.fromException(e)
        }
    }

    private suspend fun fetchRemoteSuggestions(
        query: String,
        page: Int
    ): TransferResult {
        // This check comes before the remote call, so an offline device gets a failure without a
        // request being sent.
        if (connection.isDisconnected) {
            return noConnectionError()
        }

        val rawList = remote.fetchSuggestions(query, page, pageSize)
        return if (rawList is TransferResult.Failure) {
            TransferResult.Failure(rawList.status, rawList.error)
        } else {
            try {
                @Suppress("UNCHECKED_CAST")
                val entries = ((rawList as TransferResult.Success).data as List<de.mineto.app.repository.shoppinglist.suggestion.model.remote.RemoteSuggestion>).map { toSuggestion.map(it) }
                TransferResult.success(entries)
            } catch (e: Exception) {
                ResultFactory.fromException(e)
            }
        }
    }

    /**
     * pageSize must not be zero, since it is the divisor here.
     */
    private fun pageCount(size: Int?) = (size ?: 0) / pageSize + 1

    // True when the fetched page is empty, ends with an already known item, or is not a full page
    private fun hasMorePages(list: List<Suggestion>?, raw: List<Suggestion>) =
        raw.isEmpty() || (list?.contains(raw.last()) ?: false) || raw.size % pageSize != 0

    companion object {
        private fun noConnectionError() = TransferResult.failureOf("Device is not connected to the internet")
    }
}
