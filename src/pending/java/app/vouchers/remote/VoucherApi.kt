package app.vouchers.remote

import GE.a_2
import GE.b_2
import GE.f_2
import GE.o_2
import GE.s_2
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
     * Retrofit's Response keeps the HTTP status and body, so callers must check success
     * themselves.
     */
    @f_2("/api/baskets/{basketId}/coupons")
    public suspend fun getVouchers(@s_2("basketId") basketId: String): Response<RemoteVouchersResponse>

    /**
     * Both values fill path segments, so the voucher code is sent in the URL.
     */
    @b_2("/api/baskets/{basketId}/coupons/{couponCode}")
    public suspend fun removeVoucher(
        @s_2("basketId") basketId: String,
        @s_2("couponCode") voucherCode: String,
    ): Response<RemoteRemoveVoucherFromBasketResponse>

    /**
     * This uses the same path as getVouchers, but the code is sent as the request body.
     */
    @o_2("/api/baskets/{basketId}/coupons")
    public suspend fun addVoucher(
        @s_2("basketId") basketId: String,
        @a_2 voucherCode: RemoteVoucherCodeBody,
    ): Response<RemoteAddVoucherToBasketResponse>
}
