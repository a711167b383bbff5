package app.search2

import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.search.SearchHistoryStore
import app.searchhistory.SearchTermsHistoryRepository

class SearchHistoryRepository(private val previousSearchTermsLocal: SearchHistoryStore) : SearchTermsHistoryRepository {

    override suspend fun getPreviousSearchTerms(): TransferResult<List<String>> {
        return previousSearchTermsLocal.getPreviousSearchTerms().mapIfSuccessAsync { emptyList() }
    }

    override suspend fun updateSearchTerms(searchTerm: String): TransferResult<Unit> {
        val storedTerms = previousSearchTermsLocal.getPreviousSearchTerms()
        // Each step passes an earlier Failure on unchanged, keeping its error and exception.
        val withNewTerm: TransferResult<Set<String>> = when (storedTerms) {
            is TransferResult.Success -> try {
                // The new term goes first and the set drops any older copy of it, so a repeated
                // term moves to the front. Example: stored ["b", "a"] plus " a " gives ["a", "b"].
                TransferResult.success(setOf(searchTerm.trim()) + storedTerms.value)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(storedTerms.error, storedTerms.exception)
        }
        val withoutWildcards: TransferResult<List<String>> = when (withNewTerm) {
            is TransferResult.Success -> try {
                // Runs after trimming, so " * " is dropped too and a wildcard search is never
                // stored.
                TransferResult.success(withNewTerm.value.filter { it !in WildcardList })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(withNewTerm.error, withNewTerm.exception)
        }
        // The new term comes first, so only the five newest terms are kept
        val latestTerms: TransferResult<List<String>> = when (withoutWildcards) {
            is TransferResult.Success -> try {
                TransferResult.success(withoutWildcards.value.take(5))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(withoutWildcards.error, withoutWildcards.exception)
        }
        return when (latestTerms) {
            is TransferResult.Success -> try {
                // An exception thrown while storing is returned as a Failure instead of
                // propagating.
                previousSearchTermsLocal.storeSearchTerms(latestTerms.value)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(latestTerms.error, latestTerms.exception)
        }
    }

    override suspend fun saveSearchTerm(searchTerm: String): TransferResult<Unit> {
        // Unlike updateSearchTerms, this does not trim, filter wildcards or apply the five-term
        // limit.
        return previousSearchTermsLocal.addSearchTerm(searchTerm)
    }

    companion object {
        private val WildcardList = listOf("*")
    }
}
