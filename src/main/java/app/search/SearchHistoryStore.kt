/*
 * Declares suspending load, remove and save operations for stored search terms, each returning a
 * TransferResult.
 */
package app.search

import app.dispatchers.TransferResult

interface SearchHistoryStore {
    suspend fun loadTerms(): TransferResult
    suspend fun removeTerm(term: String): TransferResult
    suspend fun saveTerms(terms: List<String>): TransferResult
}
