/*
 * Converts a remote account status string to the AccountStatus constant of the same name, or to
 * UNKNOWN with a debug log when no constant has that name.
 */
package app.bonus.mapper

import app.bonus.BonusBalance
import app.logging2.Logger2

class BonusBalanceAccountStatusMapper {

    companion object

    fun map(remote: String): BonusBalance.AccountStatus {
        return try {
            // valueOf needs the exact constant name, so a value that differs only in case also
            // ends up UNKNOWN.
            BonusBalance.AccountStatus.valueOf(remote)
        } catch (e: IllegalArgumentException) {
            Logger2.logDebug(
                message = "Failed to map value: $remote",
                throwable = e,
                tag = "BonusBalanceAccountStatusMapper"
            )
            BonusBalance.AccountStatus.UNKNOWN
        }
    }

}
