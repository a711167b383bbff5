package de.mineto.app.vouchers.bottomsheet.text

import android.content.Context
import app.coupons3.Voucher
import vouchers.R

/**
 * A voucher row's texts: its name, and below it its code.
 */
object VoucherTexts {
    fun primaryText(voucher: Voucher, context: Context): String = voucher.name

    fun secondaryText(voucher: Voucher, context: Context): String =
        context.getString(R.string.vouchers_sheet_code, voucher.code)
}
