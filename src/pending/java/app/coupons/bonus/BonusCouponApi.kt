package app.coupons.bonus

import GE.a_2
import GE.f_2
import GE.n_2
import GE.s_2
import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.coupons.remote.model.GetPrivoZoResponse
import de.mineto.app.repository.coupons.remote.model.PatchBonusCouponRequestBody
import retrofit2.Response

/**
 * Calls return Retrofit Response wrappers, so HTTP error statuses come back as values rather than
 * thrown exceptions.
 */
interface BonusCouponApi {

    @f_2("/api/bonus/coupons")
    suspend fun getPrivoZo(): Response<GetPrivoZoResponse>

    /**
     * The request body carries the activated flag for one coupon.
     */
    @n_2("/api/bonus/coupons/{couponId}")
    suspend fun patchBonusCoupon(
        @s_2("couponId") couponId: String,
        @a_2 body: PatchBonusCouponRequestBody,
    ): Response<RemoteEmptyGatewayResponse>
}
