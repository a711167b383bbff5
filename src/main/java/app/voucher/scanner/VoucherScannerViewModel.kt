/*
 * Drives a voucher scanner screen through two state flows: one for the scanner's mode (permission
 * request, scanning, loading, energy saving) and one for the result banner. A scanned code is
 * trimmed and checked through VoucherCheckUseCase, and the outcome becomes a success or failure
 * banner no sooner than two seconds after the scan. closeScanner is then called to act on that
 * banner: close the screen after a success, or hide it and resume scanning after a failure. Both
 * flows start from fixed values, so the UI can collect them before any call.
 */
package app.voucher.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.setValueIfChanged
import app.concurrent2.RateGate
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import app.coupons3.Voucher
import app.voucher2.VoucherCheckUseCase
import app.voucher2.VoucherResult
import de.mineto.app.style.composable.view.scanner.ResultInfoState
import de.mineto.app.style.composable.view.scanner.ResultInfoState.Hidden
import de.mineto.app.style.composable.view.scanner.ResultInfoState.ShowFailure
import de.mineto.app.style.composable.view.scanner.ResultInfoState.ShowSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class VoucherScannerViewModel(
    private val dataHolder: RateGate,
    private val addVoucher: VoucherCheckUseCase
) : ViewModel(), CoroutineScope {

    /**
     * Coroutines started with launch run in viewModelScope, so they are cancelled together with
     * this ViewModel.
     */
    override val coroutineContext: CoroutineContext by lazy { viewModelScope.coroutineContext }

    /**
     * The custom getter reads the field on each access, so declaring the mutable flow below it is
     * fine; a plain initializer here would read it before it was set.
     */
    val resultInfoState: StateFlow<ResultInfoState> get() = mutableResultInfoState
    private val mutableResultInfoState = MutableStateFlow<ResultInfoState>(Hidden)

    val scannerState: StateFlow<ScannerState> get() = mutableScannerState
    private val mutableScannerState = MutableStateFlow<ScannerState>(ScannerState.PermissionsRequestState)

    /**
     * Starts at construction time and is reset by each redeemVoucher call; remainingDelay measures
     * from it.
     */
    private var lastScanTime = System.currentTimeMillis()

    /**
     * Time left until two seconds after the given moment, never negative: a scan at 1000 with a
     * reply at 1800 waits 1200 ms, while a reply at 3500 gives -500, clamped to 0.
     */
    private val Long.remainingDelay get() = (this + 2000 - System.currentTimeMillis()).coerceAtLeast(0)

    private fun updateScannerState(newState: ScannerState) {
        when (newState) {
            is ScannerState.ScanningState -> {
                // Explicitly set the state to Scanning by updating the StateFlow value.
                mutableScannerState.value = newState
            }
            else -> {
                // Every state except ScanningState is written only when it differs from the
                // current value.
                if (mutableScannerState.value != newState) {
                    mutableScannerState.value = newState
                }
            }
        }
    }

    fun startScanning() {
        updateScannerState(ScannerState.ScanningState)
    }

    fun closeScanner(closeScannerAction: () -> Unit) {
        // The banner is read when the launched coroutine starts, so the branch follows whatever
        // redeemVoucher last posted.
        RateGate.runIfIdle(dataHolder) {
            launch {
                when (resultInfoState.value) {
                    is ShowSuccess -> {
                        delay(DELAY_IN_MILLIS)
                        closeScannerAction()
                    }

                    is ShowFailure -> {
                        // After a failure, the banner stays up for DELAY_IN_MILLIS, then the
                        // scanner goes back to scanning. A successful check leaves the scanner in
                        // LoadingState2 until this runs.
                        delay(DELAY_IN_MILLIS)
                        mutableResultInfoState.setValueIfChanged(Hidden)
                        updateScannerState(ScannerState.ScanningState)
                    }

                    is Hidden -> Unit
                }
            }
        }
    }

    fun requestPermissions() {
        updateScannerState(ScannerState.PermissionsRequestState)
    }

    fun showEnergySaving() {
        updateScannerState(ScannerState.EnergySavingState)
    }

    fun redeemVoucher(code: String, onUpdateVouchersAction: (List<Voucher>) -> Unit) {
        // Shows loading at once and stamps the scan time before the check starts, so the delay
        // below counts from the scan itself.
        updateScannerState(ScannerState.LoadingState2)
        lastScanTime = System.currentTimeMillis()

        RateGate.runIfIdle(dataHolder) {
            launch {
                awaitAndDispatch<VoucherResult>(
                    { addVoucher.checkVoucher(voucherCode = code.trim()) },
                    onSuccess = { voucherResult ->
                        lastScanTime.remainingDelay.also { delay(it) }

                        mutableResultInfoState.setValueIfChanged(
                            when (voucherResult) {
                                is VoucherResult.Success -> {
                                    // The caller receives the refreshed voucher list before the
                                    // success banner is posted.
                                    onUpdateVouchersAction.invoke(voucherResult.vouchers)
                                    ShowSuccess(
                                        title = "Rewe Gutschein",
                                        description = voucherResult.updatedVoucher.name
                                    )
                                }

                                is VoucherResult.Failure -> ShowFailure(
                                    title = "Gutschein ungültig",
                                    // The check hands the shop's reason on as the failure's title (VoucherCheckUseCase), as
                                    // the code dialog reads it; read under description alone it was always empty.
                                    description = voucherResult.description ?: voucherResult.title
                                )

                                else -> ShowFailure(
                                    title = "Ein Fehler ist aufgetreten",
                                    description = ""
                                )
                            }
                        )
                    },
                    onFailure = {
                        lastScanTime.remainingDelay.also { delay(it) }
                        mutableResultInfoState.setValueIfChanged(
                            ShowFailure(
                                title = "Ein Fehler ist aufgetreten",
                                description = ""
                            )
                        )
                        updateScannerState(ScannerState.ScanningState)

                        Logger2.logErrorDetails(it, "VoucherScannerViewModel@onCodeScanned")
                    }
                )
            }
        }
    }

    /**
     * Each toString returns a short fixed name, which is what logs or string output of a state
     * show.
     */
    sealed class ScannerState {
        data object EnergySavingState : ScannerState() {
            override fun toString() = "EnergySaving"
        }

        data object LoadingState2 : ScannerState() {
            override fun toString() = "Loading"
        }

        data object PermissionsRequestState : ScannerState() {
            override fun toString() = "PermissionsRequest"
        }

        data object ScanningState : ScannerState() {
            override fun toString() = "Scan"
        }
    }

    private companion object {
        /**
         * Same two seconds as the literal in remainingDelay; the two values are kept separately.
         */
        private const val DELAY_IN_MILLIS = 2000L
    }
}
