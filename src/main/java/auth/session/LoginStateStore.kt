/*
 * Keeps two boolean login flags in SharedPreferences: whether a login has happened, and whether
 * the logged-out info was shown. Suspend wrappers run each read, write or removal through
 * TransferResult.runAsyncBlock. A missing key reads as false. The mark methods only ever set a
 * flag to true, and clearLoginFlags is the only way to remove one.
 */
package auth.session

import android.content.SharedPreferences
import androidx.core.content.edit
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult

class LoginStateStore(private val sharedPrefs: SharedPreferences) {

    private companion object {
        /**
         * These strings are the stored preference keys, so renaming either one makes existing
         * installs read false until the flag is set again.
         */
        const val HAS_BEEN_LOGGED_IN_PREFS = "HAS_BEEN_LOGGED_IN_PREFS"
        const val LOGGED_OUT_INFO_SHOWN_PREFS = "LOGGED_OUT_INFO_SHOWN_PREFS"
    }

    // A failed read counts as false.
    suspend fun hasBeenLoggedIn() =
        TransferResult
            .runAsyncBlock { readHasBeenLoggedIn() }
            .mapIfSuccessAsync { false }

    suspend fun shouldShowLoggedOutInfo() =
        TransferResult
            .runAsyncBlock { readLoggedOutInfoShown() }
            .mapIfSuccessAsync { false }

    /**
     * Nothing here writes false, so after this call only clearLoginFlags resets the flag.
     */
    suspend fun markLoggedInAsync(): TransferResult =
        TransferResult.runAsyncBlock { setHasBeenLoggedIn() }

    suspend fun markLoggedOutInfoShownAsync(): TransferResult =
        TransferResult.runAsyncBlock { setLoggedOutInfoShown() }

    suspend fun clearLoginFlags(): TransferResult =
        TransferResult.runAsyncBlock { removeLoginFlags() }

    private fun readHasBeenLoggedIn(): Boolean =
        sharedPrefs.getBoolean(HAS_BEEN_LOGGED_IN_PREFS, false)

    private fun readLoggedOutInfoShown(): Boolean =
        sharedPrefs.getBoolean(LOGGED_OUT_INFO_SHOWN_PREFS, false)

    private fun setHasBeenLoggedIn() {
        sharedPrefs.edit { putBoolean(HAS_BEEN_LOGGED_IN_PREFS, true) }
    }

    private fun setLoggedOutInfoShown() {
        sharedPrefs.edit { putBoolean(LOGGED_OUT_INFO_SHOWN_PREFS, true) }
    }

    /**
     * Each edit block is its own write, so the two keys are removed in two separate steps rather
     * than together.
     */
    private fun removeLoginFlags() {
        sharedPrefs.edit { remove(HAS_BEEN_LOGGED_IN_PREFS) }
        sharedPrefs.edit { remove(LOGGED_OUT_INFO_SHOWN_PREFS) }
    }
}
