/*
 * Searches a category tree for an id by splitting the tree into depth levels and scanning each
 * level in its own coroutine on the given dispatcher. A match comes back as a CategorySearchResult
 * holding its depth and the category.
 */
package app.discovery.categories2

import app.concurrent2.runAsyncSuspend
import app.dispatchers.TransferResult
import app.shop.model.Category
import app.shop.search2.CategorySearchResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class CategoryLookup(private val dispatcher: CoroutineDispatcher) {

    suspend fun findCategory(id: String, categories: List<Category>): TransferResult = withContext(dispatcher) {
        TransferResult.runAsyncSuspend {
            // Group the category tree by depth, then search every level concurrently
            val levelMap = HashMap<Int, List<Category>>()

            var level = 0
            var levelCategories = categories
            // Level 0 holds the given roots, and each later level holds the children of the one
            // before. The loop stops at the first level with no categories.
            while (levelCategories.isNotEmpty()) {
                levelMap[level++] = levelCategories
                levelCategories = levelCategories.flatMap { it.childCategories }
            }

            // awaitAll keeps map-entry order, and the first non-null result is taken. Within a
            // level, the first category in list order with that id wins. If no level matches, an
            // exception naming the id is thrown.
            levelMap.entries.map {
                async {
                    it.value.firstOrNull { category -> category.id == id }?.let { category ->
                        CategorySearchResult(it.key, category)
                    }
                }
            }.awaitAll().filterNotNull().firstOrNull() ?: throw Exception("Can't find category with id $id")
        }
    }
}
