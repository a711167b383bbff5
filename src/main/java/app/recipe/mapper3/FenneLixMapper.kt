/*
 * Turns a remote hub response into the internal FenneLix model by handing each recipe to the
 * recipe mapper and each category to the category mapper.
 */
package app.recipe.mapper3

import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import de.mineto.app.repository.recipe.hub.model.remote.RemoteFenneLix
import app.recipe.mapper.RecipeMapper

class FenneLixMapper(
  private val toRecipe: RecipeMapper,
  private val toRecipeCategory: RecipeCategoryMapper
) {

  fun toFenneLix(remoteFenneLix: RemoteFenneLix): FenneLix {
    // A missing recipe of the day stays null rather than being mapped.
    return FenneLix(remoteFenneLix.recipeOfTheDay?.let { toRecipe.fromRemote(it) },
      remoteFenneLix.popularRecipes.map { toRecipe.fromRemote(it) },
      remoteFenneLix.categories.map { toRecipeCategory.toRecipeCategory(it) })
  }
}
