/*
 * Runs the repository's retry call on the injected dispatcher and hands its result back to the
 * suspended caller.
 */
package app.prirono

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync.SyncApi

class RefreshRunner(
    private val dispatcher: CoroutineDispatcher,
    val repository: SyncApi,
) {
    suspend operator fun invoke() =
        withContext(dispatcher) {
            repository.retry()
        }
}
