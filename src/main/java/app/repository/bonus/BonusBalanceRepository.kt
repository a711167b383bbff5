/*
 * Turns the bonus-balance interactor's TransferResult values into mapped results for
 * BalanceRepository. Each of the four methods calls one remote operation, casts the Success
 * payload to the expected response Data type and passes it to a mapper. A failed cast or a mapper
 * exception becomes a failure result, and a remote Failure is rebuilt with the same status and
 * error. The class holds only its constructor dependencies and keeps no state between calls.
 */
package app.repository.bonus

import app.bonus.balance.BalanceRepository
import app.bonus.mapper.BonusBalanceActivationMapper
import app.bonus.mapper.BonusBalanceMapper
import app.bonus.mapper.BonusTransactionsMapper
import app.bonus.balance.BonusBalanceInteractor
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceActivationResponse
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceResponse
import de.mineto.app.repository.bonus.balance.remote.model.transactions.BonusTransactionsResponse

class BonusBalanceRepository(
    private val balanceOverviewMapper: BonusBalanceMapper,
    private val activationMapper: BonusBalanceActivationMapper,
    private val transactionsMapper: BonusTransactionsMapper,
    private val remote: BonusBalanceInteractor,
) : BalanceRepository {

    /**
     * On success the payload must be BonusBalanceResponse.Data. Any other type throws
     * ClassCastException, which the catch turns into TransferResult.failure(e) instead of letting
     * it escape the suspend call.
     */
    override suspend fun refreshBalance(): TransferResult = when (val balance = remote.refreshBalance()) {
        is TransferResult.Success -> try {
            TransferResult.success((balance.data as BonusBalanceResponse.Data).let(balanceOverviewMapper::map))
        } catch (e: Exception) {
            TransferResult.failure(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(balance.status, balance.error)
    }

    /**
     * This uses the activation response type and activationMapper, as activateBonus does, so both
     * methods produce the same mapped shape.
     */
    override suspend fun fetchBalance(): TransferResult = when (val balance = remote.fetchBalance()) {
        is TransferResult.Success -> try {
            TransferResult.success((balance.data as BonusBalanceActivationResponse.Data).let(activationMapper::map))
        } catch (e: Exception) {
            TransferResult.failure(e)
        }

        is TransferResult.Failure -> TransferResult.Failure(balance.status, balance.error)
    }

    /**
     * householdId is not sent to the remote call. It is only handed to the mapper along with the
     * response, and it may be null.
     */
    override suspend fun fetchTransactions(householdId: String?): TransferResult = when (val transactions = remote.fetchTransactions()) {
        is TransferResult.Success ->
            try {
            TransferResult.success(
                (transactions.data as BonusTransactionsResponse.Data)
                    .let { response -> transactionsMapper.map(response, householdId) }
            )
        } catch (e: Exception) {
            TransferResult.failure(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(transactions.status, transactions.error)
    }

    /**
     * The ean is passed unchanged to remote.activateBonus. Only Success data goes through the
     * mapper.
     */
    override suspend fun activateBonus(ean: Int): TransferResult = when (val bonus = remote.activateBonus(ean)) {
        is TransferResult.Success ->
            try {
                TransferResult.success((bonus.data as BonusBalanceActivationResponse.Data).let(activationMapper::map))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
        is TransferResult.Failure -> TransferResult.Failure(bonus.status, bonus.error)
    }
}
