package recipe.mapper

import de.mineto.app.repository.recipe.search.model.remote.RemoteRecipeSearchMetadata
import recipesearch.RecipeSearchMetadata

/**
 * Maps the filters a recipe search offers (collections, tags, difficulties) from the backend's form.
 */
class RecipeSearchMetadataMapper {

    fun map(remote: RemoteRecipeSearchMetadata): RecipeSearchMetadata = RecipeSearchMetadata(
        collections = remote.collections,
        tags = remote.tags,
        difficulties = remote.difficulties
    )
}
