/*
 * Declares the three suspending site lookups: by a list of beacons, by an external site id, and by
 * coordinates within a radius, each answered as a Result.
 */
package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.util.Result

interface ISiteDao {
    suspend fun getMarketByBeacons(beacons: List<Beacon>): Result<SiteResponse>
    suspend fun getMarketByWwIdent(externalSiteId: String): Result<SiteResponse>
    suspend fun getNearbyMarkets(latitude: Double, longitude: Double, maxDistanceInMeter: Int): Result<SitesResponse>
}
