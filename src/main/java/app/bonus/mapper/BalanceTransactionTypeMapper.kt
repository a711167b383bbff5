/*
 * Turns a raw transaction type string into a balance entry type by exact match on each entry's
 * type string. When nothing matches, it returns UNKNOWN and logs a debug message carrying an
 * exception.
 */
package app.bonus.mapper

import app.bonus.BalanceEntry
import app.logging2.Logger2

class BalanceTransactionTypeMapper {

    companion object

    fun map(value: String): BalanceEntry.Balance.BalanceType {
        // If several entries share a type string, find returns the first one in declaration order.
        val type = BalanceEntry.Balance.BalanceType.entries.find { it.type == value }
            ?: BalanceEntry.Balance.BalanceType.UNKNOWN

        if (type == BalanceEntry.Balance.BalanceType.UNKNOWN) {
            Logger2.logDebug(
                message = "Unknown transactionType received in BalanceTransactionTypeMapper",
                throwable = IllegalStateException("Unknown transaction type with value $value received in BalanceTransactionTypeMapper"),
                tag = "BalanceTransactionTypeMapper"
            )
        }

        return type
    }

}
