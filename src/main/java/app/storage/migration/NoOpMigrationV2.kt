/*
 * Version 2 migration whose migrate step does nothing, so this version makes no storage changes.
 */
package app.storage.migration

import storage.StoragePair

class NoOpMigrationV2(storageHolder: StoragePair) : StorageMigration(storageHolder, version = 2) {

    override fun migrate() {
    }
}
