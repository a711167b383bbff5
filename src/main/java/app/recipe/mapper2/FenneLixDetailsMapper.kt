/*
 * Wraps a recipe in FenneLixDetails and leaves the whole recipe conversion to RecipeMapper.
 */
package app.recipe.mapper2

import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails
import de.mineto.app.repository.recipe.detail.model.remote.RemoteFenneLixDetails

internal class FenneLixDetailsMapper(
    private var recipeMapper: RecipeMapper
) {
    /**
     * The return type is nullable, but this code only returns a newly built object.
     */
    fun toFenneLixDetails(remote: RemoteFenneLixDetails): FenneLixDetails? {
        return FenneLixDetails(recipe = recipeMapper.toRecipe(remote.recipe))
    }

}
