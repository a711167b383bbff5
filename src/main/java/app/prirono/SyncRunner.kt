/*
 * Switches to the injected dispatcher to run the repository's reset call and returns its result.
 */
package app.prirono

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync.SyncApi

class SyncRunner(
    private val dispatcher: CoroutineDispatcher,
    val repository: SyncApi,
) {
    suspend operator fun invoke() =
        withContext(dispatcher) {
            repository.reset()
        }
}
