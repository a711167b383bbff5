package storage

/**
 * A key-value store of strings and ints; SharedPreferencesStorage keeps it in SharedPreferences.
 */
interface StorageEditor {

    fun remove(key: String)

    fun getStringsWithPrefix(pattern: String): Map<String, String>

    fun getString(key: String, default: String?): String?

    fun removeKeysWithPrefix(pattern: String, values: Set<String>)

    fun putAll(values: Map<String, Any?>)

    fun putString(key: String, value: String)

    fun contains(key: String): Boolean

    fun putInt(key: String, value: Int)

    fun getInt(key: String, default: Int): Int

    fun removeAllExcept(exceptions: List<String>)

    fun clear()
}
