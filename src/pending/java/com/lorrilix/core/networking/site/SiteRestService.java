/*
 * Retrofit endpoints that load sites: all sites, the geofence list, sites near a coordinate, and a
 * single site found by one beacon, a beacon list, its id or its external id. Every call declares a
 * JSON content type and returns a Retrofit Call that the caller must execute or enqueue.
 */
package com.lorrilix.core.networking.site;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;

public interface SiteRestService
{
    @Headers("Content-Type: application/json")
    @GET("site/list")
    Call<SitesResponse> loadAllSites();

    @Headers("Content-Type: application/json")
    @GET("site/list/geofence")
    Call<GeofenceResponse> loadGeofence();

    /**
     * Retrofit writes each path value as text, so latitude 48.1 becomes the segment 48.1, and the
     * boolean query is sent as true or false.
     */
    @Headers("Content-Type: application/json")
    @GET("site/list/{latitude}/{longitude}/{distance}")
    Call<SitesResponse> loadSiteWithGeoCoordinates(
            @Path("latitude") double latitude, @Path("longitude") double longitude, @Path("distance") int distance,
            @Query("onlyTalvorixEnabled") boolean onlyTalvorixEnabled);

    /**
     * major and minor go into the path as given and are URL-encoded by Retrofit.
     */
    @Headers("Content-Type: application/json")
    @GET("site/single/{major}/{minor}")
    Call<SiteResponse> loadSiteWithBeacon(@Path("major") String majorVal, @Path("minor") String minorVal);

    /**
     * A POST because the beacon list travels in the JSON body, not in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("site/beaconlist")
    Call<SiteResponse> loadSiteWithBeaconList(@Body SiteBeaconListRequest beaconListRequest);

    @Headers("Content-Type: application/json")
    @GET("site/single/{id}")
    Call<SiteResponse> loadSiteById(@Path("id") String siteId);

    /**
     * Same route shape as loadSiteById but under externalId, so the id string here is matched
     * against a different key.
     */
    @Headers("Content-Type: application/json")
    @GET("site/single/externalId/{id}")
    Call<SiteResponse> loadSiteByExternalId(@Path("id") String siteId);
}
