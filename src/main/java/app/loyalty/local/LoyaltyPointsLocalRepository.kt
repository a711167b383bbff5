/*
 * Keeps a single loyalty points record in entry storage under a fixed collection id and entry id;
 * read, write and clear each wrap their storage call in TransferResult.runAsyncBlock and return
 * its TransferResult.
 */
package app.loyalty.local

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import app.storage.entry.EntryStore
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import java.io.IOException

class LoyaltyPointsLocalRepository(
    private val storage: EntryStore,
    private val writer: AdapterHolder<LoyaltyPointsRepositoryData>,
    private val reader: JsonTransformer
) {
    suspend fun getLoyaltyPointsData(): TransferResult = TransferResult.runAsyncBlock {
        // A null read, such as when nothing was saved, becomes an IOException; a non-null value of
        // another type would fail the cast instead.
        storage.readEntry(LOYALTY_POINTS_DATA_COLLECTION_ID, LOYALTY_POINTS_DATA_ID, reader.parser) as LoyaltyPointsRepositoryData?
            ?: throw IOException("No local LoyaltyPointsData found")
    }

    suspend fun saveLoyaltyPointsData(data: LoyaltyPointsRepositoryData): TransferResult = TransferResult.runAsyncBlock {
        storage.writeForever(LOYALTY_POINTS_DATA_COLLECTION_ID, LOYALTY_POINTS_DATA_ID, data, writer.createHandler())
    }

    suspend fun clearLoyaltyPointsData(): TransferResult = TransferResult.runAsyncBlock {
        // Drops the whole collection rather than one entry; since only LOYALTY_POINTS_DATA_ID is
        // ever written there, this removes the saved record.
        storage.removeCollection(LOYALTY_POINTS_DATA_COLLECTION_ID)
    }

    private companion object {
        private const val LOYALTY_POINTS_DATA_COLLECTION_ID = "LOYALTY_POINTS_DATA_COLLECTION_ID"
        private const val LOYALTY_POINTS_DATA_ID = "LOYALTY_POINTS_DATA_ID"
    }
}
