package app.searchhistory

import app.dispatchers.TransferResult

/**
 * The shop search's recent terms: read (List<String>, newest first), a searched term put in front
 * (at most five kept), and a single term handled on its own.
 */
interface SearchTermsHistoryRepository {
    suspend fun getPreviousSearchTerms(): TransferResult

    suspend fun updateSearchTerms(searchTerm: String): TransferResult

    suspend fun saveSearchTerm(searchTerm: String): TransferResult
}
