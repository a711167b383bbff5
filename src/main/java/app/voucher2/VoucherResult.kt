/*
 * Outcome of a voucher change: success carries the updated voucher and the full list, failure a
 * title and an optional description.
 */
package app.voucher2

import app.coupons3.Voucher

sealed class VoucherResult {

    data class Success(
        val updatedVoucher: Voucher,
        val vouchers: List<Voucher>,
    ) : VoucherResult()

    data class Failure(
        val title: String,
        val description: String? = null,
    ) : VoucherResult()
}
