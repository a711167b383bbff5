/*
 * Declares the Retrofit API for search. Both calls POST the same JSON SearchRequest body:
 * search/find returns a flat SearchResponse, and search/findcategorized returns results grouped by
 * category.
 */
package com.lorrilix.core.networking.search

import com.lorrilix.core.networking.search.request.SearchRequest
import com.lorrilix.core.networking.search.response.CategorySearchResponse
import com.lorrilix.core.networking.search.response.SearchResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface SearchRestService {

    @Headers("Content-Type: application/json")
    @POST("search/find")
    fun loadSearchResults(@Body searchRequest: SearchRequest) : Call<SearchResponse>

    @Headers("Content-Type: application/json")
    @POST("search/findcategorized")
    fun loadSearchCategories(@Body searchRequest: SearchRequest) : Call<CategorySearchResponse>
}
