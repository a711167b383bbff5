/*
 * Resolves ObdaTixStore from allModules and toggles a bookmark on one LeanRecipe twice. Each
 * toggle must report the new bookmarked state, and getBookmarkedRecipes must list the recipe only
 * between the two toggles.
 */
package app.recipe.bookmark2

import app.di.allModules
import app.dispatchers.TransferResult
import app.recipe.bookmark3.ObdaTixStore
import de.mineto.app.data.recipe.common.model.LeanRecipe
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

/** The recipe bookmarks as the app resolves them: a bookmark toggles, and the list follows. */
@RunWith(RobolectricTestRunner::class)
class ObdaTixRepositoryTest {

    /**
     * assertEquals compares with equals, so the recipe must come back from the store equal to this
     * instance.
     */
    private val recipe = LeanRecipe("r1", "Soup", "/recipes/r1", null, "10 min", 1, "easy")

    @Test
    fun bookmarkToggles() = runBlocking {
        val store = ComponentContext.resolve(allModules().context(), Key.of(ObdaTixStore::class.java, null), false, null).value as ObdaTixStore
        // The first toggle returns true, bookmarked, and the list then holds exactly this recipe.
        assertEquals(true, (store.toggleBookmark(recipe) as TransferResult.Success).data)
        assertEquals(listOf(recipe), (store.getBookmarkedRecipes(false) as TransferResult.Success).data)
        // The second toggle returns false, and the same query then gives an empty list.
        assertEquals(false, (store.toggleBookmark(recipe) as TransferResult.Success).data)
        assertEquals(emptyList<LeanRecipe>(), (store.getBookmarkedRecipes(false) as TransferResult.Success).data)
    }
}
