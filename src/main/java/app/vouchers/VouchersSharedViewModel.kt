/*
 * Holds the voucher list shown to the screen and publishes it as a state flow that moves between
 * Loading and Collected. Fetching, pushed updates and successful deletion all pass their voucher
 * lists through one step that drops one coupon type, wraps the rest as items and emits them. Each
 * Collected emission is hashed, so checkData can report whether the content changed since the last
 * check. Deletion failures also go out as one-off events on a separate flow.
 */
package app.vouchers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.setValueIfChanged
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.mapIfSuccess
import app.concurrent2.success
import app.coupons3.CouponType
import app.coupons3.Voucher
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.voucher2.VoucherFetcher
import app.voucher2.VoucherRedeemer
import app.voucherlist.VoucherItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class VouchersSharedViewModel(
    private val getVouchers: VoucherFetcher,
    private val removeVoucher: VoucherRedeemer,
) : ViewModel(), CoroutineScope {
    /**
     * Hash of the last Collected state; null means there is no baseline yet, so the next hash only
     * sets one.
     */
    private var previousHash: Int? = null
    /**
     * Sticky flag: once set, it stays true until checkData clears it, even if later hashes match
     * again.
     */
    private var _dataChanged = false

    /**
     * Coroutines launched here share viewModelScope's job, so they are cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext
    private var vouchersList: List<VoucherItem> = listOf()

    sealed class ViewState {
        data object Loading : ViewState()
        data class Collected(val vouchers: List<VoucherItem>) : ViewState()
    }

    private val mutableState by lazy { MutableStateFlow<ViewState>(ViewState.Loading) }

    val state: StateFlow<ViewState> by lazy { mutableState }

    sealed class DeletionStatus {
        data object VoucherDeletionError : DeletionStatus()
    }

    /**
     * This flow has no replay, so an error event emitted while nothing is collecting is dropped.
     */
    private val _deletedErrorFlow = MutableSharedFlow<DeletionStatus>()
    val deletedErrorFlow: SharedFlow<DeletionStatus> = _deletedErrorFlow.asSharedFlow()

    // marks the data as changed once a new hash differs from the previous non-null one
    private fun saveHash(hash: Int?) {
        // Example: previous 5 and new 7 set the flag, while previous null and new 7 only record 7
        // as the baseline.
        if (previousHash != null && !_dataChanged)
            _dataChanged = hash != null && previousHash != hash

        previousHash = hash
    }

    private fun emit(data: ViewState) {
        // monitor previous and current hash
        if (data is ViewState.Collected) {
            // The hash is recorded before setValueIfChanged runs, so it is saved whether or not
            // the state flow updates.
            saveHash(data.hashCode())
        }

        // emit data
        mutableState.setValueIfChanged(data)
    }

    // update status when new data collected
    private fun onVouchersDataLoaded(data: List<Voucher>) {
        // The cached list is reused by deleteVoucher's failure path to restore the screen after
        // Loading.
        vouchersList = data
            .filter {
                it.type != CouponType.REWE_APP_COUPON
            }
            .map {
                VoucherItem(it)
            }
        emit(ViewState.Collected(vouchersList))
    }

    fun checkData(): Boolean {
        // Reads the flag, then resets it; clearing previousHash makes the next Collected only a
        // new baseline, which cannot mark a change by itself.
        val currentDataChanged = _dataChanged
        saveHash(null)
        _dataChanged = false

        return currentDataChanged
    }

    fun loadVouchers() {
        // load vouchers and update state
        launch {
            emit(ViewState.Loading)
            // On failure, an empty Collected list is emitted so the screen leaves Loading instead
            // of waiting forever.
            awaitAndDispatch<List<Voucher>>(
                apiCall = {
                    getVouchers.fetchVouchers().mapIfSuccess {
                        TransferResult.success(emptyList<Voucher>())
                    }
                },
                onSuccess = { vouchers ->
                    onVouchersDataLoaded(vouchers)
                },
                onFailure = { transferError ->
                    vouchersList = emptyList()
                    emit(ViewState.Collected(vouchersList))

                    Logger2.logErrorDetails(
                        transferError,
                        tag = "VouchersSharedViewModel@loadVouchers"
                    )
                }
            )
        }
    }

    /**
     * Runs the same filter-and-emit path as a fetch, so pushed lists also count toward the change
     * flag.
     */
    fun updateVouchers(vouchers: List<Voucher>) {
        onVouchersDataLoaded(vouchers)
    }

    fun deleteVoucher(voucher: Voucher) {
        launch {
            emit(ViewState.Loading)
            val resState = removeVoucher.redeemVoucher(voucher.code)
            // On success, the returned list replaces the current one. On failure, the last known
            // list is re-emitted and the error event is sent from its own coroutine.
            resState.fold<List<Voucher>>(
                success = ::onVouchersDataLoaded,
                failure = {
                    emit(ViewState.Collected(vouchersList))
                    launch {
                        // emit error flow
                        _deletedErrorFlow.emit(DeletionStatus.VoucherDeletionError)
                    }
                }
            )
        }
    }

    companion object
}
