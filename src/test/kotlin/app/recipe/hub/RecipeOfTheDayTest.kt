/*
 * Resolves RecipeOfTheDayLoader and RecipeOfTheDayLoader2 from the app's component, with a
 * per-instance ShopBackend. The first loader's flow gives RecipeWidgetData with the day's recipe
 * id and its bookmark flag. The second loader's first emission toggles the bookmark, and a fresh
 * read through the first loader then shows it set.
 */
package app.recipe.hub

import app.dispatchers.TransferResult
import app.res.KatanaApplication
import backend.ShopBackend
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import recipewidget.RecipeWidgetData

/** The start tab's recipe tile as the app's component builds it: the backend's recipe of the day and its bookmark toggle. */
@RunWith(RobolectricTestRunner::class)
class RecipeOfTheDayTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the unqualified binding and casts it with Class.cast, which throws on a type
     * mismatch.
     */
    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /**
     * Takes only the first emission of the flow and expects a Success carrying RecipeWidgetData.
     */
    private fun recipeOfTheDay() = runBlocking {
        (resolve(RecipeOfTheDayLoader::class.java).observeRecipes(true).first() as TransferResult.Success).data as RecipeWidgetData
    }

    @Test
    fun theDaysRecipeComesFromTheBackendAndTheToggleBookmarksIt() {
        // The expected id cycles through three recipes by day of year. Day 45 gives 45 % 3 = 0, so
        // r-1; day 46 gives r-2.
        val expected = listOf("r-1", "r-2", "r-3")[LocalDate.now().dayOfYear % 3]
        assertEquals(expected to false, recipeOfTheDay().let { it.recipeId to it.isBookmarked })
        // Only the first emission is taken, and it is expected to be a Success with true.
        val toggled = runBlocking { resolve(RecipeOfTheDayLoader2::class.java).loadRecipeOfTheDay().first() }
        assertEquals(true, (toggled as TransferResult.Success).data)
        // Reading through the first loader again shows that the bookmark set via the second loader
        // is visible there.
        assertEquals(true, recipeOfTheDay().isBookmarked)
    }
}
