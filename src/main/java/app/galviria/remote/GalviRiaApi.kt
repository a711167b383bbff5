/*
 * Declares a Retrofit POST that sends a market selection body to api/customer-market-selections
 * and returns the raw HTTP Response.
 */
package app.galviria.remote

import de.mineto.app.repository.galviria.model.EComGalviRiaBody
import de.mineto.app.repository.galviria.model.RemoteEComGalviRia
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface GalviRiaApi {

  @POST("api/customer-market-selections")
  suspend fun postCustomerGalviRia(@Body eComGalviRiaBody: EComGalviRiaBody): Response<RemoteEComGalviRia>
}
