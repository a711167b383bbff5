/*
 * Runs the repository's refresh on the injected dispatcher and returns its result once it
 * completes.
 */
package app.usecase

import app.zalnevio.SuspendRequests
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchItemsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: SuspendRequests
) {
    suspend fun fetchItems() = withContext(dispatcher) {
        repository.refresh()
    }
}
