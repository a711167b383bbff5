package couponinput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.setValueIfChanged
import app.concurrent2.awaitAndDispatch
import app.coupons3.Voucher
import app.logging2.Logger2
import app.voucher2.VoucherCheckUseCase
import app.voucher2.VoucherResult
import app.voucher4.VouchersInputViewModel.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The coupon code dialog's state: a submitted code is checked with the shop; a known one hands the basket's coupons
 * to the caller and shows success, an unknown one shows the shop's reason (the states of the voucher code dialog).
 */
class CouponInputViewModel(private val checkCoupon: VoucherCheckUseCase) : ViewModel() {

    private val mutableState = MutableStateFlow<UiState>(UiState.Input)

    fun state(): StateFlow<UiState> = mutableState

    fun submitCode(code: String, onCouponsAdded: (List<Voucher>) -> Unit) {
        mutableState.setValueIfChanged(UiState.Loading)
        viewModelScope.launch {
            awaitAndDispatch<VoucherResult>(
                { checkCoupon.checkVoucher(code) },
                onSuccess = { result ->
                    mutableState.setValueIfChanged(
                        when (result) {
                            is VoucherResult.Failure -> UiState.ShowFailure(result)
                            is VoucherResult.Success -> {
                                onCouponsAdded(result.vouchers)
                                UiState.ShowSuccess(result)
                            }
                        }
                    )
                },
                onFailure = {
                    mutableState.setValueIfChanged(UiState.ShowFailure(VoucherResult.Failure("Ein Fehler ist aufgetreten")))
                    Logger2.logErrorDetails(it, "CouponInputViewModel@submitCode")
                }
            )
        }
    }

    fun reset() {
        mutableState.setValueIfChanged(UiState.Input)
    }
}
