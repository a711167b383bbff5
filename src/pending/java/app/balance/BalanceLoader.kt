package app.balance

import app.balancedata.BalanceRepository
import app.bonus.BalanceEntry
import app.concurrent2.failure
import app.concurrent2.recoverFailure
import app.concurrent2.runPair
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.summary.BalanceSummary
import app.userdata.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class BalanceLoader(
    private val dispatcher: CoroutineDispatcher,
    private val balanceRepository: BalanceRepository,
    private val userRepository: UserRepository,
) {
    /**
     * All repository calls run on the injected dispatcher.
     */
    suspend fun loadBalance(): TransferResult<BalanceSummary> = withContext(dispatcher) {
        // A failure of either lookup falls back to null
        when (val pairResult = runPair(
            { userRepository.loadAll().recoverFailure { null } },
            { userRepository.resume().recoverFailure { null } },
        )) {
            is TransferResult.Success -> try {
                val (userId, reweId) = pairResult.value
                // reweId is null when resume() failed, so loadBalances then gets null.
                when (val balancesResult = balanceRepository.loadBalances(reweId?.value)) {
                    is TransferResult.Success -> {
                        val balances = balancesResult.value

                        // Only the first Balance entry counts, and only when its id differs from
                        // userId; otherwise earnedAmount stays null and find is not called.
                        val currentSerial = balances
                            .filterIsInstance<BalanceEntry.Balance>()
                            .firstOrNull()
                            ?.takeIf { balances.isNotEmpty() && it.id != userId }

                        currentSerial?.let { userRepository.find(it.id) }

                        TransferResult.success(
                            BalanceSummary(
                                balances = balances,
                                earnedAmount = currentSerial?.creditedAmount,
                            ),
                        )
                    }

                    is TransferResult.Failure -> TransferResult.Failure(balancesResult.status, balancesResult.error)
                }
            } catch (e: Exception) {
                // Any exception thrown while loading balances or calling find becomes a Failure
                // result instead of escaping loadBalance.
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(pairResult.status, pairResult.error)
        }
    }

    /**
     * Only EARN and HOUSEHOLD_CREATED report an amount; burns, cancels, dissolutions and UNKNOWN
     * give null.
     */
    private val BalanceEntry.Balance.creditedAmount: Int?
        get() = when (type) {
            BalanceEntry.Balance.BalanceType.EARN,
            BalanceEntry.Balance.BalanceType.HOUSEHOLD_CREATED,
            -> amount

            BalanceEntry.Balance.BalanceType.BURN,
            BalanceEntry.Balance.BalanceType.CANCEL,
            BalanceEntry.Balance.BalanceType.HOUSEHOLD_DISSOLVED,
            BalanceEntry.Balance.BalanceType.UNKNOWN,
            -> null
        }

}
