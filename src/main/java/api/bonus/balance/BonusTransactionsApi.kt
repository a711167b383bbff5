/*
 * Retrofit interface with one suspend GET call that returns the bonus transactions wrapped in a
 * raw Response.
 */
package api.bonus.balance

import retrofit2.http.GET
import de.mineto.app.repository.bonus.balance.remote.model.transactions.BonusTransactionsResponse
import retrofit2.Response

interface BonusTransactionsApi {

    @GET("/api/bonus/transactions")
    suspend fun fetchTransactions(): Response<BonusTransactionsResponse>
}
