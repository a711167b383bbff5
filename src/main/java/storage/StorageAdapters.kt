/*
 * Wraps a StorageEditor in a StorageAdapter for KeyValueAdapter callers.
 */
package storage

import keyvalue.KeyValueAdapter

fun StorageEditor.toAdapter(): KeyValueAdapter = StorageAdapter(this)
