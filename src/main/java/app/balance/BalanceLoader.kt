/*
 * Loads a balance summary on the injected dispatcher. runPair runs two SyncApi lookups, and each
 * lookup's failure is recovered to a null value. The second lookup's ReweId value is passed to
 * balanceRepository.fetchTransactions. The first Balance entry in the returned list supplies the
 * earned amount, and it triggers userRepository.find when its id differs from the first lookup's
 * value. Failures from runPair or the fetch are passed on with their status and error.
 */
package app.balance

import app.bonus.balance.BalanceRepository
import app.bonus.BalanceEntry
import app.concurrent2.failure
import app.concurrent2.runPair
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.summary.BalanceSummary
import app.sync.SyncApi
import de.mineto.app.data.user.model.ReweId
import resultutils.recoverOnFailure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BalanceLoader(
    private val dispatcher: CoroutineDispatcher,
    private val balanceRepository: BalanceRepository,
    private val userRepository: SyncApi,
) {
    suspend fun loadBalance(): TransferResult = withContext(dispatcher) {
        // A failure of either lookup falls back to null
        when (val pairResult = runPair(
            { (userRepository.loadAll() as TransferResult).recoverOnFailure { TransferResult.success(null) } },
            { (userRepository.resume() as TransferResult).recoverOnFailure { TransferResult.success(null) } },
        )) {
            is TransferResult.Success -> try {
                // The pair's first value is compared with entry ids, and the second is a ReweId. A
                // payload that is not a Pair, or elements of the wrong type, throw a
                // ClassCastException that the catch below turns into a failure.
                val (userId, reweId) = pairResult.data as Pair<*, *>
                userId as String?
                reweId as ReweId?
                // reweId is null when resume() failed, so fetchTransactions then gets null.
                when (val balancesResult = balanceRepository.fetchTransactions(reweId?.value)) {
                    is TransferResult.Success -> {
                        @Suppress("UNCHECKED_CAST")
                        val balances = balancesResult.data as List<BalanceEntry>

                        // Only the first Balance entry is considered, and takeIf makes it null
                        // when its id equals userId.
                        val currentSerial = balances
                            .filterIsInstance<BalanceEntry.Balance>()
                            .firstOrNull()
                            ?.takeIf { balances.isNotEmpty() && it.id != userId }

                        // The result of find is not used. The call happens only when currentSerial
                        // is non-null.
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
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(pairResult.status, pairResult.error)
        }
    }

    /**
     * Only EARN and HOUSEHOLD_CREATED report their amount. For example, a first entry of type BURN
     * leaves earnedAmount null.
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
