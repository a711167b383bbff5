/*
 * Turns a typed voucher code into screen state. onInput publishes Loading, checks the code through
 * the injected use case on the view model's coroutine context, then publishes a success or failure
 * state and hands any returned vouchers to the caller's callback. The state starts at Input, and
 * reset puts it back there.
 */
package app.voucher4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.setValueIfChanged
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import app.coupons3.Voucher
import app.voucher2.VoucherCheckUseCase
import app.voucher2.VoucherResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VouchersInputViewModel(
    private val addVoucher: VoucherCheckUseCase
) : ViewModel(), CoroutineScope {

    private companion object {}

    /**
     * Because this reuses viewModelScope's context, every coroutine launched here is cancelled
     * when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    sealed class UiState {
        data object Input : UiState()
        data class ShowFailure(val voucherData: VoucherResult.Failure) : UiState()
        data class ShowSuccess(private val voucherData: VoucherResult.Success) : UiState()
        data object Loading : UiState()
    }

    private val mutableState by lazy { MutableStateFlow<UiState>(UiState.Input) }
    /**
     * Exposes the same flow read-only, so only this class can change the state.
     */
    val state: StateFlow<UiState> by lazy { mutableState }

    fun onInput(code: String, onUpdateVouchersAction: (List<Voucher>) -> Unit) {
        mutableState.setValueIfChanged(UiState.Loading)
        launch {
            awaitAndDispatch<VoucherResult>(
                {
                    addVoucher.checkVoucher(code)
                },
                onSuccess = { result ->
                    mutableState.setValueIfChanged(
                        when (result) {
                            is VoucherResult.Failure -> {
                                // A Failure returned by the use case is shown as it is, while an
                                // error raised during the check goes to onFailure, is shown as a
                                // Failure with a fixed message and is logged.
                                UiState.ShowFailure(result)
                            }

                            is VoucherResult.Success -> {
                                // The caller gets the vouchers before ShowSuccess is published,
                                // and the callback is never called for a Failure or an error.
                                onUpdateVouchersAction(result.vouchers)
                                UiState.ShowSuccess(result)
                            }
                        }
                    )
                },
                onFailure = {
                    mutableState.setValueIfChanged(
                        UiState.ShowFailure(VoucherResult.Failure("Ein Fehler ist aufgetreten"))
                    )
                    Logger2.logErrorDetails(it, "VouchersInputViewModel@onVoucherInput")
                }
            )

        }
    }

    /**
     * Puts the state back to input.
     */
    fun reset() {
        mutableState.setValueIfChanged(UiState.Input)
    }
}
