package de.mineto.app.repository.payback.remote

import de.mineto.app.data.payback.model.remote.RemotePaybackEbonSubscription
import de.mineto.app.data.payback.model.remote.RemotePaybackOverview
import de.mineto.app.repository.payback.remote.model.RemotePaybackMarketingAgreementApproval
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The signed-in customer's payback account on the gateway: its overview (number, opt-ins), the eBon
 * and marketing agreement opt-ins, removing the number and unbinding the account. Each call returns
 * the Retrofit Response, so HTTP error statuses come back as a value instead of an exception.
 */
interface PaybackApi {

    @GET("/api/payback/overview")
    suspend fun getOverview(): Response<RemotePaybackOverview>

    @PUT("/api/payback/ebon")
    suspend fun updateEbonSubscription(@Body body: RemotePaybackEbonSubscription): Response<Unit>

    @PUT("/api/payback/marketing-agreement")
    suspend fun updateMarketingAgreement(@Body body: RemotePaybackMarketingAgreementApproval): Response<Unit>

    @DELETE("/api/payback/number")
    suspend fun removePaybackNumber(): Response<Unit>

    @DELETE("/api/payback/binding")
    suspend fun removeAccountBinding(): Response<Unit>
}
