/*
 * Runs the repository's fetchPrimary call on the injected dispatcher and returns its result
 * unchanged.
 */
package app.account

import app.coroutines.SuspendingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BonusAccountLoader(
    private val dispatcher: CoroutineDispatcher,
    private val bonusAccountRepository: SuspendingSource,
) {
    /**
     * The return type is inferred from fetchPrimary.
     */
    suspend fun loadBonusAccount() =
        withContext(dispatcher) {
            bonusAccountRepository.fetchPrimary()
        }
}
