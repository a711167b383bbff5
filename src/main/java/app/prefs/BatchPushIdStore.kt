/*
 * Persists one BatchPushId as a string under a single SharedPreferences key, and wraps each set,
 * get and clear call in runAsyncOutcome.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.concurrent2.AsyncOutcomes.runAsyncOutcome
import app.batch.BatchPushId

class BatchPushIdStore(
    private val sharedPrefs: SharedPreferences
) {
    suspend fun setPushId(input: BatchPushId) = runAsyncOutcome {
        sharedPrefs.edit {
            putString(USER_PREFS_BATCH_PUSH_ID, input.value)
        }
        // Returns the input after queuing the write, so callers get back the value they stored.
        input
    }

    suspend fun getPushId() = runAsyncOutcome {
        val value = sharedPrefs.getString(USER_PREFS_BATCH_PUSH_ID, null)
        // A missing key yields null instead of a BatchPushId, so callers must handle the case
        // where the id was never set or has been cleared.
        value?.let { BatchPushId(it) }
    }

    suspend fun clearPushId() = runAsyncOutcome {
        sharedPrefs.edit {
            remove(USER_PREFS_BATCH_PUSH_ID)
        }
    }

    private companion object {
        private const val USER_PREFS_BATCH_PUSH_ID = "USER_PREFS_BATCH_PUSH_ID"
    }
}
