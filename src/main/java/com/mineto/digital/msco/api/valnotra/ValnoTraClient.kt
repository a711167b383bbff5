/*
 * Looks up markets over HTTP through the injected Ktor client, building each path from the shared
 * prefix and decoding the response body into the declared return type. Each request sets
 * expectSuccess, so a non-2xx status makes the call throw instead of decoding an error body. The
 * only state is the client and prefix.
 */
package com.mineto.digital.msco.api.valnotra

import com.mineto.digital.msco.api.valnotra.data.Beacon
import com.mineto.digital.msco.api.valnotra.data.Market
import com.mineto.digital.msco.api.valnotra.data.SGE
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * @param httpClient configured Ktor client
 * @param urlPrefix common prefix for API paths
 */
class ValnoTraClient(
    private val httpClient: HttpClient,
    private val urlPrefix: String = "services/galileo",
) : ValnoTraApi {

    override suspend fun getMarketByBeacons(beacons: List<Beacon>): Market =
        httpClient.post("$urlPrefix/markets/v1/beacon") {
            // A non-2xx reply throws a Ktor response exception to the caller.
            expectSuccess = true
            contentType(ContentType.Application.Json)
            // The beacon list becomes the request body, declared as JSON.
            setBody(beacons)
        }.body<Market>()

    override suspend fun getMarketByLocation(longitude: Double, latitude: Double, sge: SGE, maxDistance: Int): Market =
        httpClient.get("$urlPrefix/markets/v1/location") {
            expectSuccess = true
            url {
                parameters.append("latitude", latitude.toString())
                parameters.append("longitude", longitude.toString())
                // The enum constant name is sent in lower case, so a constant named ABC goes out
                // as "abc".
                parameters.append("sge", sge.name.lowercase())
                parameters.append("maxDistance", maxDistance.toString())
            }
        }.body<Market>()

    override suspend fun getMarketByWwIdent(wwIdent: String): Market =
        httpClient.get("$urlPrefix/markets/v1/wwIdent") {
            expectSuccess = true
            url {
                parameters.append("wwIdent", wwIdent)
            }
        }.body<Market>()

    /**
     * Returns the whole response body as text rather than a decoded object.
     */
    override suspend fun getWwIdentByIp(ipAddress: String, sge: SGE): String =
        httpClient.get("$urlPrefix/markets/v1/ip") {
            expectSuccess = true
            url {
                parameters.append("ip", ipAddress)
                parameters.append("sge", sge.name.lowercase())
            }
        }.body<String>()
}
