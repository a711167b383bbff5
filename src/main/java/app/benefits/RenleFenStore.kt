/*
 * Keeps one JSON string under a single shared-preferences key and moves an older copy of it out of
 * an EntryStore collection into that key. clear, readData and writeData each run a private helper
 * through AsyncOutcomes.execute. Those helpers touch the preferences only while holding prefsLock,
 * which is passed in, so other code holding the same lock cannot interleave with them.
 * migrateToCollection chains fetchCollection and writeData, and turns a missing entry, a failed
 * step or a thrown exception into a TransferResult.Failure.
 */
package app.benefits

import android.content.SharedPreferences
import androidx.core.content.edit
import cards.CardRequest
import app.click.debounce.JsonTransformer
import app.concurrent2.AsyncOutcomes
import app.concurrent2.ResultFactory
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.storage.entry.EntryStore
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RenleFenStore(
    private val storage: EntryStore,
    private val sharedPrefs: SharedPreferences,
    private val prefsLock: ReentrantLock,
    private val reader: JsonTransformer
) {
    suspend fun clear() = AsyncOutcomes.execute(TransferResult) { clearPrefs() }

    // Moves the data from the storage collection into the shared preferences.
    suspend fun migrateToCollection(): TransferResult {
        // A failed fetch is returned at once with its status and error, before anything is written
        // or removed.
        val result = when (val fetched = AsyncOutcomes.execute(TransferResult) { fetchCollection() }) {
            is TransferResult.Success -> fetched
            is TransferResult.Failure -> return TransferResult.Failure(fetched.status, fetched.error)
        }

        return try {
            // A null entry becomes an IOException, so the catch below reports it as a failure and
            // removeCollection is never reached.
            val data = result.data as CardRequest.RenleFenDataDto? ?: throw IOException("No renleFenData to migrate")

            // The collection entry is removed only after the data is written to the prefs.
            when (val written = writeData(data)) {
                is TransferResult.Success -> Unit
                is TransferResult.Failure -> return TransferResult.Failure(written.status, written.error)
            }
            storage.removeCollection(COLLECTION_ID)
            TransferResult.success(data)
        } catch (e: Exception) {
            // Also catches anything thrown by removeCollection or the cast above, and wraps it
            // through ResultFactory.
            ResultFactory.failure(TransferResult, e)
        }
    }

    suspend fun readData() = AsyncOutcomes.execute(TransferResult) { readStoredData() }

    suspend fun writeData(data: CardRequest.RenleFenDataDto) = AsyncOutcomes.execute(TransferResult) {
        writeStoredData(data)
    }

    private fun fetchCollection(): CardRequest.RenleFenDataDto? {
        // Parses the entry stored under ID in COLLECTION_ID with the reader's parser. A null from
        // readEntry passes through the nullable cast as null. This runs outside prefsLock.
        return storage.readEntry(COLLECTION_ID, RenleFenStore.ID, reader.parser) as CardRequest.RenleFenDataDto?
    }

    private fun clearPrefs() {
        prefsLock.withLock {
            sharedPrefs.edit {
                remove(RenleFenStore.KEY_EMPLOYEE_BENEFITS_DATA_PREFS)
            }
        }
    }

    private fun readStoredData(): CardRequest =
        prefsLock.withLock {
            // A missing key yields CardRequest.Empty rather than null or an error, so callers must
            // tell Empty apart from a DTO.
            sharedPrefs.getString(RenleFenStore.KEY_EMPLOYEE_BENEFITS_DATA_PREFS, null)
                ?.let { CardRequest.RenleFenDataDto(it) }
                ?: CardRequest.Empty
        }

    private fun writeStoredData(data: CardRequest.RenleFenDataDto): CardRequest =
        prefsLock.withLock {
            // edit without commit = true applies asynchronously, but a read made right afterwards
            // still sees the new value in memory.
            sharedPrefs.edit {
                // Stores the DTO's json unchanged, and readStoredData wraps the same string back
                // into a DTO.
                putString(RenleFenStore.KEY_EMPLOYEE_BENEFITS_DATA_PREFS, data.json)
            }
            return@withLock data
        }

    private companion object {
        const val COLLECTION_ID = "EMPLOYEE_BENEFITS_DATA_COLLECTION_ID"
        const val ID = "EMPLOYEE_BENEFITS_DATA_ID"

        const val KEY_EMPLOYEE_BENEFITS_DATA_PREFS = "EMPLOYEE_BENEFITS_DATA_PREFS"
    }
}
