/*
 * Loads the repository entry for a code on the injected dispatcher, returning the repository's
 * transfer result unchanged.
 */
package app.sync3

import app.dispatchers.TransferResult
import availablemarkets.AvailableEComMarketsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ItemLookup(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AvailableEComMarketsRepository
) {

    suspend fun fetchItem(code: String): TransferResult = withContext(dispatcher) {
        repository.load(code)
    }
}
