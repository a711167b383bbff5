/*
 * The two reads and the write each wrap their work in AsyncOutcomes.execute(TransferResult). All
 * three use the same collection and entity ids, so only one list of products is stored.
 */
package lastviewed.local

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import app.storage.entry.EntryStore
import de.mineto.app.data.shop.search.LastViewedProducts

/**
 * The last viewed products, kept as one JSON entry of the entry store; nothing stored reads as an
 * empty list.
 */
class LocalLastViewedStore(
    private val storage: EntryStore,
    private val writer: AdapterHolder<LastViewedProducts>,
    private val reader: JsonTransformer,
) {

    /**
     * Loading and getting are the same read.
     */
    suspend fun loadViewedProducts() = getViewedProducts()

    suspend fun getViewedProducts() = AsyncOutcomes.execute(TransferResult) {
        // The entry is parsed with reader.parser and then cast. A missing entry gives null and so
        // a new, empty LastViewedProducts; a stored value of another type fails at the cast.
        storage.readEntry(COLLECTION_ID, ENTITY_ID, reader.parser) as LastViewedProducts? ?: LastViewedProducts()
    }

    suspend fun saveViewedProducts(products: LastViewedProducts) = AsyncOutcomes.execute(TransferResult) {
        // Written under the same two ids that the read uses; the products passed in become the
        // result.
        storage.writeForever(COLLECTION_ID, ENTITY_ID, products, writer.createHandler())
        products
    }

    private companion object {
        /**
         * Both ids hold the same string, and both are needed to address the single entry.
         */
        const val COLLECTION_ID = "LAST_VIEWED_PRODUCTS"
        const val ENTITY_ID = "LAST_VIEWED_PRODUCTS"
    }
}
