/*
 * Builds an internal recipe category from a remote one: only the type string is converted, and
 * title and search query are passed on as they are.
 */
package app.recipe.mapper3

import de.mineto.app.repository.recipe.hub.model.internal.RecipeCategory
import de.mineto.app.repository.recipe.hub.model.remote.RemoteRecipeCategory

class RecipeCategoryMapper(
  private val toRecipeCategoryType: RecipeCategoryTypeMapper
) {

  fun toRecipeCategory(
    remoteRecipeCategory: RemoteRecipeCategory
  ): RecipeCategory {
    // An unrecognised type string does not throw here, because the type mapper falls back to
    // UNKNOWN.
    val type = toRecipeCategoryType.toRecipeCategoryType(remoteRecipeCategory.type)
    return RecipeCategory(type, remoteRecipeCategory.title, remoteRecipeCategory.searchQuery)
  }
}
