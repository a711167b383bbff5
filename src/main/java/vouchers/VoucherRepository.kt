package vouchers

import app.dispatchers.TransferResult

/**
 * The vouchers of a basket, read and changed on the backend; basketId is the current basket's id.
 */
interface VoucherRepository {

    /** Adds the voucher with [code] to the basket (Success: app.coupons3.Voucher, the added voucher). */
    suspend fun getVoucher(basketId: String, code: String): TransferResult

    /** The basket's vouchers (Success: List<app.coupons3.Voucher>). */
    suspend fun getVouchers(basketId: String): TransferResult

    /** Removes the voucher with [code] from the basket (Success: Unit). */
    suspend fun redeemVoucher(basketId: String, code: String): TransferResult
}
