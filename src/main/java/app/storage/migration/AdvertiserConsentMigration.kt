/*
 * Version 7 migration that clears the advertiser consent-mode preference in defaultKeyValueStorage
 * and writes it back as the integer 1.
 */
package app.storage.migration

import storage.StoragePair

private const val ADVERTISER_PREFERENCE = "IABTCF_EnableAdvertiserConsentMode"

class AdvertiserConsentMigration(storageHolder: StoragePair) : StorageMigration(storageHolder, version = 7) {

    override fun migrate() {
        storageHolder.defaultKeyValueStorage.run {
            remove(key = ADVERTISER_PREFERENCE)
            putInt(
                key = ADVERTISER_PREFERENCE,
                value = 1
            )
        }
    }
}
