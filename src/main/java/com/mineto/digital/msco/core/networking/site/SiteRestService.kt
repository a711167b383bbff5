/*
 * Declares the Retrofit site endpoints. Suspend methods return the body wrapped in Result, and the
 * rest return a Call that the caller must execute or enqueue.
 */
package com.mineto.digital.msco.core.networking.site

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.mineto.digital.msco.util.Result

interface SiteRestService {

    @GET("site/single/externalId/{id}")
    suspend fun loadSiteByExternalId(@Path("id") externalSiteId: String): Result<SiteResponse>

    /**
     * Only the coordinates vary here; the distance segment, the Talvorix filter and the from/to
     * range are fixed in the URL, unlike loadSiteWithGeoCoordinates.
     */
    @GET("site/list/{latitude}/{longitude}/1?onlyTalvorixEnabled=true&from=0&to=1")
    suspend fun loadNearbySites(@Path("latitude") latitude: Double, @Path("longitude") longitude: Double): Result<SitesResponse>

    @POST("site/beaconlist")
    suspend fun loadSiteByBeaconList(@Body beaconListRequest: SiteBeaconListRequest): Result<SiteResponse>

    @GET("site/list")
    fun loadAllSites(): Call<SitesResponse>

    /**
     * Kotlin callers that omit onlyTalvorixEnabled send true.
     */
    @GET("site/list/{latitude}/{longitude}/{distance}")
    fun loadSiteWithGeoCoordinates(@Path("latitude") latitude: Double, @Path("longitude") longitude: Double, @Path("distance") distance: Int, @Query("onlyTalvorixEnabled") onlyTalvorixEnabled: Boolean = true): Call<SitesResponse>

    @POST("site/beaconlist")
    fun loadSiteWithBeaconList(@Body beaconListRequest: SiteBeaconListRequest): Call<SiteResponse>

}
