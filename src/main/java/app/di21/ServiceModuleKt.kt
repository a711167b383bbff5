/*
 * Builds a Katana module that wires the recipe, shopping-list and suggestion services and the
 * suggestions view model. Most bindings are factories that fetch their IO dispatcher by the name
 * "IO_DISPATCHER" and their repositories by type, so a matching binding must be resolvable when
 * each one is created. The throttled runner and the view model use the dispatcher context resolved
 * by "MAIN_CONTEXT".
 */
@file:JvmName("ServiceModuleKt")

package app.di21

import app.shoppinglist.domain.DataRepository
import app.recipes.RecipeCache
import app.recipe.source.RecipeSearchSource
import app.recipe.source.RecipeStore
import app.shoppinglist.suggestion2.ItemListedUseCase
import app.shoppinglist.suggestion2.SuggestionsUseCase
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel
import app.throttle.ThrottledRunner
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

fun serviceModule() = Module {
    // Converts one second to 1000 ms; the singleton below captures this value.
    val throttleDelay = TimeUnit.SECONDS.toMillis(1)

    // Factory bindings build a new instance on every injection, so these services share no
    // instance with one another.
    factory {
        RecipeSearchSource(
            coroutineDispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            shoppingListRepository = get()
        )
    }

    factory {
        DataRepository(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            repository = get()
        )
    }

    factory {
        SuggestionsUseCase(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            suggestionsRepository = get(),
            listItemsRepository = get()
        )
    }

    factory {
        RecipeStore(
            coroutineDispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            shoppingListRepository = get()
        )
    }

    factory {
        ItemListedUseCase(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            shoppingListItemRepository = get()
        )
    }

    factory { RecipeCache() }

    // Singleton so every consumer resolved from this module gets the same ThrottledRunner and its
    // 1000 ms delay.
    singleton {
        ThrottledRunner(
            coroutineContext = get<CoroutineContext>("MAIN_CONTEXT"),
            delayMillis = throttleDelay
        )
    }

    // Calling observeSchedulerResults inside apply means the injected view model is already
    // observing when it is returned.
    viewModel {
        ShoppingListSuggestionsViewModel(
          coroutineContext = get<CoroutineContext>("MAIN_CONTEXT"),
          addShoppingListItem = get(),
          getSuggestions = get(),
          deleteShoppingListItem = get(),
          updateCustomItem = get(),
          scheduler = get(),
          retryDelaySeconds = 1L,
        ).apply { observeSchedulerResults() }
    }
}
