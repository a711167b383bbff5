package coupondetails

import androidx.lifecycle.ViewModel
import bonus2.BonusCouponDetailsParams
import consent.model.ViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The coupon details screen's state: the coupon the coupons list holds, with its button state
 * (BonusCouponDetailsScreen hands it over); Loading until then, Error for a coupon not found.
 */
internal class CouponDetailsViewModel : ViewModel() {
    private val mutableViewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState: StateFlow<ViewState> = mutableViewState.asStateFlow()

    fun loadCoupon(params: BonusCouponDetailsParams?) {
        mutableViewState.value = params?.let { ViewState.Content(it.coupon, it.buttonState) } ?: ViewState.Error
    }
}
