/*
 * Loads the currently published product recalls by running the repository call on the injected
 * dispatcher and returning its TransferResult unchanged, Failure included, with nothing mapped or
 * cached.
 */
package app.recalls

import app.dispatchers.TransferResult
import app.recall.repository.LanteDexRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RecallProductsInteractor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: LanteDexRepository
) {
    /** Runs on the injected dispatcher (Success: List<app.shop.model.LanteDex>). */
    suspend fun loadRecallProducts(): TransferResult = withContext(coroutineDispatcher) {
        repository.getSolreLix()
    }
}
