/*
 * Version 8 migration that reads the language from a stored "settings-" entry and rearranges file
 * storage under the first top-level folder. A subfolder named in categories has its first file
 * moved into a sibling folder suffixed with that language. Any other subfolder has its first file
 * renamed with an expiration suffix. The migration ends without changes when there is no settings
 * entry, the JSON is blank, no language is found, or no folders exist.
 */
package app.storage.migration

import app.json.asPrimitive
import app.serialization.JsonHelper
import app.serialization.JsonParser
import app.time.TimeSpanBuilder
import usercentrics.storage.FileStorage
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import storage.StoragePair

class LanguageFolderMigration(
    storageHolder: StoragePair,
    private val jsonParser: JsonParser,
    private val fileStorage: FileStorage
) : StorageMigration(storageHolder, version = 8) {

    /**
     * Subfolders with these names get a language-specific folder; any other subfolder is only
     * archived in place.
     */
    private val categories = listOf("settings", "aggregator", "translations", "tcf-declarations")

    override fun migrate() {
        val settingsEntries = storageHolder.usercentricsKeyValueStorage.getAllByPrefix(key = "settings-")
        if (settingsEntries.isEmpty()) {
            return
        }

        // Only the first entry returned is read, so any other settings entries do not affect which
        // language is chosen.
        val settingsString = settingsEntries.entries.first().value
        if (settingsString.isBlank()) {
            return
        }

        val jsonObject = JsonHelper.json.decodeFromString<JsonObject>(settingsString)
        val language = jsonObject.get("language")?.asPrimitive()?.content
        if (language.isNullOrBlank()) {
            return
        }

        // Only the first entry listed at the storage root is used as the base folder.
        val baseFolderName = fileStorage.listFiles("")?.firstOrNull() ?: return

        val folders = fileStorage.listFiles(baseFolderName)
        if (folders.isNullOrEmpty()) {
            return
        }

        folders.forEach { folderName ->
            if (categories.contains(folderName)) {
                migrateLanguageFolder("$baseFolderName/$folderName", language)
            } else {
                archiveFirstFile("$baseFolderName/$folderName")
            }
        }
    }

    private fun archiveFirstFile(folderName: String) {
        val files = fileStorage.listFiles(folderName)
        val firstFile = files?.firstOrNull()
        firstFile?.let {
            val fromPath = "$folderName/$firstFile"
            val toPath = "$folderName/$firstFile${createSuffix()}"
            fileStorage.renameFile(fromPath, toPath)
            fileStorage.deleteFile(fromPath)
        }
    }

    private fun migrateLanguageFolder(oldFolderName: String, language: String) {
        val files = fileStorage.listFiles(oldFolderName)
        val firstFile = files?.firstOrNull()
        firstFile?.let {
            // For example, "base/settings" with language "en" becomes "base/settings-en".
            val newFolderName = "$oldFolderName-$language"
            val fromPath = "$oldFolderName/$firstFile"
            val toPath = "$newFolderName/$firstFile${createSuffix()}"
            // The target folder is deleted before the move so the moved file does not sit beside
            // older contents; the old folder is then removed only if the move left it empty.
            fileStorage.deleteDirectory(newFolderName)
            fileStorage.renameFile(fromPath, toPath)
            fileStorage.deleteIfEmpty(oldFolderName)
        }
    }

    // Timestamp 1800 seconds from now
    private fun expirationTimestamp(): Long = TimeSpanBuilder().addSeconds(1800).timestamp()

    /**
     * For example, a file "data" is renamed to "data" followed by this marker and the expiry
     * timestamp.
     */
    private fun createSuffix(): String = "@#$" + expirationTimestamp()
}
