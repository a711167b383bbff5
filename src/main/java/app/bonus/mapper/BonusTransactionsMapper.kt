/*
 * Merges bonus balance transactions and household membership events into one list of BalanceEntry
 * items, newest first. Balance rows are copied across with a parsed date and a looked-up type.
 * Household rows are oriented around a main customer id taken from the first household event, so
 * that each row names a current user and an other member. With no household events, only balance
 * rows are returned.
 */
package app.bonus.mapper

import app.bonus.BalanceEntry
import app.mappers.DateTimeParser
import de.mineto.app.repository.bonus.balance.remote.model.transactions.BonusTransactionsResponse

class BonusTransactionsMapper(
    private val balanceTransactionTypeMapper: BalanceTransactionTypeMapper,
    private val householdTransactionTypeMapper: HouseholdTransactionTypeMapper
) {

    private class TransactionComparator: Comparator<BalanceEntry> {
        override fun compare(first: BalanceEntry, second: BalanceEntry): Int {
            // The arguments are swapped, so later dates sort before earlier ones.
            return compareValues(second.date, first.date)
        }
    }

    fun map(data: BonusTransactionsResponse.Data, currentCustomerId: String?): List<BalanceEntry> {
        val balances = data.bonusTransactions.transactions.map {
            BalanceEntry.Balance(
                id = it.id,
                date = DateTimeParser.parseDateTime(it.date),
                amount = it.amount,
                source = it.source,
                type = balanceTransactionTypeMapper.map(it.type),
            )
        }

        // Only the first event picks the main customer. For example, a current id of "B" that
        // equals that event's second id gives "B". In any other case, including a null current id,
        // the event's first id is used.
        val customerId = data.householdHistory.events.firstOrNull()
            ?.let {
                // The current customer is the main customer only when they are the event's second customer
                if (currentCustomerId != null && currentCustomerId == it.secondCustomerReweId) {
                    it.secondCustomerReweId
                } else {
                    it.firstCustomerReweId
                }
            }

        val households = customerId?.let { mainCustomerId ->
            data.householdHistory.events.map {
                // This is checked for each event, so the main customer may appear on either side.
                // When the first id does not match, the second customer is taken as the current
                // user.
                val firstCustomerIsMainCustomer = it.firstCustomerReweId == mainCustomerId
                BalanceEntry.Household(
                    id = it.id,
                    date = DateTimeParser.parseDateTime(it.date),
                    nameCurrentUser = if (firstCustomerIsMainCustomer) it.firstCustomerName else it.secondCustomerName,
                    memberIdCurrentUser = mainCustomerId,
                    nameOtherUser = if (firstCustomerIsMainCustomer) it.secondCustomerName else it.firstCustomerName,
                    memberIdOtherUser = if (firstCustomerIsMainCustomer) it.secondCustomerReweId else it.firstCustomerReweId,
                    type = householdTransactionTypeMapper.map(it.type),
                )
            }
        } ?: listOf<BalanceEntry.Household>()

        // sortedWith is stable, so entries with equal dates keep balances ahead of households,
        // each in input order.
        return (balances + households).sortedWith(TransactionComparator())
    }
    
}
