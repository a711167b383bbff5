/*
 * Stores a ReweId as two preference entries, its value string and the set of its registration
 * names, and rebuilds it on read through RegistrationMapper. Both keys are written, read and
 * removed together, so a ReweId exists only when both entries are present.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.concurrent2.AsyncOutcomes.runAsyncOutcome
import de.mineto.app.data.user.model.ReweId
import registration.RegistrationMapper

class ReweIdStore(
    private val sharedPrefs: SharedPreferences,
    private val toRegistration: RegistrationMapper
) {
    suspend fun setReweId(value: ReweId) = runAsyncOutcome {
        sharedPrefs.edit {
            putString(USER_PREFS_REWE_ID, value.value)
            // Registrations are saved as a set of names, so duplicates collapse and order is lost:
            // two registrations with the same name read back as one.
            putStringSet(USER_PREFS_REGISTRATIONS, value.registrations.map { it.name }.toSet())
        }
        value
    }

    suspend fun getReweId() = runAsyncOutcome {
        val values = Pair(
            sharedPrefs.getString(USER_PREFS_REWE_ID, null),
            sharedPrefs.getStringSet(USER_PREFS_REGISTRATIONS, null)
        )
        // If either entry is missing, for example because one key was removed on its own, the
        // result is null instead of a partial ReweId.
        if (values.first != null && values.second != null) {
            ReweId(
                values.first!!,
                values.second!!.map { toRegistration.mapRegistration(it) }
            )
        } else {
            null
        }
    }

    suspend fun clearReweId() = runAsyncOutcome {
        sharedPrefs.edit {
            remove(USER_PREFS_REWE_ID)
            remove(USER_PREFS_REGISTRATIONS)
        }
    }

    companion object {
        // reweid preferences
        private const val USER_PREFS_REWE_ID = "USER_PREFS_REWE_ID"
        private const val USER_PREFS_REGISTRATIONS = "USER_PREFS_REGISTRATIONS"
    }
}
