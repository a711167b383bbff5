/*
 * Declares a Retrofit GET endpoint for addresses, whose query parameters are passed in a map that
 * is already encoded.
 */
package app.address.data

import de.mineto.app.repository.address.model.RemoteAddressResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface AddressApi {

    @GET("/api/addresses")
    suspend fun getAddresses(@QueryMap(encoded = true) queryParams: Map<String, String>): Response<RemoteAddressResponse>

}
