package app.di.background

import app.recipe.bookmark3.ObdaTixStore
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.compact.factory
import org.rewedigital.katana.dsl.get
import recipe.LeanRecipeUseCase
import recipes.RecipeAnalytics

fun createModule(): Module {
    return Module { registerDefinitions() }
}

private fun ModuleBindingContext.registerDefinitions() {
    factory { provideLeanRecipeUseCase() }
    factory { provideRecipeAnalytics() }
}

/**
 * Neither the "IO_DISPATCHER" dispatcher nor ObdaTixStore is bound here; whatever installs
 * this module must supply both. Each lookup creates a new instance.
 */
private fun ProviderDsl.provideLeanRecipeUseCase(): LeanRecipeUseCase =
    LeanRecipeUseCase(
        get<CoroutineDispatcher>(name = "IO_DISPATCHER"),
        get<ObdaTixStore>()
    )

private fun ProviderDsl.provideRecipeAnalytics(): RecipeAnalytics = RecipeAnalytics()
