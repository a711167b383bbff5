/*
 * Builds StorageEditor instances backed by private-mode SharedPreferences, either a named file or
 * the default file named after the package.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesProvider(private val context: Context?) {

    /**
     * The context must be non-null by the time any create method runs, or the !! throws.
     */
    private fun openPreferences(name: String): SharedPreferences =
        context!!.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun defaultPreferences(): SharedPreferences =
        context!!.getSharedPreferences(preferencesName(), Context.MODE_PRIVATE)

    /**
     * For package a.b this yields a.b_preferences.
     */
    private fun preferencesName(): String = "${context!!.packageName}_preferences"

    fun createStorage(name: String): StorageEditor = SharedPreferencesStorage(openPreferences(name))

    fun createDefaultStorage(): StorageEditor = SharedPreferencesStorage(defaultPreferences())
}
