/*
 * Version 6 migration that moves the unscoped "settings" and "tcf" entries to keys scoped by the
 * settings id. migrateSettings copies the settings JSON under the settings-pattern key plus its
 * id, then returns that id. migrateTcf depends on that id, so it runs only when the first step
 * succeeds. The TCF record is rewritten with its addtlConsent field taken from the IAB
 * additional-consent value in defaultKeyValueStorage.
 */
package app.storage.migration

import app.json.asPrimitive
import app.serialization.JsonHelper
import app.serialization.JsonParser
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import storage.StorageKey
import storage.StoragePair

private const val IAB_TCF_ADDTL = "IABTCF_AddtlConsent"

class TcfSettingsMigration(storageHolder: StoragePair, private val jsonParser: JsonParser) : StorageMigration(storageHolder, version = 6) {

    override fun migrate() {
        // A null id means the settings were not moved, so the TCF data also stays under its old
        // key.
        val settingsId = migrateSettings() ?: return
        migrateTcf(settingsId)
    }

    private fun migrateSettings(): String? {
        val settingsString = storageHolder.usercentricsKeyValueStorage.getString(key = "settings", defaultValue = null)
        if (settingsString.isNullOrBlank()) {
            return null
        }

        val jsonObject = JsonHelper.json.decodeFromString<JsonObject>(settingsString)
        val settingsId = jsonObject.get("id")?.asPrimitive()?.content
        if (settingsId.isNullOrBlank()) {
            return null
        }

        val localStorage = storageHolder.usercentricsKeyValueStorage
        // The new key is written before the old one is removed, so the value is never missing from
        // both keys.
        localStorage.put("${StorageKey.SETTINGS_PATTERN.text}$settingsId", settingsString)
        localStorage.remove("settings")

        return settingsId
    }

    private fun migrateTcf(settingsId: String) {
        val tcfStorage = storageHolder.usercentricsKeyValueStorage
        val tcfString = tcfStorage.getString(key = "tcf", defaultValue = null)
        if (tcfString.isNullOrBlank()) {
            return
        }

        val storageTCF = JsonHelper.json.decodeFromString<StorageTCF>(tcfString)
        // A missing additional-consent value becomes an empty string, which still replaces
        // addtlConsent in the copied record.
        val tcfAddtlConsent = storageHolder.defaultKeyValueStorage.getString(key = IAB_TCF_ADDTL, defaultValue = "") ?: ""

        tcfStorage.run {
            put("${StorageKey.TCF_PATTERN.text}$settingsId", JsonHelper.json.encodeToString(storageTCF.copy(addtlConsent = tcfAddtlConsent)))
            // Stores the id under the ACTUAL_TCF_SETTINGS_ID key, next to the scoped TCF record
            // written above.
            put(StorageKey.ACTUAL_TCF_SETTINGS_ID.text, settingsId)
            remove("tcf")
        }
    }
}
