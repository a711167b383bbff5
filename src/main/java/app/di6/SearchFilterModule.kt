/*
 * Builds the Katana dependency module for the recipe search filter screen from an optional
 * argument bundle. The bundle's search parameters and metadata are bound once as named singletons.
 * The request runner, parameter generator, mappers and error-state helpers are bound as factories.
 * The view model is built from the runner, generator and mappers and then seeded with the two
 * bundle values.
 */
package app.di6

import android.content.res.Resources
import android.os.Bundle
import app.navigation.search.SearchNavigator
import app.search.mapper.SearchMetadataMapper
import app.search.mapper.SearchParametersMapper
import app.search.usecase.SearchRequestRunner
import app.ui.errorstate.ErrorStateBinder
import app.ui.errorstate.RetryActionHandler
import repository.BalanceRepository
import de.mineto.app.navigation.recipes.model.ParcelableSearchMetadata
import de.mineto.app.navigation.recipes.model.ParcelableSearchParameters
import de.mineto.app.style.animation.AnimationStyle
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import recipe.SearchParametersGenerator
import recipe.search.filter.RecipeSearchFilterViewModel

/**
 * Dependency module of the search filter screen.
 *
 * @receiver Argument bundle the search parameters and metadata are read from.
 */
fun Bundle?.createSearchFilterModule(): Module = Module {
    // A named singleton, so the bundle is read at most once for this module; the name must match
    // the one requested when seeding the view model below, or that lookup cannot resolve.
    singleton("SEARCH_FILTER_OPTIONS_VALUE_KEY") {
        SearchNavigator.getSearchParameters(this@createSearchFilterModule)
    }
    singleton("SEARCH_FILTER_METADATA_VALUE_KEY") {
        SearchNavigator.getSearchMetadata(this@createSearchFilterModule)
    }
    // Each request gets a new runner wired to the dispatcher bound under IO_DISPATCHER and to
    // whatever BalanceRepository binding the component supplies.
    factory {
        SearchRequestRunner(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            searchRepository = get<BalanceRepository>()
        )
    }
    factory {
        SearchParametersGenerator()
    }
    factory {
        SearchParametersMapper()
    }
    factory {
        SearchMetadataMapper()
    }
    // Resources and animation style are looked up by name, so those named bindings must exist
    // wherever this module is installed.
    factory {
        ErrorStateBinder(
            resources = get<Resources>("APP_RESOURCES"),
            animationStyle = get<AnimationStyle>("DEFAULT_CONTENT_ANIMATION_STYLE")
        )
    }
    factory {
        RetryActionHandler()
    }
    viewModel {
        RecipeSearchFilterViewModel(
            filterRecipes = get<SearchRequestRunner>(),
            generateSearchParameters = get<SearchParametersGenerator>(),
            recipeParametersMapper = get<SearchParametersMapper>(),
            recipeSearchMetadataMapper = get<SearchMetadataMapper>()
        ).apply {
            // Seeds the new view model with the parameters and metadata read from the argument
            // bundle, so its first state reflects the screen's arguments.
            updateSearch(
                get<ParcelableSearchParameters>("SEARCH_FILTER_OPTIONS_VALUE_KEY"),
                get<ParcelableSearchMetadata>("SEARCH_FILTER_METADATA_VALUE_KEY")
            )
        }
    }
}
