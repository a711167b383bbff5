package couponinputui

import androidx.compose.runtime.Composable
import app.voucher4.VouchersInputViewModel.UiState
import de.mineto.app.style.composable.theme.AppTheme
import kotlinx.coroutines.flow.StateFlow
import voucher.input.VoucherDialogActions
import voucher.input.VoucherInputDialogScreen

/** The coupon code dialog: the code field with its save and close buttons, as the voucher code dialog draws it. */
@Composable
fun CouponInputScreen(state: StateFlow<UiState>, actions: CouponInputActions) {
    AppTheme {
        VoucherInputDialogScreen(
            stateFlow = state,
            actions = VoucherDialogActions(actions.onSubmit, actions.onDismiss, actions.onReset)
        )
    }
}
