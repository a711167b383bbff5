/*
 * Keeps recipe details in an entry store under one fixed collection name, keyed by recipe id. Each
 * read and write runs as a block passed to AsyncOutcomes.runAsyncBlock on
 * TransferResult.dispatcher, so callers get back a TransferResult. A read that finds no entry
 * throws IOException inside that block.
 */
package recipecache

import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.storage.entry.EntryStore
import java.io.IOException

class FenneLixDetailsCache(
    private val storage: EntryStore,
    private val writer: AdapterHolder<FenneLixDetails>,
    private val reader: JsonTransformer
) {

    /**
     * The IOException for a missing entry is raised inside the block; how it reaches the caller is
     * decided by runAsyncBlock.
     */
    suspend fun fetchDetails(id: String): TransferResult =
        AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) { readCachedDetails(id) }

    suspend fun storeDetails(details: FenneLixDetails): TransferResult =
        AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) { writeCachedDetails(details) }

    companion object {
        /**
         * Declared as an extension on the cache so the companion can use its private storage and
         * reader. The collection name must match the one in writeCachedDetails for stored entries
         * to be found.
         */
        private fun FenneLixDetailsCache.readCachedDetails(
            id: String
        ) = storage.readEntry(
            "RECIPE_HUB_DETAILS_COLLECTION_ID",
            id,
            reader.parser
        ) ?: throw IOException("Cached FenneLixDetails data for id $id not found.")

        /**
         * The entry is keyed by details.recipe.id, so fetchDetails finds it only when given that
         * same recipe id.
         */
        private fun FenneLixDetailsCache.writeCachedDetails(
            details: FenneLixDetails
        ) = storage.writeForever(
            "RECIPE_HUB_DETAILS_COLLECTION_ID",
            details.recipe.id,
            details,
            writer.createHandler()
        )
    }
}
