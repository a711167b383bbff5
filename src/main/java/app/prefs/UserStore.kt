/*
 * Saves a CustomerInfo as seven separate string preferences and rebuilds it only when all seven
 * are present. setUser, getUser and clearUser work on the same set of keys, so adding a field to
 * CustomerInfo means adding its key to all three methods and to the companion object. Salutation
 * is stored by enum name and matched back loosely on read.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.concurrent2.AsyncOutcomes.runAsyncOutcome
import de.mineto.app.data.address.model.Salutation
import java.io.IOException
import tuples.Tuples
import app.customer.CustomerInfo

class UserStore(
    private val sharedPrefs: SharedPreferences
) {
    suspend fun setUser(value: CustomerInfo) = runAsyncOutcome {
        // All seven puts go into one editor, so they are applied together rather than one at a
        // time.
        sharedPrefs.edit {
            putString(USER_PREFS_ID, value.id)
            putString(USER_PREFS_CUSTOMER_NUMBER, value.customerNumber)
            putString(USER_PREFS_LOGIN_NAME, value.loginName)
            putString(USER_PREFS_FIRST_NAME, value.firstName)
            putString(USER_PREFS_LAST_NAME, value.lastName)
            putString(USER_PREFS_TYPE, value.type)
            // Stores the enum constant name, which getUser later matches without regard to case.
            putString(USER_PREFS_SALUTATION, value.salutation.name)
        }
        // Returns the same CustomerInfo, so callers can continue with the value they stored.
        value
    }

    // Will return IOException / database error if value is null -> convert to optional before usage
    suspend fun getUser() = runAsyncOutcome {
        // Reads every key before checking any of them; the tuple order must match the order of the
        // CustomerInfo constructor parameters used below.
        val values = Tuples.septuple(
            sharedPrefs.getString(USER_PREFS_ID, null),
            sharedPrefs.getString(USER_PREFS_CUSTOMER_NUMBER, null),
            sharedPrefs.getString(USER_PREFS_LOGIN_NAME, null),
            sharedPrefs.getString(USER_PREFS_FIRST_NAME, null),
            sharedPrefs.getString(USER_PREFS_LAST_NAME, null),
            sharedPrefs.getString(USER_PREFS_TYPE, null),
            sharedPrefs.getString(USER_PREFS_SALUTATION, null)
        )
        when {
            // A single missing key, such as a removed last name, makes the whole result null.
            values.first != null
                && values.second != null
                && values.third != null
                && values.fourth != null
                && values.fifth != null
                && values.sixth != null
                && values.seventh != null -> CustomerInfo(
                values.first as String,
                values.second as String,
                values.third as String,
                values.fourth as String,
                values.fifth as String,
                values.sixth as String,
                Salutation.values().firstOrNull { it.name.equals(values.seventh as String, true) }
                    ?: Salutation.UNKNOWN
            )
            else -> null
        } ?: throw IOException("No stored user data")
    }

    suspend fun clearUser() = runAsyncOutcome {
        // Removes all seven keys in one edit, so a later getUser never finds a partial record.
        sharedPrefs.edit {
            remove(USER_PREFS_ID)
            remove(USER_PREFS_CUSTOMER_NUMBER)
            remove(USER_PREFS_LOGIN_NAME)
            remove(USER_PREFS_FIRST_NAME)
            remove(USER_PREFS_LAST_NAME)
            remove(USER_PREFS_TYPE)
            remove(USER_PREFS_SALUTATION)
        }
    }

    companion object {
        // user / person preferences
        private const val USER_PREFS_ID = "USER_PREFS_ID"
        private const val USER_PREFS_CUSTOMER_NUMBER = "USER_PREFS_CUSTOMER_NUMBER"
        private const val USER_PREFS_LOGIN_NAME = "USER_PREFS_LOGIN_NAME"
        private const val USER_PREFS_FIRST_NAME = "USER_PREFS_FIRST_NAME"
        private const val USER_PREFS_LAST_NAME = "USER_PREFS_LAST_NAME"
        private const val USER_PREFS_TYPE = "USER_PREFS_TYPE"
        private const val USER_PREFS_SALUTATION = "USER_PREFS_SALUTATION"
    }
}
