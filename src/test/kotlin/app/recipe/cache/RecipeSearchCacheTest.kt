/*
 * Checks RecipeSearchCache's paging at the boundary: a first page of two ids, with a total of two
 * and a page size of two, is also the last page.
 */
package app.recipe.cache

import app.dispatchers.TransferResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import recipesearch.RecipeSearch
import recipesearch.RecipeSearchMetadata
import recipesearch.RecipeSearchParameters

class RecipeSearchCacheTest {

    @Test
    fun aResultThatFillsItsPagesExactlyHasNoFurtherPage() = runBlocking {
        // The page size matches both the number of ids and the total given below, which is the
        // boundary case.
        val cache = RecipeSearchCache(pageSize = 2)
        val parameters = RecipeSearchParameters(term = "kuchen")
        cache.putPage(parameters, 1, RecipeSearch(listOf("r-1", "r-2"), 2, RecipeSearchMetadata(emptyList(), emptyList(), emptyList())))
        // -1 means no next page. Two of two results fit in page 1, so nothing is left for page 2.
        assertEquals(-1, (cache.getNextPageIndex(parameters) as TransferResult.Success).data)
    }
}
