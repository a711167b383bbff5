package app.recipe

import app.recipe.bookmark3.ObdaTixStore
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RecipeLookup(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ObdaTixStore,
) {
    /**
     * Runs the bookmark lookup on the injected dispatcher, so callers may invoke it from any
     * context.
     */
    suspend fun lookup(recipeId: String?) = withContext(dispatcher) {
        repository.isBookmarked(recipeId) as TransferResult
    }
}
