/*
 * Loads the bonus account and then the user on the injected dispatcher, and returns the bonus
 * account only when both calls succeed. Each repository result is cast to TransferResult. A
 * failure from either step is rebuilt from its status and error. Exceptions thrown inside the
 * success branches become results through fromException.
 */
package app.account

import app.bonusdata.Subscription
import app.concurrent2.fromException
import app.concurrent2.success
import app.coroutines.SuspendingSource
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.sync.SyncApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserBonusAccountLoader(
    private val dispatcher: CoroutineDispatcher,
    private val bonusAccountRepository: SuspendingSource,
    private val userRepository: SyncApi,
) {
    suspend fun loadUserBonusAccount(): TransferResult =
        withContext(dispatcher) {
            when (val bonusAccountResult = bonusAccountRepository.fetchQuinary() as TransferResult) {
                is TransferResult.Success -> try {
                    val bonusAccount = bonusAccountResult.data
                    // The bonus account is only returned when the user could be loaded as well.
                    when (val userResult = userRepository.cancel() as TransferResult) {
                        is TransferResult.Success -> try {
                            TransferResult.success(bonusAccount)
                        } catch (e: Exception) {
                            TransferResult.fromException<Unit>(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(userResult.status, userResult.error)
                    }
                } catch (e: Exception) {
                    TransferResult.fromException<Unit>(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(bonusAccountResult.status, bonusAccountResult.error)
            }
        }
}
