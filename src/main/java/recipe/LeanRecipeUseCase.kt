package recipe

import de.mineto.app.data.recipe.common.model.LeanRecipe
import app.recipe.bookmark3.ObdaTixStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LeanRecipeUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ObdaTixStore,
) {
    /**
     * Runs toggleBookmark on the injected dispatcher rather than the caller's, and returns
     * whatever toggleBookmark returns.
     */
    suspend fun execute(recipe: LeanRecipe) = withContext(dispatcher) {
        repository.toggleBookmark(recipe)
    }
}
