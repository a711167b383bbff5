/*
 * Keeps one on/off flag in a private SharedPreferences file, which records whether the
 * order-modify info should be shown.
 */
package app.ordermodify.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import profile.UserProfileStore

internal class OrderModifyInfoPreferences(
    private val context: Context,
    private val shopState: UserProfileStore
) : OrderModifyInfoStore {

    /**
     * Always opened under the same file name, so every instance reads and writes the same stored
     * flag.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(KEY_PREFERENCES_ORDER_MODIFY, Context.MODE_PRIVATE)

    override suspend fun isShowOrderModifyInfo(): Boolean {
        // Defaults to true, so the info shows until false has been saved.
        return preferences.getBoolean(IS_SHOW_ORDER_MODIFY_INFO, true)
    }

    override suspend fun setShowOrderModifyInfo(show: Boolean) {
        // The core-ktx edit block applies the change asynchronously by default.
        preferences.edit { putBoolean(IS_SHOW_ORDER_MODIFY_INFO, show) }
    }

    companion object {

        private const val KEY_PREFERENCES_ORDER_MODIFY = "KEY_PREFERENCES_ORDER_MODIFY"
        private const val IS_SHOW_ORDER_MODIFY_INFO = "IS_SHOW_ORDER_MODIFY_INFO"
    }
}
