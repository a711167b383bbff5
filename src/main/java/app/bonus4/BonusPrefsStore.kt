/*
 * Persists a subscribed bonus user as four string entries in SharedPreferences and restores,
 * replaces or deletes them. Each public suspend method hands one private synchronous step to
 * runAsyncOutcome and returns its TransferResult. updateBonusUser chooses between saving and
 * clearing by the subscription's type. The class holds no state besides the preferences object.
 */
package app.bonus4

import android.content.SharedPreferences

import androidx.core.content.edit

import app.bonusdata.Subscription

import app.click.debounce.convertToBerlinTime
import app.click.debounce.formatLongDate

import app.dispatchers.TransferResult
import app.concurrent2.runAsyncOutcome

import app.mappers.DateTimeParser

import app.tuple.Quadruple

class BonusPrefsStore(private val sharedPrefs: SharedPreferences) {

    /**
     * Removes only the four bonus keys, so other entries in the same preferences are left in
     * place; the edit extension applies the removals when the block ends.
     */
    private fun clearPrefs() {
        sharedPrefs.edit {
            remove(USER_PREFS_BONUS_CUSTOMER_ID)
            remove(USER_PREFS_BONUS_FIRST_NAME)
            remove(USER_PREFS_BONUS_LAST_NAME)
            remove(USER_PREFS_BONUS_REGISTRATION_DATE)
        }
    }

    /**
     * Reads each key with a null default so a missing entry shows up as null; the date string is
     * parsed with the ISO date-time formatter only when it is present.
     */
    private fun readPrefs(): Subscription.Subscribed? {
        val customerId = sharedPrefs.getString(USER_PREFS_BONUS_CUSTOMER_ID, null)
        val firstName = sharedPrefs.getString(USER_PREFS_BONUS_FIRST_NAME, null)
        val lastName = sharedPrefs.getString(USER_PREFS_BONUS_LAST_NAME, null)
        val registrationDate =
            sharedPrefs.getString(USER_PREFS_BONUS_REGISTRATION_DATE, null)
                ?.let { DateTimeParser.parseDateTimeWithFormat(it, DateTimeParser.isoDateTimeFormatter()) }
        // The values are grouped in a Quadruple and read back into local vals so the null checks
        // below can smart-cast each one to non-null for the constructor.
        val result = Quadruple(customerId, firstName, lastName, registrationDate)
        // a subscribed user is only restored when all four values are stored
        val storedId = result.first
        val storedFirstName = result.second
        val storedLastName = result.third
        val storedRegistrationDate = result.fourthValue
        return if (storedId != null && storedFirstName != null && storedLastName != null && storedRegistrationDate != null) {
            Subscription.Subscribed(
                storedId,
                storedFirstName,
                storedLastName,
                storedRegistrationDate
            )
        } else null
    }

    /**
     * Writes all four keys in one edit block; the date is passed through convertToBerlinTime and
     * formatLongDate before it is stored as a string.
     */
    private fun writePrefs(user: Subscription.Subscribed) = sharedPrefs.edit {
        putString(USER_PREFS_BONUS_CUSTOMER_ID, user.reweId)
        putString(USER_PREFS_BONUS_FIRST_NAME, user.firstName)
        putString(USER_PREFS_BONUS_LAST_NAME, user.lastName)
        putString(USER_PREFS_BONUS_REGISTRATION_DATE, user.registrationDate.convertToBerlinTime().formatLongDate())
    }

    suspend fun clearBonusUser(): TransferResult {
        return runAsyncOutcome { clearPrefs() }
    }

    suspend fun loadBonusUser(): TransferResult {
        return runAsyncOutcome { readPrefs() }
    }

    suspend fun saveBonusUser(user: Subscription.Subscribed) : TransferResult {
        return runAsyncOutcome { writePrefs(user) }
    }

    /**
     * Any Subscription other than Subscribed clears the four stored keys instead of saving
     * anything.
     */
    suspend fun updateBonusUser(user: Subscription): TransferResult {
        return when (user) {
            is Subscription.Subscribed -> saveBonusUser(user)
            else -> clearBonusUser()
        }
    }

    /**
     * The customer id constant's stored key text differs from the constant's name, so changing
     * that text would leave ids already saved under the old key unread.
     */
    private companion object {
        private const val USER_PREFS_BONUS_CUSTOMER_ID = "USER_PREFS_BONUS_REWE_ID"
        private const val USER_PREFS_BONUS_FIRST_NAME = "USER_PREFS_BONUS_FIRST_NAME"
        private const val USER_PREFS_BONUS_LAST_NAME = "USER_PREFS_BONUS_LAST_NAME"
        private const val USER_PREFS_BONUS_REGISTRATION_DATE = "USER_PREFS_BONUS_REGISTRATION_DATE"
    }
}
