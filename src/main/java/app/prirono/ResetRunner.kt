/*
 * Runs the repository's close call on the injected dispatcher and hands its result back to the
 * suspended caller.
 */
package app.prirono

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync.SyncApi

class ResetRunner(
    private val dispatcher: CoroutineDispatcher,
    val repository: SyncApi,
) {
    suspend operator fun invoke() =
        withContext(dispatcher) {
            repository.close()
        }
}
