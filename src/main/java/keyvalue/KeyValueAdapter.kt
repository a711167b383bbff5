package keyvalue

/**
 * Reads, writes and removes string values by key.
 */
interface KeyValueAdapter {
    fun remove(key: String)
    fun getString(key: String, default: String?): String?
    fun putString(key: String, value: String)
}
