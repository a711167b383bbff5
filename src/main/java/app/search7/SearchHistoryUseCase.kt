/*
 * Trims a query and returns an error result if fewer than three characters remain. Otherwise it
 * reads the stored terms from the repository's refresh result and moves the term to the end,
 * dropping the oldest entry when full. It then submits the new list back. Failures from the read
 * are passed on, and exceptions while updating become failure results.
 */
package app.search7

import repository.BalanceRepository
import app.concurrent2.error
import app.concurrent2.failure
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import recipesearch.RecentSearchTerms

class SearchHistoryUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val searchRepository: BalanceRepository
) {

    companion object {
        /**
         * One entry is dropped before adding once this size is reached, so a list of three stays
         * at three: [a,b,c] plus d gives [b,c,d].
         */
        private const val MAX_HISTORY_SIZE = 3
    }

    suspend fun addSearch(query: String) = withContext(dispatcher) {
        val search = query.trim()
        when {
            // For example " ab " trims to "ab", length 2, and is returned as an error carrying the
            // trimmed text.
            search.length < 3 -> {
                TransferResult.error(search)
            }
            else -> {
                updateHistory(search)
            }
        }
    }

    private suspend fun updateHistory(query: String): TransferResult {
        return when (val result = searchRepository.refresh() as TransferResult) {
            is TransferResult.Success -> {
                try {
                    val terms = (result.data as RecentSearchTerms).terms.toMutableList()
                    // Removing a duplicate before adding keeps the term once and moves it last:
                    // [a,b] plus a gives [b,a].
                    toggleHistoryEntry(terms, query)
                    terms.add(query)
                    searchRepository.submitRequest(RecentSearchTerms(terms)) as TransferResult
                } catch (e: Exception) {
                    // Catches a failed cast of the result data and any exception thrown while
                    // submitting.
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    // An existing term is removed so it can be re-added last; otherwise the oldest is dropped once the history is full.
    private fun toggleHistoryEntry(terms: MutableList<String>, query: String) {
        when {
            terms.contains(query) -> terms.remove(query)
            terms.size >= MAX_HISTORY_SIZE -> terms.removeFirstOrNull()
        }
    }
}
