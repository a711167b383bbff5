package api.bonus.balance

import GE.a_2
import GE.b_2
import GE.f_2
import GE.p_2
import de.mineto.app.repository.bonus.balance.remote.model.BonusActivateBalanceRequestBody
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceActivationResponse
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceResponse
import retrofit2.Response

/**
 * All three calls share one path; only the annotation on each decides which request is sent.
 */
interface BonusBalanceApi {

    @f_2("/api/bonus/balance")
    suspend fun fetchBalance(): Response<BonusBalanceResponse>

    @b_2("/api/bonus/balance")
    suspend fun fetchBalanceActivation(): Response<BonusBalanceActivationResponse>

    /**
     * Returns the same response type as the activation fetch.
     */
    @p_2("/api/bonus/balance")
    suspend fun activateBalance(
        @a_2 body: BonusActivateBalanceRequestBody
    ): Response<BonusBalanceActivationResponse>
}
