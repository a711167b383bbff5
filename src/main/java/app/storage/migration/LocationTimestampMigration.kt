/*
 * Version 5 migration that deletes the "locationTimeStamp" entry from usercentricsKeyValueStorage
 * and leaves other keys alone.
 */
package app.storage.migration

import storage.StoragePair

class LocationTimestampMigration(storageHolder: StoragePair) : StorageMigration(storageHolder, version = 5) {

    override fun migrate() {
        storageHolder.usercentricsKeyValueStorage.remove("locationTimeStamp")
    }
}
