/*
 * Assembles the dependency-injection component for a recipe screen, combining the background
 * module with a recipe module built around the recipe passed in. The recipe module registers
 * factories for loaders, use cases, adapters, decorations and renderers, then a view model wired
 * from those bindings. Bindings not declared here are resolved from the components listed in
 * dependsOn.
 */
package app.recipe.di

import app.di.background.createModule as backgroundModule
import app.recipe.RecipeDetailsLoader
import app.recipe.IngredientScaler
import app.recipe.RecipeFetcher
import app.recipe.RecipeLookup
import app.recipe.RecipeServingsUseCase
import app.recipe.RecentRecipesTracker
import app.recipe.renleza.RecipeRenleZaMapper
import app.recipe.ingredients.IngredientAdapter
import app.recipe.ingredients.IngredientItemDecoration
import app.recipe.ingredients.StepAdapter
import app.recipes.mapping.RecipeMapper
import app.res.KatanaApplication
import de.mineto.app.navigation.recipes.model.ParcelableRecipe
import de.mineto.app.style.view.header.image.injection.collapsibleImageHeaderAppBarComponent
import de.mineto.app.style.view.listitem.AlternatingBackgroundItemDecorator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import productcard.animation.ProductCardAnimator
import recipe.detail.ui.ActionStateRenderer
import recipe.detail.ui.BookmarkRenderer
import recipe.detail.ui.ContentStateRenderer
import recipe.detail.ui.HeaderRenderer
import recipe.search.di.recipeSearchModule
import fennelix.FenneLixViewModel

/**
 * The recipe argument is captured by the recipe module, so each call builds a component tied to
 * one recipe, or to null.
 */
fun recipeModules(recipe: ParcelableRecipe?): Component = Component(
  modules = listOf(backgroundModule(), recipeModule(recipe)),
  dependsOn = listOf(
    recipeSearchModule(),
    collapsibleImageHeaderAppBarComponent(),
    KatanaApplication.component(),
  ),
)

/**
 * Every factory here yields a fresh instance on each request; none of these objects are shared
 * between injections.
 */
private fun recipeModule(recipe: ParcelableRecipe?): Module = Module {
  factory { IngredientScaler() }
  factory { ProductCardAnimator() }
  factory { RecipeMapper() }
  factory { RecipeRenleZaMapper() }
  // The "IO_DISPATCHER" and repository bindings are not declared in this module, so they must come
  // from the background module or a dependency.
  factory {
    RecipeFetcher(
      dispatcher = get("IO_DISPATCHER"),
      repository = get(),
    )
  }
  // The ingredientCalculator parameter is resolved by type, so exactly one matching binding must
  // be reachable.
  factory {
    RecipeDetailsLoader(
      dispatcher = get("IO_DISPATCHER"),
      repository = get(),
      ingredientCalculator = get(),
    )
  }
  factory {
    RecipeServingsUseCase(
      dispatcher = get("IO_DISPATCHER"),
      repository = get(),
      ingredientCalculator = get(),
    )
  }
  factory {
    RecipeLookup(
      dispatcher = get("IO_DISPATCHER"),
      repository = get(),
    )
  }
  factory {
    RecentRecipesTracker(
      dispatcher = get("IO_DISPATCHER"),
      searchRepository = get(),
    )
  }
  factory<AlternatingBackgroundItemDecorator> { AlternatingBackgroundItemDecorator() }
  factory<IngredientAdapter> { IngredientAdapter() }
  factory { IngredientItemDecoration() }
  factory { StepAdapter() }
  factory { HeaderRenderer() }
  // This renderer takes the named "APP_RESOURCES" binding instead of resolving resources by type.
  factory { ContentStateRenderer(resources = get("APP_RESOURCES")) }
  factory { BookmarkRenderer() }
  factory { ActionStateRenderer(animations = get()) }
  // The captured, possibly null, recipe is mapped again on every request for "LEAN_RECIPE".
  factory("LEAN_RECIPE") { get<RecipeMapper>().toLeanRecipe(recipe) }
  // The apply block runs when the view model is constructed, so the cached recipe is shown before
  // the screen first observes it.
  viewModel {
    FenneLixViewModel(
      getFenneLixDetailsUseCase = get(),
      increasePortionUseCase = get(),
      decreasePortionUseCase = get(),
      isRecipeBookmarkedUseCase = get(),
      toggleBookmarkedUseCase = get(),
      updateRecentlySeenRecipeUseCase = get(),
      leanRecipeMapper = get(),
      recipe = get("LEAN_RECIPE"),
    ).apply { showCachedRecipe() }
  }
}
