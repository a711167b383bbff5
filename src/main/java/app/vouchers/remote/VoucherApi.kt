/*
 * Declares the Retrofit endpoints for a basket's coupons: listing them, adding one by posting a
 * code body, and deleting one by code. Each call suspends and returns the raw Response, so callers
 * check status and body themselves.
 */
package app.vouchers.remote

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteAddVoucherToBasketResponse
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteRemoveVoucherFromBasketResponse
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVoucherCodeBody
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVouchersResponse
import retrofit2.Response

/**
 * Retrofit2 api interface for getting, adding and removing vouchers to/from basket.
 *
 *@see RemoteVouchersResponse
 *@see RemoteAddVoucherToBasketResponse
 *@see RemoteRemoveVoucherFromBasketResponse
 *
 */
public interface VoucherApi {
    /**
     * The leading slash resolves every path from the base URL's host root, dropping any path
     * segment of the base URL.
     */
    @GET("/api/baskets/{basketId}/coupons")
    public suspend fun getVouchers(@Path("basketId") basketId: String): Response<RemoteVouchersResponse>

    /**
     * The voucher code goes into the path, so Retrofit percent-encodes it.
     */
    @DELETE("/api/baskets/{basketId}/coupons/{couponCode}")
    public suspend fun removeVoucher(
        @Path("basketId") basketId: String,
        @Path("couponCode") voucherCode: String,
    ): Response<RemoteRemoveVoucherFromBasketResponse>

    @POST("/api/baskets/{basketId}/coupons")
    public suspend fun addVoucher(
        @Path("basketId") basketId: String,
        @Body voucherCode: RemoteVoucherCodeBody,
    ): Response<RemoteAddVoucherToBasketResponse>
}
