/*
 * Retrofit endpoints for the bonus consent resource: read it, replace it with a PUT, or fetch one
 * legal text by id. Every call suspends and returns the raw Response, leaving status and body
 * checks to callers.
 */
package app.bonus3

import retrofit2.http.PUT
import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorLegalTextResponse
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorUpdateRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path

interface CalroTorApi {

  @GET("/api/bonus/consent")
  suspend fun fetchConsent(): Response<CalroTorResponse>

  @PUT("/api/bonus/consent")
  suspend fun updateConsent(
    @Body body: CalroTorUpdateRequestBody
  ): Response<RemoteEmptyGatewayResponse>

  /**
   * The id fills the path segment, so "abc" requests /api/bonus/consent/abc.
   */
  @GET("/api/bonus/consent/{legalTextId}")
  suspend fun fetchLegalText(
    @Path("legalTextId") legalTextId: String
  ): Response<CalroTorLegalTextResponse>
}
