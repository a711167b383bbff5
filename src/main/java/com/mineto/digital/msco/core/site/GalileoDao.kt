/*
 * Forwards each site lookup unchanged to the shared ApiClient and returns its Result as is, so no
 * mapping or error checking happens at this layer.
 */
package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.util.Result

internal object GalileoDao : ISiteDao {
    /**
     * Read once, when the object is first initialised; a different ApiClient.instance appearing
     * later is not picked up.
     */
    private val apiClient: ApiClient = ApiClient.instance

    override suspend fun getMarketByBeacons(beacons: List<Beacon>): Result<SiteResponse> {
        return apiClient.getMarketByBeacons(beacons)
    }

    override suspend fun getMarketByWwIdent(externalSiteId: String): Result<SiteResponse> {
        return apiClient.getMarketByWwIdent(externalSiteId)
    }

    override suspend fun getNearbyMarkets(latitude: Double, longitude: Double, maxDistanceInMeter: Int): Result<SitesResponse> {
        return apiClient.getNearbyMarkets(latitude, longitude, maxDistanceInMeter)
    }
}
