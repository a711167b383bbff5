/*
 * Fetches the primary bonus account on the injected dispatcher and reduces it to a presence flag.
 */
package account.bonus

import app.bonus.account.BonusAccountRepository
import app.concurrent2.failureOf
import app.concurrent2.successOf
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BonusAccountFetch(
    private val dispatcher: CoroutineDispatcher,
    private val bonusAccountRepository: BonusAccountRepository,
) {
    suspend fun fetchBonusAccount(): TransferResult = withContext(dispatcher) {
        // A repository failure is copied into a new failure that keeps its status and error.
        when (val result = bonusAccountRepository.fetchPrimary()) {
            is TransferResult.Success -> try {
                // The result carries only true or false depending on whether the data is non-null,
                // not the account itself.
                TransferResult.successOf(result.data != null)
            } catch (e: Exception) {
                TransferResult.failureOf(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
