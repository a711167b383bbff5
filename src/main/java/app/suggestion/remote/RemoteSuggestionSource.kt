package app.suggestion.remote

import app.dispatchers.TransferResult

/** The shop's product suggestions for a term, page by page (Success: List<RemoteSuggestion>). */
interface RemoteSuggestionSource {

    suspend fun fetchSuggestions(query: String, page: Int, pageSize: Int): TransferResult
}
