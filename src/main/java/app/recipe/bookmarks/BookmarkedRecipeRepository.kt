package app.recipe.bookmarks

import app.click.debounce.JsonTransformer
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import app.recipe.bookmark.BookmarkedRecipeMapper
import app.storage.entry.EntryStore
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.bookmark.local.model.LocalBookmarkedLeanRecipe
import de.mineto.app.repository.recipe.bookmark.local.model.LocalBookmarkedLeanRecipeEntityInfo
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

/**
 * Repository to provide access to bookmarked [LeanRecipe]s
 */
class BookmarkedRecipeRepository(
    private val boxStore: Box<LocalBookmarkedLeanRecipe>,
    private val storage: EntryStore,
    private val reader: JsonTransformer,
    private val toLeanRecipe: BookmarkedRecipeMapper
) {
    /**
     * Reads every stored entity, maps each to a LeanRecipe and reverses the list when reversed is
     * true. The list is the value of the runAsyncOutcome block.
     */
    suspend fun getBookmarks(reversed: Boolean): TransferResult = runAsyncOutcome {
        boxStore.all
            .toList()
            .map { toLeanRecipe.toLeanRecipe(it) }
            .let { if (reversed) it.reversed() else it }
    }

    // Moves the bookmarks of the storage collection into the box and returns how many were moved
    suspend fun countBookmarks(): TransferResult {
        return runAsyncOutcome {
            // The parser runs only on non-null entries. A missing entry stays null.
            val bookmarks = storage.readCollection(RECIPE_BOOKMARKS_COLLECTION_ID) { it?.let(reader.parser) }

            // Each parsed item is cast to LeanRecipe before it is put in the box, so an entry of
            // another type throws here.
            bookmarks.map {
                boxStore.put(toLeanRecipe.toLocalBookmarkedRecipe(it as LeanRecipe))
            }.size.also {
                // The collection is removed only after every put has run, so a throwing put or
                // cast leaves the source entries in storage.
                storage.removeCollection(RECIPE_BOOKMARKS_COLLECTION_ID)
            }
        }.mapIfSuccessAsync { 0 }
    }

    /**
     * Returns the recipe it was given as the block's value, after the put.
     */
    suspend fun addBookmark(recipe: LeanRecipe): TransferResult = runAsyncOutcome {
        boxStore.put(toLeanRecipe.toLocalBookmarkedRecipe(recipe))

        recipe
    }

    suspend fun removeBookmark(recipe: LeanRecipe): TransferResult = runAsyncOutcome {
        // Matches the recipe id case-insensitively and removes only the first match. The query is
        // closed by use. If nothing matches, nothing is removed.
        boxStore.query()
            .equal(
                LocalBookmarkedLeanRecipeEntityInfo.recipeIdProperty,
                recipe.id,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .build()
            .use { it.findFirst() }
            ?.also { boxStore.remove(it) }
        // Gives the block a Unit value to match TransferResult, instead of the removed
        // entity or null.
        Unit
    }

    /**
     * Key of the storage collection that countBookmarks reads and then removes.
     */
    private companion object {
        const val RECIPE_BOOKMARKS_COLLECTION_ID = "RECIPE_BOOKMARKS_COLLECTION_ID"
    }
}
