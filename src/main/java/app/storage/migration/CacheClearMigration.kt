/*
 * Version 4 migration that deletes only the "cache" entry from usercentricsKeyValueStorage.
 */
package app.storage.migration

import storage.StoragePair

class CacheClearMigration(storageHolder: StoragePair) : StorageMigration(storageHolder, version = 4) {

    override fun migrate() {
        storageHolder.usercentricsKeyValueStorage.remove("cache")
    }
}
