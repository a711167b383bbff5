/*
 * Runs the repository's save of a search term on the injected dispatcher. The calling coroutine
 * suspends until the save returns, then resumes in its own context.
 */
package app.search.suggestions

import app.searchhistory.SearchTermsHistoryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchTermsInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val searchTermsHistoryRepository: SearchTermsHistoryRepository
) {

    suspend fun saveSearchTerm(label: String) =
        withContext(dispatcher) {
            searchTermsHistoryRepository.saveSearchTerm(label)
        }
}
