/*
 * Reports whether a primary bonus account exists, running the repository call on the injected
 * dispatcher.
 */
package account.bonus

import app.bonus.account.BonusAccountRepository
import app.concurrent2.failureOf
import app.concurrent2.successOf
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BonusAccountExistenceCheck(
    private val dispatcher: CoroutineDispatcher,
    private val bonusAccountRepository: BonusAccountRepository,
) {
    suspend fun checkBonusAccount(): TransferResult = withContext(dispatcher) {
        when (val result = bonusAccountRepository.fetchPrimary()) {
            is TransferResult.Success -> try {
                // Yields a boolean rather than the account: true when the fetched data is present,
                // false when it is null.
                TransferResult.successOf(result.data != null)
            } catch (e: Exception) {
                // Any exception thrown while building the success is returned as a failure instead
                // of propagating to the caller.
                TransferResult.failureOf(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
