package de.mineto.app.vouchers.bottomsheet.strings

import vouchers.R

/**
 * The voucher sheet's texts (the remove confirmation, the loading placeholder), as string resource ids.
 */
object BottomSheetStrings {
    val confirm = R.string.vouchers_sheet_remove_confirm
    val dismiss = R.string.vouchers_sheet_remove_dismiss
    val removeVoucherTitle = R.string.vouchers_sheet_remove_title
    val removeVoucherMessage = R.string.vouchers_sheet_remove_message
    val placeholder = R.string.vouchers_sheet_placeholder
}
