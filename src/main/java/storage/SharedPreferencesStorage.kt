/*
 * Implements StorageEditor over one SharedPreferences file, with every write applied
 * asynchronously through apply(). Each bulk operation gathers its changes in a single editor and
 * applies them once, while each single-key write opens its own editor; clear does nothing here.
 */
package storage

import android.content.SharedPreferences

class SharedPreferencesStorage(private val sharedPreferences: SharedPreferences) : StorageEditor {

    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Keeps only entries whose key starts with the prefix and whose value is a String, so
     * non-string values under matching keys are left out.
     */
    override fun getStringsWithPrefix(pattern: String): Map<String, String> = buildMap {
        sharedPreferences.all.forEach { (name, value) ->
            if (name.startsWith(pattern) && value is String) {
                put(name, value)
            }
        }
    }

    override fun getString(key: String, default: String?): String? = sharedPreferences.getString(key, default)

    /**
     * Removes a prefixed key when its suffix is not in values: with prefix p_ and values {a}, p_a
     * stays and p_b is removed.
     */
    override fun removeKeysWithPrefix(pattern: String, values: Set<String>) {
        sharedPreferences.edit().apply {
            sharedPreferences.all.keys.forEach { key ->
                if (key.startsWith(pattern) && !values.contains(key.removePrefix(pattern))) {
                    remove(key)
                }
            }
            apply()
        }
    }

    /**
     * Only String and Int values are written; any other value, including null, is skipped.
     */
    override fun putAll(values: Map<String, Any?>) {
        sharedPreferences.edit().apply {
            values.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                }
            }
            apply()
        }
    }


    override fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun contains(key: String): Boolean = sharedPreferences.contains(key)

    override fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    override fun getInt(key: String, default: Int): Int = sharedPreferences.getInt(key, default)


    /**
     * Removes every stored key not listed in exceptions, using one editor.
     */
    override fun removeAllExcept(exceptions: List<String>) {
        sharedPreferences.edit().apply {
            sharedPreferences.all.keys.forEach {
                if (!exceptions.contains(it)) {
                    remove(it)
                }
            }
            apply()
        }
    }

    override fun clear() {
        // No-op for this storage.
    }
}
