/*
 * Keeps a short list of past search terms in a SearchHistoryStore. updateSearchTerms loads the
 * stored terms and puts the new term first. It then drops wildcard entries, trims the list to five
 * and saves it. Each stage passes a Failure through unchanged and turns a thrown exception into a
 * failure result.
 */
package app.search2

import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.search.SearchHistoryStore
import app.searchhistory.SearchTermsHistoryRepository

@Suppress("UNCHECKED_CAST")
class SearchHistoryRepository(private val previousSearchTermsLocal: SearchHistoryStore) : SearchTermsHistoryRepository {

    override suspend fun getPreviousSearchTerms(): TransferResult {
        return previousSearchTermsLocal.loadTerms().mapIfSuccessAsync { emptyList<String>() }
    }

    override suspend fun updateSearchTerms(searchTerm: String): TransferResult {
        val storedTerms = previousSearchTermsLocal.loadTerms()
        val withNewTerm: TransferResult = when (storedTerms) {
            is TransferResult.Success -> try {
                // Putting the trimmed term in a one-element set first and adding the list keeps
                // insertion order and drops repeats. For example, " tea " with stored ["milk",
                // "tea"] gives {"tea", "milk"}, which moves an old term to the front. A stored
                // value that is not a list throws here and becomes a failure.
                TransferResult.success(setOf(searchTerm.trim()) + (storedTerms.data as List<String>))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(storedTerms.status, storedTerms.error)
        }
        val withoutWildcards: TransferResult = when (withNewTerm) {
            is TransferResult.Success -> try {
                // Filtering a Set returns a List, which is why the next stage casts to List rather
                // than Set.
                TransferResult.success((withNewTerm.data as Set<String>).filter { it !in WildcardList })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(withNewTerm.status, withNewTerm.error)
        }
        // The new term comes first, so only the five newest terms are kept
        val latestTerms: TransferResult = when (withoutWildcards) {
            is TransferResult.Success -> try {
                TransferResult.success((withoutWildcards.data as List<String>).take(5))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(withoutWildcards.status, withoutWildcards.error)
        }
        return when (latestTerms) {
            is TransferResult.Success -> try {
                // The store's own save result is returned as is; an exception from saveTerms is
                // turned into a failure result.
                previousSearchTermsLocal.saveTerms(latestTerms.data as List<String>)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(latestTerms.status, latestTerms.error)
        }
    }

    override suspend fun saveSearchTerm(searchTerm: String): TransferResult {
        // Forwards to the store's removeTerm and returns its result without further steps.
        return previousSearchTermsLocal.removeTerm(searchTerm)
    }

    companion object {
        /**
         * Only exact matches are removed, so "*" is dropped but "tea*" is kept.
         */
        private val WildcardList = listOf("*")
    }
}
