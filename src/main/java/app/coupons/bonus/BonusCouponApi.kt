/*
 * Retrofit interface for bonus coupons. A GET loads the coupon list, and a PATCH sends a request
 * body to a single coupon whose id is placed in the path. Both are suspending calls that return
 * the raw Response.
 */
package app.coupons.bonus

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.coupons.remote.model.GetPrivoZoResponse
import de.mineto.app.repository.coupons.remote.model.PatchBonusCouponRequestBody
import retrofit2.Response

interface BonusCouponApi {

    @GET("/api/bonus/coupons")
    suspend fun getPrivoZo(): Response<GetPrivoZoResponse>

    @PATCH("/api/bonus/coupons/{couponId}")
    suspend fun patchBonusCoupon(
        @Path("couponId") couponId: String,
        @Body body: PatchBonusCouponRequestBody,
    ): Response<RemoteEmptyGatewayResponse>
}
