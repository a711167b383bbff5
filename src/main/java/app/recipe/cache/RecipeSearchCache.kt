/*
 * Keeps recipe search pages in memory, keyed by search parameters, so paging can resume and the
 * accumulated list can be rebuilt. Callers ask for the next page index, fetch that page, store it
 * with putPage and read the merged result back. Each public call runs on the background
 * dispatcher. The total count, page count and metadata come from the first page stored for a key.
 */
package app.recipe.cache

import app.concurrent2.AsyncOutcomes.runAsyncBlock
import app.dispatchers.AppDispatchers
import recipesearch.RecipeSearch
import recipesearch.RecipeSearchMetadata
import recipesearch.RecipeSearchParameters
import java.io.IOException

class RecipeSearchCache(
    private val pageSize: Int,
) {
    companion object {}

    private val cache = HashMap<RecipeSearchParameters, RecipeSearchCacheEntry>()

    suspend fun getCachedPage(searchParams: RecipeSearchParameters) = runAsyncBlock(AppDispatchers.background) {
        readPage(searchParams)
    }

    suspend fun getNextPageIndex(searchParams: RecipeSearchParameters) = runAsyncBlock(AppDispatchers.background) {
        computeNextPageIndex(searchParams)
    }

    suspend fun putPage(
        searchParams: RecipeSearchParameters,
        pageNumber: Int,
        pageResult: RecipeSearch,
    ) = runAsyncBlock(AppDispatchers.background) {
        storePage(searchParams, pageResult, pageNumber)
    }

    private fun readPage(key: RecipeSearchParameters): RecipeSearch {
        // Reading before any page has been stored for these parameters throws IOException.
        val entry = cache[key] ?: throw IOException("Cache does not contain $key.")
        return entry.toResult()
    }

    /**
     * pageSize must be non-zero. Example: totalCount 45 with pageSize 20 gives (45 + 20 - 1) / 20 = 3.
     */
    private fun RecipeSearch.pageNumber(): Int = (totalCount + pageSize - 1) / pageSize

    // Returns -1 once every page of the entry has been cached
    private fun computeNextPageIndex(key: RecipeSearchParameters): Int {
        val entry = cache[key]

        return if (entry == null) {
            1
        } else {
            // This counts stored pages, not the highest page number. For example, with
            // maxPagesCount 3, two stored pages give 3 and three stored pages give -1.
            val previousPage = entry.pageItems.size
            val nextPage = previousPage + 1
            if (nextPage > entry.maxPagesCount) {
                -1
            } else {
                nextPage
            }
        }
    }

    private fun RecipeSearchCacheEntry.toResult() = RecipeSearch(
        recipes = pageItems.values.flatten(),
        totalCount = maxItemsCount,
        metadata = metadata
    )

    private fun storePage(key: RecipeSearchParameters, searchResult: RecipeSearch, pageNumber: Int): RecipeSearch {
        val existingEntry = cache[key]

        val entry = existingEntry ?: RecipeSearchCacheEntry(
            maxItemsCount = searchResult.totalCount,
            maxPagesCount = searchResult.pageNumber(),
            metadata = searchResult.metadata
        )

        cache[key] = entry
        // Storing a page number again replaces that page's recipes without adding a page.
        entry.pageItems[pageNumber] = searchResult.recipes

        return entry.toResult()
    }

    private data class RecipeSearchCacheEntry(
        val pageItems: HashMap<Int, List<Any>> = HashMap(),
        val maxItemsCount: Int,
        val maxPagesCount: Int,
        val metadata: RecipeSearchMetadata,
    )
}
