package recipesearch

import de.mineto.app.data.recipe.common.model.LeanRecipe

/**
 * The recently seen recipes, oldest first.
 */
data class RecentSearchTerm(val recipes: List<LeanRecipe> = emptyList())
