/*
 * Loads the basket's vouchers once, when the view model is created, and exposes them as a state
 * flow that starts as an empty list.
 */
package shopcoupons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.coupons3.Voucher
import app.logging2.Logger2
import app.voucher2.VoucherFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The shop's coupons of the basket (its vouchers), loaded once when the list is first shown. */
class ShopCouponsViewModel(private val getCoupons: VoucherFetcher) : ViewModel() {

    private val coupons = MutableStateFlow<List<Voucher>>(emptyList())
    /**
     * A read-only view of the same flow, so only this class writes the list.
     */
    val state: StateFlow<List<Voucher>> = coupons

    init {
        viewModelScope.launch {
            // On failure the error is only logged, so the flow keeps its empty list.
            awaitAndDispatch<List<Voucher>>(
                apiCall = { getCoupons.fetchVouchers() },
                onSuccess = { coupons.value = it },
                onFailure = { error -> Logger2.logErrorDetails(error, tag = "ShopCouponsViewModel@init") }
            )
        }
    }
}
