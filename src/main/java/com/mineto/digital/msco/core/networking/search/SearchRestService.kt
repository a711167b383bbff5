/*
 * Declares the Retrofit search endpoints, which both POST the same SearchRequest as a JSON body
 * and return a flat result list or results grouped by category.
 */
package com.mineto.digital.msco.core.networking.search

import com.mineto.digital.msco.core.networking.search.request.SearchRequest
import com.mineto.digital.msco.core.networking.search.response.CategorySearchResponse
import com.mineto.digital.msco.core.networking.search.response.SearchResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SearchRestService {

    @Headers("Content-Type: application/json")
    @POST("search/find")
    fun loadSearchResults(@Body searchRequest: SearchRequest): Call<SearchResponse>

    @Headers("Content-Type: application/json")
    @POST("search/findcategorized")
    fun loadSearchCategories(@Body searchRequest: SearchRequest): Call<CategorySearchResponse>

}
