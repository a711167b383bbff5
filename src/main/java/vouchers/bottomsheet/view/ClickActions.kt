/*
 * Groups four callbacks into one value; only the delete callback receives the voucher to act on.
 */
package vouchers.bottomsheet.view

import app.coupons3.Voucher

internal data class ClickActions(
    val showInputDialog: () -> Unit,
    val openScanner: () -> Unit,
    val navigateBack: () -> Unit,
    val deleteVoucher: (voucher: Voucher) -> Unit,
)
