/*
 * Runs the repository's search for one id on the injected dispatcher, suspending the caller until
 * it returns.
 */
package app.usecase

import app.zalnevio.SuspendRequests
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchByIdUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: SuspendRequests
) {
    suspend fun fetchById(id: String) = withContext(dispatcher) {
        repository.search(id)
    }
}
