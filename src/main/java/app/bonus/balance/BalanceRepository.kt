package app.bonus.balance

import app.dispatchers.TransferResult

/**
 * The customer's bonus balance. Each call answers a TransferResult: refreshBalance a BonusBalance,
 * fetchBalance and activateBonus a BonusBalance.Overview, fetchTransactions a List<BalanceEntry>.
 */
interface BalanceRepository {

    suspend fun refreshBalance(): TransferResult

    suspend fun fetchBalance(): TransferResult

    suspend fun fetchTransactions(householdId: String?): TransferResult

    suspend fun activateBonus(ean: Int): TransferResult
}
