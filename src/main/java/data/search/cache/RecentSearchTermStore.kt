/*
 * Keeps recently used search terms in an ObjectBox box as LocalRecentlyUsedSearchTerm entities
 * while exposing plain terms to callers. Reads and writes run through runAsyncOutcome into a
 * TransferResult, and a store is followed by a full reread.
 */
package data.search.cache

import app.concurrent2.failureOf
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import de.mineto.app.repository.recipe.search.local.model.LocalRecentlyUsedSearchTerm
import io.objectbox.Box
import recipesearch.RecentSearchTerms

internal class RecentSearchTermStore(
    private val boxStore: Box<LocalRecentlyUsedSearchTerm>
) {

    suspend fun fetchSearchTerms(): TransferResult = runAsyncOutcome(::readAllTerms)

    private fun readAllTerms(): RecentSearchTerms {
        // Only the searchTerm field of each entity is kept, in the order the box returns them.
        val localRecentlyUsedSearchTerms = boxStore.all.map { it.searchTerm }

        return RecentSearchTerms(localRecentlyUsedSearchTerms)
    }

    // After a successful save the stored search terms are read back.
    suspend fun storeSearchTerms(terms: RecentSearchTerms): TransferResult =
        when (val result = runAsyncOutcome { saveTerms(terms) }) {
            is TransferResult.Success -> try {
                fetchSearchTerms()
            } catch (e: Exception) {
                // A reread that throws is reported as a failure result instead of propagating.
                TransferResult.failureOf(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    private fun saveTerms(terms: RecentSearchTerms) = terms.terms.forEach { term ->
        boxStore.put(LocalRecentlyUsedSearchTerm(term))
    }
}
