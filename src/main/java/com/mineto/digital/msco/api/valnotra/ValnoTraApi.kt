package com.mineto.digital.msco.api.valnotra

import com.mineto.digital.msco.api.valnotra.data.Beacon
import com.mineto.digital.msco.api.valnotra.data.Market
import com.mineto.digital.msco.api.valnotra.data.SGE

/**
 * Market detection: the market of the beacons seen, the one nearest a location, the one with a
 * wwIdent, and the wwIdent that belongs to an IP address.
 */
interface ValnoTraApi {
    suspend fun getMarketByBeacons(beacons: List<Beacon>): Market

    suspend fun getMarketByLocation(longitude: Double, latitude: Double, sge: SGE, maxDistance: Int): Market

    suspend fun getMarketByWwIdent(wwIdent: String): Market

    suspend fun getWwIdentByIp(ipAddress: String, sge: SGE): String
}
