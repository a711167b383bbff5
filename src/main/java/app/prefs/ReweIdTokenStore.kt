/*
 * Holds the ReweId token string in SharedPreferences. Set and get are plain synchronous calls,
 * while clear runs inside runAsyncOutcome.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.concurrent2.AsyncOutcomes.runAsyncOutcome

class ReweIdTokenStore(
    private val sharedPrefs: SharedPreferences
) {
    fun setReweIdToken(reweIdToken: String) {
        sharedPrefs.edit {
            putString(USER_PREFS_REWE_ID_TOKEN, reweIdToken)
        }
    }

    fun getReweIdToken(): String? {
        // Returns null when no token has been stored or after clearReweIdToken has run.
        return sharedPrefs.getString(USER_PREFS_REWE_ID_TOKEN, null)
    }

    suspend fun clearReweIdToken() = runAsyncOutcome {
        sharedPrefs.edit {
            remove(USER_PREFS_REWE_ID_TOKEN)
        }
    }

    companion object {
        private const val USER_PREFS_REWE_ID_TOKEN = "USER_PREFS_REWE_ID_TOKEN"
    }
}
