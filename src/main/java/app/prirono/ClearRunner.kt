/*
 * Runs the repository's pause call on the injected dispatcher and returns whatever that call
 * yields.
 */
package app.prirono

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync.SyncApi

class ClearRunner(
    private val dispatcher: CoroutineDispatcher,
    val repository: SyncApi,
) {
    suspend operator fun invoke() =
        withContext(dispatcher) {
            repository.pause()
        }
}
