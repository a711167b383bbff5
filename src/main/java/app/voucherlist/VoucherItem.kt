package app.voucherlist

import app.coupons3.Voucher

/**
 * One row of the voucher list; the row shows the voucher it holds.
 */
data class VoucherItem(val voucher: Voucher)
