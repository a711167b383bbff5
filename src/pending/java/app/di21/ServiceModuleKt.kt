package app.di21

import app.data.repository.DataRepository
import app.recipe.cache.RecipeCache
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
    // Equals 1000 ms and is used only by the ThrottledRunner below.
    val throttleDelay = TimeUnit.SECONDS.toMillis(1)

    // Factories build a new instance on each lookup. The "IO_DISPATCHER" and "MAIN_CONTEXT"
    // qualifiers must match the names under which those bindings are registered.
    factory {
        RecipeSearchSource(
            coroutineDispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            shoppingListRepository = get()
        )
    }

    factory {
        DataRepository(
            coroutineDispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            shoppingListRepository = get()
        )
    }

    factory {
        SuggestionsUseCase(
            coroutineDispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            sessionStore = get(),
            shoppingListRepository = get()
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
            coroutineDispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            shoppingListRepository = get()
        )
    }

    factory { RecipeCache() }

    // A singleton, so every consumer shares one runner and one throttle window.
    singleton {
        ThrottledRunner(
            coroutineContext = get<CoroutineContext>("MAIN_CONTEXT"),
            throttleDelay = throttleDelay
        )
    }

    // initialize() runs as part of creation, so the ViewModel is ready when first handed out.
    viewModel {
        ShoppingListSuggestionsViewModel(
          mainCoroutineContext = get<CoroutineContext>("MAIN_CONTEXT"),
          recipeSearchSource = get(),
          suggestionsUseCase = get(),
          recipeStore = get(),
          itemListedUseCase = get(),
          schedulerWrapper = get(),
          throttleDelay = 1L,
        ).apply { initialize() }
    }
}
