/*
 * Runs two repository calls in order on the injected dispatcher and merges their outcomes into one
 * TransferResult.
 */
package app.account

import app.concurrent2.fromException
import app.concurrent2.success
import app.coroutines.SuspendingSource
import app.dispatchers.TransferResult
import app.sync.SyncApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Leaves the bonus programme (the account source's fetchSecondary), then reloads the user as
 * UserBonusAccountLoader does after joining; built from the same three dependencies.
 */
class BonusAccountLoader2(
    private val dispatcher: CoroutineDispatcher,
    private val bonusAccountRepository: SuspendingSource,
    private val userRepository: SyncApi,
) {
    suspend fun loadBonusAccount(): TransferResult =
        withContext(dispatcher) {
            // If this call fails, its Failure is returned unchanged and the user call is skipped.
            when (val unsubscribeResult = bonusAccountRepository.fetchSecondary() as TransferResult) {
                is TransferResult.Success -> try {
                    // Only this call is inside the try. On its success, the first call's data is
                    // returned and the user result's data is dropped.
                    when (val userResult = userRepository.cancel() as TransferResult) {
                        is TransferResult.Success -> TransferResult.success(unsubscribeResult.data)
                        is TransferResult.Failure -> userResult
                    }
                } catch (e: Exception) {
                    // An exception from the user call becomes a Failure instead of propagating.
                    TransferResult.fromException<Unit>(e)
                }
                is TransferResult.Failure -> unsubscribeResult
            }
        }
}
