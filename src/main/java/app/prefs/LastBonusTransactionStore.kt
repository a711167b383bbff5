/*
 * Keeps the last bonus transaction as a raw string in SharedPreferences, with set, get and clear
 * calls that each run inside runAsyncOutcome.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.concurrent2.AsyncOutcomes.runAsyncOutcome

class LastBonusTransactionStore(
    private val sharedPrefs: SharedPreferences
) {
    // last bonus transaction preferences
    suspend fun setLastBonusTransaction(value: String) = runAsyncOutcome {
        // The edit extension applies the change without waiting for the disk write, so a finished
        // outcome does not confirm that the value was persisted.
        sharedPrefs.edit {
            putString(USER_PREFS_LAST_BONUS_TRANSACTION, value)
        }
    }

    suspend fun getLastBonusTransaction() = runAsyncOutcome {
        // Yields null when nothing was stored or after clearLastBonusTransaction has removed the
        // key.
        sharedPrefs.getString(USER_PREFS_LAST_BONUS_TRANSACTION, null)
    }

    suspend fun clearLastBonusTransaction() = runAsyncOutcome {
        sharedPrefs.edit {
            remove(USER_PREFS_LAST_BONUS_TRANSACTION)
        }
    }

    companion object {
        private const val USER_PREFS_LAST_BONUS_TRANSACTION = "USER_PREFS_LAST_BONUS_TRANSACTION"
    }
}
