/*
 * Declares a Retrofit GET for a paged list of product suggestions, sending a ruleVersion header of
 * 2 on every call and returning the raw Response.
 */
package app.suggestion2

import de.mineto.app.repository.shoppinglist.suggestion.model.remote.RemoteSuggestion
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SuggestionSearchService {
    @GET("/products/suggestion-search")
    @Headers("ruleVersion: 2")
    suspend fun searchSuggestions(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("objectsPerPage") pageSize: Int
    ): Response<List<RemoteSuggestion>>
}
