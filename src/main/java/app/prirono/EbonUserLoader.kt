/*
 * Calls the repository's apply with EntryKind.EBON on the given dispatcher and returns apply's
 * result to the suspended caller.
 */
package app.prirono

import entry.EntryKind
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync.SyncApi

class EbonUserLoader(
    private val dispatcher: CoroutineDispatcher,
    private val userRepository: SyncApi,
) {
    suspend fun execute() =
        withContext(dispatcher) {
            userRepository.apply(EntryKind.EBON)
        }
}
