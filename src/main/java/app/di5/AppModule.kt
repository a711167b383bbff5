/*
 * Builds the Katana dependency component for the recipe hub and widget. One feature module binds
 * factories for the two recipe-of-the-day loaders, the widget renderer, the hub navigation tracker
 * and the widget view model. It sits on three dependency components, which supply the bindings its
 * `get()` calls resolve. Each factory builds a new instance whenever one is requested.
 */
package app.di5

import android.content.Context
import app.recipe.hub.RecipeOfTheDayLoader
import app.recipe.hub.RecipeOfTheDayLoader2
import app.recipe.widget.RecipeWidgetRenderer
import app.res.KatanaApplication
import app.obdatix.ConfigModule
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import recipe.widget.RecipeWidgetViewModel
import fennelix.di.AppEnvironmentModule

fun modules(): Component = Component(
    listOf(createFeatureModule()),
    listOf(
        AppEnvironmentModule.createComponent(),
        ConfigModule.createComponent(),
        KatanaApplication.component(),
    ),
)

private fun createFeatureModule(): Module = Module {
    factory<RecipeOfTheDayLoader> {
        // `get("IO_DISPATCHER")` resolves a named binding, while the two unnamed `get()` calls
        // resolve by type from this module or one of the dependency components.
        RecipeOfTheDayLoader(get("IO_DISPATCHER"), get(), get())
    }
    factory<RecipeOfTheDayLoader2> {
        RecipeOfTheDayLoader2(get("IO_DISPATCHER"), get(), get())
    }
    factory<RecipeWidgetRenderer> {
        // Only the resources of the named application context reach the renderer, not the context
        // itself.
        RecipeWidgetRenderer(get<Context>("APPLICATION_CONTEXT").resources)
    }
    factory<HubNavigationTracker> {
        HubNavigationTracker()
    }
    viewModel<RecipeWidgetViewModel> {
        RecipeWidgetViewModel(get(), get())
    }
}
