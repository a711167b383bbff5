/*
 * Builds the Katana module for the recipe bookmarks screen. The adapter, loader and renderer are
 * made fresh on each request, and the view model calls loadBookmarks as soon as it is built.
 */
package app.di22

import app.bookmarks.ui3.RecipeBookmarksAdapter
import app.recipe.domain.RecipeLoader
import app.recipes.bookmarks.RecipeBookmarksViewModel
import de.mineto.app.recipes.bookmarks.view.RecipeBookmarksRenderer
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

fun createModule(): Module = Module {
    factory { RecipeBookmarksAdapter() }
    // The loader's first argument is looked up by the name IO_DISPATCHER, and the second by type.
    factory { RecipeLoader(get("IO_DISPATCHER"), get()) }

    factory { RecipeBookmarksRenderer() }

    viewModel {
        RecipeBookmarksViewModel(
            get(),
            get()
        ).apply {
            loadBookmarks()
        }
    }
}
