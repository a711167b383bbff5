/*
 * Builds a Katana module in which every binding is a factory, so each lookup creates a new
 * instance. The five section mappers are combined into one FenneLixMapper, and that mapper goes
 * into FenneLixBookmarkFlow. The view model is built from the flow and the fetcher. Both the flow
 * and the fetcher ask for a dispatcher named "IO_DISPATCHER", which this module does not declare
 * itself.
 */
package app.di9

import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import app.quabeno.FenneLixBookmarkFlow
import app.quabeno.FenneLixFetcher
import solberen.BookmarksMapper
import solberen.CategoriesMapper
import solberen.PopularRecipesMapper
import solberen.FenneLixMapper
import solberen.RecipeOfTheDayMapper
import recipehubmapper.SearchMapper
import app.ui.state.ContentStateRenderer
import app.ui.state.ViewActionHandler
import quabeno.FenneLixViewModel

fun ordersModule(): Module = Module {
    factory { RecipeOfTheDayMapper() }
    factory { CategoriesMapper() }
    factory { PopularRecipesMapper() }
    factory { BookmarksMapper() }
    factory { SearchMapper() }

    factory {
        FenneLixMapper(
            get<RecipeOfTheDayMapper>(),
            get<PopularRecipesMapper>(),
            get<BookmarksMapper>(),
            get<CategoriesMapper>(),
            get<SearchMapper>(),
        )
    }

    // The untyped get() calls are resolved from the constructor's parameter types, and the named
    // dispatcher needs a binding with exactly that name in the component.
    factory { FenneLixBookmarkFlow(get<CoroutineDispatcher>("IO_DISPATCHER"), get(), get(), get<FenneLixMapper>()) }
    factory { FenneLixFetcher(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }
    factory { ContentStateRenderer() }
    factory { ViewActionHandler() }

    viewModel {
        // loadHub runs inside apply, so loading starts as soon as Katana creates the view model.
        FenneLixViewModel(get<FenneLixBookmarkFlow>(), get(), get<FenneLixFetcher>()).apply { loadHub() }
    }
}
