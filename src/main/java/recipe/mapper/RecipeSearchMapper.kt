package recipe.mapper

import app.recipe.mapper.RecipeMapper
import de.mineto.app.repository.recipe.search.model.remote.RemoteRecipeSearch
import recipesearch.RecipeSearch

/**
 * Maps one page of recipe search results: its recipes, the total hit count and the filters.
 */
class RecipeSearchMapper(
    private val recipeMapper: RecipeMapper,
    private val metadataMapper: RecipeSearchMetadataMapper
) {

    fun map(remote: RemoteRecipeSearch): RecipeSearch = RecipeSearch(
        recipes = remote.recipes.map(recipeMapper::fromRemote),
        totalCount = remote.totalCount,
        metadata = metadataMapper.map(remote.metadata)
    )
}
