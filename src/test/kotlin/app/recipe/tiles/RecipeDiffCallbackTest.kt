package app.recipe.tiles

import app.recipe.search2.RecipeSearchItemViewData
import de.mineto.app.data.recipe.common.model.LeanRecipe
import org.junit.Assert.assertFalse
import org.junit.Test

/** How the recipe search's tiles are matched when a new result list comes in. */
class RecipeDiffCallbackTest {

    private fun tile(id: String, title: String) =
        RecipeSearchItemViewData(LeanRecipe(id, title, "/rezepte/$id", null, "20 min", 1, "leicht"), false)

    @Test
    fun anotherRecipeOfTheSameDifficultyIsAnotherTile() {
        val callback = RecipeDiffCallback(listOf(tile("r-1", "Tomatensuppe")), listOf(tile("r-2", "Linsensalat")))
        assertFalse(callback.areItemsTheSame(0, 0))
    }
}
