/*
 * Turns a recipe search response into view data: each recipe is flagged as bookmarked when its id
 * appears in the bookmarked list, and the active-filter count comes from the search parameters.
 */
package app.search6

import app.recipe.search2.RecipeSearchItemViewData
import app.recipe.search2.RecipeSearchViewData
import de.mineto.app.data.recipe.common.model.LeanRecipe
import recipesearch.RecipeSearch
import recipesearch.RecipeSearchParameters

class SearchResultMapper {

  /**
   * A non-empty query counts as one filter, plus one per tag and per difficulty; for example query
   * "soup", two tags and one difficulty give 4.
   */
  private fun countResults(searchParameters: RecipeSearchParameters): Int =
    (if (searchParameters.query.isNotEmpty()) 1 else 0) +
      searchParameters.tags.size +
      searchParameters.difficulties.size

  private fun toBookmarkableRecipe(
    recipe: LeanRecipe,
    bookmarkedRecipes: List<LeanRecipe>
  ): RecipeSearchItemViewData {
    val isBookmarked =
      bookmarkedRecipes.any { bookmarkedRecipe -> bookmarkedRecipe.id == recipe.id }

    return RecipeSearchItemViewData(recipe, isBookmarked)
  }

  fun createSearchResult(
    searchParameters: RecipeSearchParameters,
    searchResponse: RecipeSearch,
    bookmarkedRecipes: List<LeanRecipe>
  ): RecipeSearchViewData {
    // Each element is cast to LeanRecipe, so any other recipe type throws ClassCastException.
    val elements = searchResponse.recipes.map { recipe ->
      toBookmarkableRecipe(recipe as LeanRecipe, bookmarkedRecipes)
    }

    val filterCount = countResults(searchParameters)

    return RecipeSearchViewData(
      maxElementsCount = searchResponse.totalCount,
      filterCount = filterCount,
      elements = elements,
      metadata = searchResponse.metadata
    )
  }
}
