/*
 * Runs the repository's cancel call on the injected dispatcher and hands its result back to the
 * suspended caller.
 */
package app.prirono

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync.SyncApi

class UserLoader(
    private val dispatcher: CoroutineDispatcher,
    private val userRepository: SyncApi,
) {
    suspend operator fun invoke() =
        withContext(dispatcher) {
            userRepository.cancel()
        }
}
