/*
 * Resolves BalanceRepository from the app's component, with a per-instance ShopBackend, and tests
 * two of its calls. loadBalance returns a Flow of TransferResult, collected whole: the first run
 * emits a Failure and then the backend's popular terms, and a later run emits the terms twice.
 * redeem runs a recipe search by parameters. After the backend stops, the same parameters are
 * still answered, while new ones fail.
 */
package app.recipe.search

import app.dispatchers.TransferResult
import app.res.KatanaApplication
import backend.ShopBackend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import recipesearch.PopularSearchTerm
import recipesearch.RecipeSearch
import recipesearch.RecipeSearchParameters
import repository.BalanceRepository
import de.mineto.app.data.recipe.common.model.LeanRecipe

/** The recipe search as the app's component builds it (the recipe hub reads its popular terms from it). */
@RunWith(RobolectricTestRunner::class)
class RecipeSearchTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private val repository =
        ComponentContext.resolve(KatanaApplication.component().context(), Key.of(BalanceRepository::class.java, null)).value as BalanceRepository

    /**
     * toList collects the flow to its end, so the list holds every emission of one call in order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun popularTerms() = runBlocking { (repository.loadBalance() as Flow<TransferResult>).toList() }

    @Test
    fun popularTermsComeFromTheBackendAfterTheCachedOnes() {
        val expected = listOf(
            PopularSearchTerm("MAIN_DISH_VEGE", "Vegetarisch"),
            PopularSearchTerm("MAIN_DISH_FISH", "Fisch"),
            PopularSearchTerm("BAKING", "Backen"),
        )
        val first = popularTerms()
        // The first emission of the first call is a Failure, because no terms are cached yet. The
        // second emission carries the three terms.
        assertTrue(first[0] is TransferResult.Failure)
        assertEquals(expected, (first[1] as TransferResult.Success).data)
        // A second call emits two Successes with the same terms, the cached list first and then
        // the backend's.
        assertEquals(listOf(expected, expected), popularTerms().map { (it as TransferResult.Success).data })
    }

    @Test
    fun aSearchFiltersByTermAndCollectionAndServesItsLastPageFromTheCache() {
        // Term "kuchen" with query "backen". Only r-3 matches both, and the metadata lists the
        // "backen" collection.
        val parameters = RecipeSearchParameters(term = "kuchen", query = "backen")
        val remote = runBlocking { repository.redeem(false, parameters) as TransferResult.Success }.data as RecipeSearch
        assertEquals(listOf("r-3"), remote.recipes.map { (it as LeanRecipe).id })
        assertEquals(1, remote.totalCount)
        assertEquals(listOf("backen"), remote.metadata.collections)
        // With the backend stopped, repeating the same search can only be answered from the cache.
        backend.stop()
        val cached = runBlocking { repository.redeem(false, parameters) as TransferResult.Success }.data
        assertEquals(remote, cached)
        // Parameters never searched before have no cached result, so with the backend stopped the
        // search fails.
        assertTrue(runBlocking { repository.redeem(false, RecipeSearchParameters(term = "lachs")) } is TransferResult.Failure)
    }
}
