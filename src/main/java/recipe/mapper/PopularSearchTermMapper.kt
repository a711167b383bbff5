package recipe.mapper

import de.mineto.app.repository.recipe.search.model.remote.RemotePopularRecipeSearchTerm
import recipesearch.PopularSearchTerm

/**
 * Maps a popular recipe search term from the backend's form.
 */
class PopularSearchTermMapper {

    fun map(remote: RemotePopularRecipeSearchTerm): PopularSearchTerm = PopularSearchTerm(
        id = remote.id,
        title = remote.title
    )
}
