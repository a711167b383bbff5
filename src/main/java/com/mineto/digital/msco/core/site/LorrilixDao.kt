/*
 * Answers site lookups through the site REST service of APICallerProvider's caller. The beacon
 * lookup wraps the list in a SiteBeaconListRequest and turns a reply that lists errors into a
 * failure. The other two calls pass the service result straight through.
 */
package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteBeaconListRequest
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success

internal object LorrilixDao : ISiteDao {
    override suspend fun getMarketByBeacons(beacons: List<Beacon>): Result<SiteResponse> {
        return APICallerProvider.apiCaller.siteRestService.loadSiteByBeaconList(
            SiteBeaconListRequest(beacons))
            .flatMap { response ->
                // a response carrying errors means no site was found for the beacons
                if (response.errors?.isNotEmpty() == true) {
                    // An errors list that is null or empty falls through to Success, so a reply
                    // with even one error becomes this 404 instead.
                    HttpError(404)
                } else {
                    // The response is returned whole, including its errors field when that field
                    // is null or empty.
                    Success(response)
                }
            }
    }

    override suspend fun getMarketByWwIdent(externalSiteId: String): Result<SiteResponse> {
        return APICallerProvider.apiCaller.siteRestService.loadSiteByExternalId(externalSiteId)
    }

    override suspend fun getNearbyMarkets(latitude: Double, longitude: Double, maxDistanceInMeter: Int): Result<SitesResponse> {
        return APICallerProvider.apiCaller.siteRestService.loadNearbySites(latitude, longitude)
    }
}
