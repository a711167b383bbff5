/*
 * Groups two StorageEditor instances so callers can pass both together.
 */
package storage

class StoragePair(
    val defaultKeyValueStorage: StorageEditor,
    val usercentricsKeyValueStorage: StorageEditor,
)
