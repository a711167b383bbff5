package scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.setValueIfChanged
import app.concurrent2.RateGate
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.coupons3.Voucher
import app.logging2.Logger2
import app.voucher2.VoucherCheckUseCase
import app.voucher2.VoucherFetcher
import app.voucher2.VoucherResult
import de.mineto.app.style.composable.view.scanner.ResultInfoState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The coupon scanner's state: the basket's coupons are loaded on resume and the camera scans; a recognized code is
 * checked with the shop (at most one a second, [RateGate]) and its result card shown; once shown, the scanner closes.
 * Paused, the coupons are dropped and the camera stops.
 */
class CouponsScannerViewModel(
    private val gate: RateGate,
    private val checkCoupon: VoucherCheckUseCase,
    private val getCoupons: VoucherFetcher,
) : ViewModel() {

    sealed class UiState {
        data object Paused : UiState()
        data object Scanning : UiState()
        data object Loading : UiState()
    }

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Paused)
    val uiState: StateFlow<UiState> get() = mutableUiState

    /** The result card to show. */
    private val mutableUiAction = MutableStateFlow<ResultInfoState>(ResultInfoState.Hidden)
    val uiAction: StateFlow<ResultInfoState> get() = mutableUiAction

    private var coupons: List<Voucher> = emptyList()

    fun loadCoupons() {
        viewModelScope.launch {
            getCoupons.fetchVouchers().fold<List<Voucher>>(
                success = { coupons = it },
                failure = { Logger2.logErrorDetails(it, "CouponsScannerViewModel@loadCoupons") }
            )
            mutableUiState.setValueIfChanged(UiState.Scanning)
        }
    }

    fun resetCoupons() {
        coupons = emptyList()
        mutableUiState.setValueIfChanged(UiState.Paused)
    }

    /** The page was tracked anew: an earlier result card is hidden. */
    fun handlePageChange() {
        mutableUiAction.setValueIfChanged(ResultInfoState.Hidden)
    }

    fun handleCodeRecognized(code: String, onCouponsAdded: (List<Voucher>) -> Unit) {
        RateGate.runIfIdle(gate) {
            mutableUiState.setValueIfChanged(UiState.Loading)
            viewModelScope.launch {
                awaitAndDispatch<VoucherResult>(
                    { checkCoupon.checkVoucher(voucherCode = code.trim()) },
                    onSuccess = { result ->
                        mutableUiAction.setValueIfChanged(
                            when (result) {
                                is VoucherResult.Success -> {
                                    coupons = result.vouchers
                                    onCouponsAdded(result.vouchers)
                                    ResultInfoState.ShowSuccess(title = "Rewe Gutschein", description = result.updatedVoucher.name)
                                }
                                is VoucherResult.Failure -> ResultInfoState.ShowFailure(
                                    title = "Gutschein ungültig",
                                    description = result.description ?: result.title
                                )
                            }
                        )
                    },
                    onFailure = {
                        mutableUiAction.setValueIfChanged(ResultInfoState.ShowFailure(title = "Ein Fehler ist aufgetreten", description = ""))
                        Logger2.logErrorDetails(it, "CouponsScannerViewModel@handleCodeRecognized")
                    }
                )
            }
        }
    }

    /** Once the result card was shown, the scanner closes after a moment. */
    fun handleNoCouponFound(close: () -> Unit) {
        if (uiAction.value is ResultInfoState.Hidden) return
        viewModelScope.launch {
            delay(CLOSE_DELAY_MILLIS)
            close()
        }
    }

    private companion object {
        const val CLOSE_DELAY_MILLIS = 2000L
    }
}
