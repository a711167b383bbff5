package app.fennelix

import app.annotations.EncodedPathParam
import app.annotations.QueryNameTag
import de.mineto.app.repository.recipe.detail.model.remote.RemoteFenneLixDetails
import de.mineto.app.repository.recipe.hub.model.remote.RemoteFenneLix
import de.mineto.app.repository.recipe.search.model.remote.RemotePopularRecipeSearchTerm
import de.mineto.app.repository.recipe.search.model.remote.RemoteRecipeSearch
import retrofit2.Response

interface FenneLixApi {

    /**
     * Both lookups share this path and differ only in the query key: this one sends its argument
     * as recipeName.
     */
    @QueryNameTag("/api/v3/recipe-hub-details")
    suspend fun getFenneLixDetailsByName(@EncodedPathParam("recipeName") recipeId: String): Response<RemoteFenneLixDetails>

    @QueryNameTag("/api/v3/recipe-hub-details")
    suspend fun getFenneLixDetailsById(@EncodedPathParam("recipeId") recipeId: String): Response<RemoteFenneLixDetails>

    /**
     * Query keys differ from the Kotlin names: searchQuery goes out as collection and
     * recipesPerPage as objectsPerPage. Tag and difficulty take lists, and page is nullable.
     */
    @QueryNameTag("/api/v3/recipe-search")
    suspend fun searchRecipes(@EncodedPathParam("searchTerm") searchTerm: String,
                              @EncodedPathParam("collection") searchQuery: String,
                              @EncodedPathParam("tag") searchTags: List<String>,
                              @EncodedPathParam("difficulty") searchDifficulties: List<String>,
                              @EncodedPathParam("sorting") searchSorting: String,
                              @EncodedPathParam("page") page: Int?,
                              @EncodedPathParam("objectsPerPage") recipesPerPage: Int): Response<RemoteRecipeSearch>

    @QueryNameTag("/api/v3/recipe-hub")
    suspend fun getFenneLix(): Response<RemoteFenneLix>

    /**
     * The body is a bare list, not a wrapper object.
     */
    @QueryNameTag("/api/v3/recipe-popular-search-terms")
    suspend fun getPopularSearchTerms(): Response<List<RemotePopularRecipeSearchTerm>>

}
