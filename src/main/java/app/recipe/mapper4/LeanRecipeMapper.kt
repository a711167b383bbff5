package app.recipe.mapper4

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.search.local.model.LocalLeanRecipe

class LeanRecipeMapper {

  /**
   * These two functions mirror each other field for field. A new field must be added to both.
   */
  fun toLeanRecipe(recipe: LocalLeanRecipe) = LeanRecipe(
    id = recipe.id,
    title = recipe.title,
    detailUrl = recipe.detailUrl,
    imageUrl = recipe.imageUrl,
    duration = recipe.duration,
    difficultyLevel = recipe.difficultyLevel,
    difficultyDescription = recipe.difficultyDescription,
  )

  fun toLocalLeanRecipe(recipe: LeanRecipe) = LocalLeanRecipe(
    id = recipe.id,
    title = recipe.title,
    detailUrl = recipe.detailUrl,
    imageUrl = recipe.imageUrl,
    duration = recipe.duration,
    difficultyLevel = recipe.difficultyLevel,
    difficultyDescription = recipe.difficultyDescription,
  )
}
