/*
 * Renders one screen for each payment state and wires that screen's actions to the
 * PaymentViewModel. The view model is looked up through the activity as ViewModelStoreOwner. Each
 * state change recomposes this function and swaps the whole screen. Only the success case works on
 * the activity directly, setting the result and finishing. Every other action goes back to the
 * view model, which decides the next state.
 */
package com.mineto.digital.msco.core2.payment

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.mineto.digital.msco.core2.payment.ui.CashRegisterCodeScreen
import com.mineto.digital.msco.core2.payment.ui.PaymentErrorScreen
import com.mineto.digital.msco.core2.payment.ui.PaymentLoadingScreen
import com.mineto.digital.msco.core2.payment.ui.PaymentSuccessScreen
import com.mineto.digital.msco.core2.payment.ui.WaitForCashRegisterPaymentScreen
import com.mineto.digital.msco.core2.payment.ui.WaitForSpotCheckScreen
import com.mineto.digital.msco.core2.payment.ui.model.CashRegisterCodeState
import com.mineto.digital.msco.core2.payment.ui.model.PaymentErrorState
import com.mineto.digital.msco.core2.payment.ui.model.PaymentLoadingState
import com.mineto.digital.msco.core2.payment.ui.model.PaymentScreenState
import com.mineto.digital.msco.core2.payment.ui.model.PaymentSuccessState
import com.mineto.digital.msco.core2.payment.ui.model.WaitForCashRegisterPaymentState
import com.mineto.digital.msco.core2.payment.ui.model.WaitForSpotCheckState

/**
 * The payment's screen for its current state, acting on the activity's view model. Closing the
 * loading, the code or the error cancels the payment; done after a success closes the payment as
 * paid.
 */
@Composable
internal fun PaymentScreenContent(activity: PaymentActivity, uiState: PaymentScreenState) {
    // ViewModelProvider keyed on the activity returns the same instance on every recomposition and
    // across configuration changes, so this lookup creates nothing new after the first call.
    val viewModel = ViewModelProvider(activity)[PaymentViewModel::class.java]
    // The loading state is a single object and is matched by equality; the others are matched by
    // type.
    when (uiState) {
        // The wait-for-spot-check state gets no callbacks, so there is no cancel from that screen.
        // The cash-register wait needs three callbacks because its cancel goes through a
        // confirmation dialog.
        PaymentLoadingState -> PaymentLoadingScreen(onCloseClicked = viewModel::cancelPayment)
        is CashRegisterCodeState -> CashRegisterCodeScreen(uiState, onCancelButtonClicked = viewModel::cancelPayment)
        is WaitForCashRegisterPaymentState -> WaitForCashRegisterPaymentScreen(
            uiState,
            onCancelClicked = viewModel::onCancelInWaitForCashRegisterPaymentClicked,
            onCancelConfirmed = viewModel::onCancelInWaitForCashRegisterPaymentDialogConfirmed,
            onCancelDismissed = viewModel::onCancelInWaitForCashRegisterPaymentDialogDismissed
        )
        is WaitForSpotCheckState -> WaitForSpotCheckScreen(uiState)
        is PaymentSuccessState -> PaymentSuccessScreen(uiState, onDoneClicked = {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        })
        is PaymentErrorState -> PaymentErrorScreen(uiState, onErrorDismissed = viewModel::cancelPayment)
    }
}
