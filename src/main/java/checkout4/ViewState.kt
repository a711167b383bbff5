/*
 * Sealed set of checkout screen states: loading, loaded data, three error kinds, and a
 * confirmation load carrying an enabled order-modification state with online payment selected.
 */
package checkout4

import app.checkout.model.CheckoutResult
import app.checkout.model.CheckoutState.OrderModificationState.EnabledOrderModificationState

sealed class ViewState {

    data object Loading : ViewState()

    data class Data(val result: CheckoutResult) : ViewState()

    data object LoadingError : ViewState()

    data object NetworkError : ViewState()

    data object AuthorizationError : ViewState()

    data class ConfirmationLoading(
        val enabledWithSelectedOnlinePayment: EnabledOrderModificationState
    ) : ViewState()
}
