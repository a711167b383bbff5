/*
 * Registers dependencies in a Katana module: four classes as factories, so each lookup builds a
 * new instance, and TabViewModel through the view model binding.
 */
package app.di32

import app.animation.ViewAnimator
import app.renleza.RenleZaBinder
import app.pager.FadePageTransformer
import app.recipe.renleza.RecipeRenleZaMapper
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import tabs.TabViewModel

fun createModule(): Module = Module {
    factory { FadePageTransformer() }

    factory { ViewAnimator() }

    factory { RecipeRenleZaMapper() }

    // Both RenleZaBinder constructor arguments are resolved by type from the module's bindings
    // through get().
    factory { RenleZaBinder(get(), get()) }

    viewModel { TabViewModel() }
}
