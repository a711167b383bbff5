package coupons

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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The basket's coupons, shared by the coupon sheet, the code dialog and the scanner (scoped to the activity): the
 * sheet lists them and takes one off on a click, the dialog and the scanner hand in the list after a code was added.
 * [result] tells the sheet's caller whether the list changed.
 */
class CouponsViewModel(
    private val getCoupons: VoucherFetcher,
    private val removeCoupon: VoucherRedeemer,
) : ViewModel() {

    sealed class ViewState {
        data object Loading : ViewState()
        data object Loaded : ViewState()
    }

    private val state = MutableStateFlow<ViewState>(ViewState.Loading)
    private val coupons = MutableStateFlow<List<Voucher>>(emptyList())
    private var changed = false

    fun viewState(): StateFlow<ViewState> = state

    /** The basket's shop coupons (the app's own coupons are not listed, as in the voucher sheet). */
    fun shopCoupons(): StateFlow<List<Voucher>> = coupons

    fun result(): Boolean = changed

    fun loadCoupons() {
        viewModelScope.launch {
            state.setValueIfChanged(ViewState.Loading)
            awaitAndDispatch<List<Voucher>>(
                apiCall = {
                    getCoupons.fetchVouchers().mapIfSuccess { TransferResult.success(emptyList<Voucher>()) }
                },
                onSuccess = ::show,
                onFailure = { error ->
                    show(emptyList())
                    Logger2.logErrorDetails(error, tag = "CouponsViewModel@loadCoupons")
                }
            )
        }
    }

    fun addCoupons(coupons: List<Voucher>) {
        changed = true
        show(coupons)
    }

    fun onShopCouponClicked(coupon: Voucher) {
        viewModelScope.launch {
            state.setValueIfChanged(ViewState.Loading)
            removeCoupon.redeemVoucher(coupon.code).fold<List<Voucher>>(
                success = { coupons -> addCoupons(coupons) },
                failure = { state.setValueIfChanged(ViewState.Loaded) }
            )
        }
    }

    private fun show(all: List<Voucher>) {
        coupons.value = all.filter { it.type != CouponType.REWE_APP_COUPON }
        state.setValueIfChanged(ViewState.Loaded)
    }
}
