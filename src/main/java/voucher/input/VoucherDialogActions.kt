/*
 * Bundles the callbacks the voucher input dialog invokes to save entered text, dismiss it, and
 * reset after a failure.
 */
package voucher.input

data class VoucherDialogActions(
    val onSaveVoucherAction: (String) -> Unit,
    val onDismissAction: () -> Unit,
    val onResetInput: () -> Unit
) {
    override fun toString(): String =
        "Actions(onSaveVoucherAction=$onSaveVoucherAction, onDismissAction=$onDismissAction, onResetInput=$onResetInput)"
}
