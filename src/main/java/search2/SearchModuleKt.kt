/*
 * Builds a Katana module for the recipe search screen from the navigation Bundle passed in. Named
 * factories read the popular terms, voice flag and query out of that bundle. Plain factories build
 * the mappers, adapter, renderer, animator and four use cases. The viewModel block wires them
 * together, and every factory here yields a new instance on each lookup.
 */
package search2

import android.content.res.Resources
import android.os.Bundle
import de.mineto.app.style.animation.AnimationStyle
import app.navigation.search.SearchNavigator
import app.recipe.bookmark3.ObdaTixStore
import app.recipe.mapping.toUiSearchTerms
import de.mineto.app.navigation.recipes.model.ParcelablePopularRecipeSearchTerm
import app.recipe.tiles.RecipeTileAdapter
import app.search.animation.SearchResultsAnimator
import app.search.mapper.SearchMetadataMapper
import app.search.mapper.SearchParametersMapper
import app.search.view2.SearchViewRenderer
import app.search6.SearchResultMapper
import app.search7.ClearSearchHistory
import app.search7.LoadSearchHistory
import app.search7.SearchHistoryUseCase
import app.search7.SearchUseCase
import repository.BalanceRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import recipe.LeanRecipeUseCase
import recipe.SearchParametersGenerator
import search3.RecipeSearchViewModel

fun createSearchModule(bundle: Bundle) = Module {

    // Casting to a nullable list lets a bundle without popular terms fall through to orEmpty, so
    // the view model receives an empty list instead of null.
    factory(name = "SEARCH_POPULAR_QUERY_KEY") {
        (SearchNavigator.getPopularSearchTerms(bundle) as List<ParcelablePopularRecipeSearchTerm>?)
            ?.toUiSearchTerms()
            .orEmpty()
    }

    factory { RecipeTileAdapter() }
    factory { SearchResultMapper() }
    factory { SearchParametersMapper() }
    factory { SearchMetadataMapper() }

    // Each use case here looks up the dispatcher by the name IO_DISPATCHER, and the name must
    // match the one it was registered under elsewhere, or resolution fails at runtime.
    factory<SearchUseCase> {
        SearchUseCase(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            searchRepository = get<BalanceRepository>(),
            bookmarkRepository = get<ObdaTixStore>(),
            toSearchView = get<SearchResultMapper>()
        )
    }

    factory<SearchParametersGenerator> {
        SearchParametersGenerator()
    }

    factory<ClearSearchHistory> {
        ClearSearchHistory(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            searchRepository = get<BalanceRepository>(),
        )
    }

    factory<SearchHistoryUseCase> {
        SearchHistoryUseCase(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            searchRepository = get<BalanceRepository>(),
        )
    }

    factory<LoadSearchHistory> {
        LoadSearchHistory(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            searchRepository = get<BalanceRepository>(),
        )
    }

    // Resources and AnimationStyle are fetched by name because they are not declared in this
    // module.
    factory {
        SearchViewRenderer(
            resources = get<Resources>("APP_RESOURCES"),
            animationStyle = get<AnimationStyle>("DEFAULT_CONTENT_ANIMATION_STYLE"),
        )
    }

    factory { SearchResultsAnimator() }

    // Registered by name so the view model block can tell this value apart from the query factory
    // below.
    factory(name = "SEARCH_VOICE_KEY") {
        SearchNavigator.getSearchByVoice(bundle)
    }

    factory(name = "SEARCH_QUERY_KEY") {
        SearchNavigator.getSearchQuery(bundle)
    }

    // The first argument is resolved by name alone, so its type comes from the constructor
    // parameter. The apply block runs only while a new instance is being built, so the bundle
    // values seed state once per creation.
    viewModel {
        RecipeSearchViewModel(
            get("SEARCH_POPULAR_QUERY_KEY"),
            get<SearchUseCase>(),
            get<LeanRecipeUseCase>(),
            get<SearchParametersGenerator>(),
            get<ClearSearchHistory>(),
            get<SearchHistoryUseCase>(),
            get<LoadSearchHistory>(),
        ).apply {
            // Seeds the initial state from the navigation arguments.
            onStartEmptyState(
                voiceRecognition = get<Boolean>("SEARCH_VOICE_KEY"),
                searchTerm = get<String?>("SEARCH_QUERY_KEY"),
            )
        }
    }
}
