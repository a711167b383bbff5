/*
 * Retrofit interface for the bonus balance endpoint: all three suspend calls hit the same path and
 * differ only by HTTP method, and each returns a raw Response, so callers check status and body
 * themselves.
 */
package api.bonus.balance

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import de.mineto.app.repository.bonus.balance.remote.model.BonusActivateBalanceRequestBody
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceActivationResponse
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceResponse
import retrofit2.Response

interface BonusBalanceApi {

    @GET("/api/bonus/balance")
    suspend fun fetchBalance(): Response<BonusBalanceResponse>

    @DELETE("/api/bonus/balance")
    suspend fun fetchBalanceActivation(): Response<BonusBalanceActivationResponse>

    @PUT("/api/bonus/balance")
    suspend fun activateBalance(
        @Body body: BonusActivateBalanceRequestBody
    ): Response<BonusBalanceActivationResponse>
}
