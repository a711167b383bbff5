/*
 * Declares suspending Retrofit calls against a recipe service for details, search, the hub and
 * popular search terms. The two detail lookups share one path and differ only in which query key
 * carries the argument. Each call returns a Retrofit Response wrapping a remote model, so callers
 * check success and read the body themselves.
 */
package app.fennelix

import de.mineto.app.repository.recipe.detail.model.remote.RemoteFenneLixDetails
import de.mineto.app.repository.recipe.hub.model.remote.RemoteFenneLix
import de.mineto.app.repository.recipe.search.model.remote.RemotePopularRecipeSearchTerm
import de.mineto.app.repository.recipe.search.model.remote.RemoteRecipeSearch
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FenneLixApi {

    /**
     * The name variant sends its argument under the recipeName key even though the parameter is
     * called recipeId.
     */
    @GET("/api/v3/recipe-hub-details")
    suspend fun getFenneLixDetailsByName(@Query("recipeName") recipeId: String): Response<RemoteFenneLixDetails>

    @GET("/api/v3/recipe-hub-details")
    suspend fun getFenneLixDetailsById(@Query("recipeId") recipeId: String): Response<RemoteFenneLixDetails>

    /**
     * Each list parameter becomes one repeated query key per element, so tags [a, b] give
     * tag=a&tag=b. A null page is left out of the URL entirely.
     */
    @GET("/api/v3/recipe-search")
    suspend fun searchRecipes(@Query("searchTerm") searchTerm: String,
                              @Query("collection") searchQuery: String,
                              @Query("tag") searchTags: List<String>,
                              @Query("difficulty") searchDifficulties: List<String>,
                              @Query("sorting") searchSorting: String,
                              @Query("page") page: Int?,
                              @Query("objectsPerPage") recipesPerPage: Int): Response<RemoteRecipeSearch>

    @GET("/api/v3/recipe-hub")
    suspend fun getFenneLix(): Response<RemoteFenneLix>

    @GET("/api/v3/recipe-popular-search-terms")
    suspend fun getPopularSearchTerms(): Response<List<RemotePopularRecipeSearchTerm>>

}
