/*
 * Exposes one lazily created SiteDao that forwards every lookup to GalileoDao or LorrilixDao,
 * chosen by the remote configuration's useGalileo flag. Callers work with a single ISiteDao
 * whichever backend serves them.
 */
package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.core2.RemoteConfig
import com.mineto.digital.msco.util.Result

class SiteDao private constructor() : ISiteDao {
    /**
     * The flag is read only once, when the singleton is built, so a later change to the
     * configuration does not switch backends for this instance.
     */
    private val delegate: ISiteDao =
        if (RemoteConfig.instance.useGalileo) {
            GalileoDao
        } else {
            LorrilixDao
        }

    companion object {
        val instance: SiteDao by lazy {
            SiteDao()
        }
    }

    override suspend fun getMarketByBeacons(beacons: List<Beacon>): Result<SiteResponse> {
        return delegate.getMarketByBeacons(beacons)
    }

    override suspend fun getMarketByWwIdent(externalSiteId: String): Result<SiteResponse> {
        return delegate.getMarketByWwIdent(externalSiteId)
    }

    override suspend fun getNearbyMarkets(latitude: Double, longitude: Double, maxDistanceInMeter: Int): Result<SitesResponse> {
        return delegate.getNearbyMarkets(latitude, longitude, maxDistanceInMeter)
    }
}
