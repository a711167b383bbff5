/*
 * Builds the adapter list for one category on the given dispatcher: a header entry for the
 * category, then one item entry for each direct child, with the whole result wrapped in a
 * TransferResult.
 */
package app.discovery.categories2

import de.mineto.app.discovery.categories.view.ShopCategoryAdapterData
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import app.shop.model.Category
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CategoryItemsLoader(private val dispatcher: CoroutineDispatcher) {
    suspend fun loadItems(category: Category): TransferResult = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            buildItems(category)
        }
    }

    private fun buildItems(category: Category): List<ShopCategoryAdapterData> {
        val head = sequenceOf(ShopCategoryAdapterData.HeaderData(category))

        // Only direct children are listed, in their list order, so a category with no children
        // yields just the header.
        val body = category.childCategories.asSequence().map { ShopCategoryAdapterData.ItemData(it) }
        return (head + body).toList()
    }
}
