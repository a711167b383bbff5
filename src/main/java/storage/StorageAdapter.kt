/*
 * Exposes a StorageEditor as a KeyValueAdapter by passing remove, getString and putString straight
 * through to it.
 */
package storage

import keyvalue.KeyValueAdapter

internal class StorageAdapter(private val storage: StorageEditor) : KeyValueAdapter {

    override fun remove(key: String) {
        storage.remove(key)
    }

    override fun getString(key: String, default: String?): String? {
        return storage.getString(key, default)
    }

    override fun putString(key: String, value: String) {
        storage.putString(key, value)
    }

}
