/*
 * Wraps the suggestion search call so every outcome, including thrown errors, comes back as a
 * TransferResult.
 */
package app.suggestion.remote

import app.concurrent2.success
import app.dispatchers.TransferResult
import app.suggestion2.SuggestionSearchService
import retrofit2.HttpException

/** The suggestions from the shop's suggestion search; an unsuccessful answer fails with its HTTP status. */
class RemoteSuggestionSourceImpl(private val searchService: SuggestionSearchService) : RemoteSuggestionSource {

    override suspend fun fetchSuggestions(query: String, page: Int, pageSize: Int): TransferResult =
        try {
            val response = searchService.searchSuggestions(query, page, pageSize)
            // A successful answer with no body becomes an empty list, so a Success always holds a
            // list. An unsuccessful one keeps its HTTP status in the HttpException.
            if (response.isSuccessful) TransferResult.success(response.body().orEmpty())
            else TransferResult.fromException(HttpException(response))
        } catch (e: Exception) {
            // Network and parsing errors thrown by the call end up as a failure here instead of
            // propagating.
            TransferResult.fromException(e)
        }
}
