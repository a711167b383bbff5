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
     * Runs the bookmark removal on the injected dispatcher, so callers may invoke it from any
     * context.
     */
    suspend fun lookup(recipeId: String?) = withContext(dispatcher) {
        repository.removeBookmark(recipeId) as TransferResult
    }
}
