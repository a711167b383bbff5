package app.storage.migration

import storage.StoragePair

/**
 * One step of the stored data's upgrade: [migrate] brings the stores in [storageHolder] to [version].
 */
abstract class StorageMigration(val storageHolder: StoragePair, val version: Int) {

    abstract fun migrate()
}
