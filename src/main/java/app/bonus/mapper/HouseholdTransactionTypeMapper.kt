/*
 * Turns a raw household event type string into a household entry type by exact match on each
 * entry's type string. When nothing matches, it returns UNKNOWN and logs a debug message carrying
 * an exception.
 */
package app.bonus.mapper

import app.bonus.BalanceEntry
import app.logging2.Logger2

class HouseholdTransactionTypeMapper {

    companion object

    fun map(value: String): BalanceEntry.Household.HouseholdType {
        // If several entries share a type string, find returns the first one in declaration order.
        val type = BalanceEntry.Household.HouseholdType.entries.find { it.type == value }
            ?: BalanceEntry.Household.HouseholdType.UNKNOWN

        if (type == BalanceEntry.Household.HouseholdType.UNKNOWN) {
            Logger2.logDebug(
                message = "Unknown transactionType received in HouseholdTransactionTypeMapper",
                throwable = IllegalStateException("Unknown transaction type with value $value received in HouseholdTransactionTypeMapper"),
                tag = "HouseholdTransactionTypeMapper"
            )
        }

        return type
    }

}
