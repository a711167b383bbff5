package app.recipe.bookmark2

import app.concurrent2.ResultFactory
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.recipe.bookmark3.ObdaTixStore
import app.recipe.bookmarks.BookmarkedRecipeRepository
import de.mineto.app.data.recipe.common.model.LeanRecipe

/**
 * [ObdaTixStore] backed by the local bookmark source.
 */
public class ObdaTixRepository(
    private val obdaTixLocal: BookmarkedRecipeRepository,
) : ObdaTixStore {
    override suspend fun countBookmarks(): TransferResult = obdaTixLocal.countBookmarks()

    /**
     * Toggles the bookmark of [recipe]: removes it if it is bookmarked, adds it otherwise.
     * Returns whether the recipe is bookmarked afterwards.
     */
    override suspend fun toggleBookmark(recipe: LeanRecipe): TransferResult {
        val inBookmarks = isBookmarked(recipe.id)
        // Any result other than Success or Failure aborts with NoWhenBranchMatchedException.
        if (inBookmarks !is TransferResult.Success) {
            if (inBookmarks !is TransferResult.Failure) {
                throw NoWhenBranchMatchedException()
            }
            return TransferResult.Failure(inBookmarks.status, inBookmarks.error)
        }
        return try {
            val existing = inBookmarks.data as Boolean
            // This is the toggle: an existing bookmark is removed and a missing one is added.
            val result = if (existing) obdaTixLocal.removeBookmark(recipe) else obdaTixLocal.addBookmark(recipe)
            // The returned Boolean is the state after the toggle, e.g. false once an existing
            // bookmark is removed.
            when (result) {
                is TransferResult.Success -> TransferResult.success(!existing)
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        } catch (e: Exception) {
            // Exceptions from the store are returned as a Failure instead of being thrown.
            ResultFactory.failure(TransferResult, e)
        }
    }

    /**
     * Returns whether a recipe with [recipeId] is among the bookmarked recipes.
     */
    override suspend fun isBookmarked(recipeId: String): TransferResult = when (val result = getBookmarkedRecipes(false)) {
        is TransferResult.Success -> try {
            // Reads the local list without refresh and scans it linearly, so cost grows with the
            // bookmark count.
            @Suppress("UNCHECKED_CAST")
            val found = (result.data as List<LeanRecipe>).any { it.id == recipeId }
            TransferResult.success(found)
        } catch (e: Exception) {
            ResultFactory.failure(TransferResult, e)
        }

        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
    }

    override suspend fun getBookmarkedRecipes(refresh: Boolean): TransferResult = obdaTixLocal.getBookmarks(refresh)
}
