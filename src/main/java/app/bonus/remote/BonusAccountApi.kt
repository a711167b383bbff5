/*
 * Declares Retrofit suspend calls that read, delete and create the user's bonus account on one
 * path, told apart only by HTTP method; each returns the raw Response, so callers must check the
 * status code and body themselves.
 */
package app.bonus.remote

import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.bonus.account.remote.model.BonusAccountDataResponse
import de.mineto.app.repository.bonus.account.remote.model.SubscribeToBonusProgramResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

interface BonusAccountApi {
    @GET("/api/bonus/account")
    suspend fun getBonusAccount(): Response<BonusAccountDataResponse>
    @DELETE("/api/bonus/account")
    suspend fun deleteBonusAccount(): Response<RemoteEmptyGatewayResponse>
    @POST("/api/bonus/account")
    suspend fun subscribeToBonusProgram(): Response<SubscribeToBonusProgramResponse>
}
