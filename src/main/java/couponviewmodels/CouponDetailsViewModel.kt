package couponviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.failure
import app.concurrent2.success
import app.coupon.BonusCoupon
import app.dispatchers.TransferResult
import dock.bonus.usecase.BonusRepositoryRefresher
import dock.bonus.usecase.GetBonusBalanceUseCase
import dock.bonus.usecase.GetBonusHistoryUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tracking.CouponOrigin

/**
 * The customer's coupons, shared (in the activity) by the shop's coupons list and a coupon's details: the list
 * loads them ([loadData]) and picks one ([selectCoupon]), the details show it ([screenState]) or load it by id.
 * A coupon's button activates an inactive coupon and deactivates an active one.
 */
class CouponDetailsViewModel(
    private val refresher: BonusRepositoryRefresher,
    private val activate: GetBonusBalanceUseCase,
    private val deactivate: GetBonusHistoryUseCase
) : ViewModel() {

    sealed class CouponsState {
        data object Loading : CouponsState()
        data object Error : CouponsState()
        data class Loaded(val coupons: List<BonusCoupon>) : CouponsState()
    }

    sealed class ScreenState {
        data object Loading : ScreenState()
        data object Error : ScreenState()
        data class Loaded(val coupon: BonusCoupon) : ScreenState()
    }

    /** What a screen shows once: the info that a coupon's activation failed. */
    sealed class CouponEvent {
        data object ShowInfoDialog : CouponEvent()
    }

    private val couponEvents = MutableSharedFlow<CouponEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<CouponEvent> = couponEvents

    private val coupons = MutableStateFlow<CouponsState>(CouponsState.Loading)
    val state: StateFlow<CouponsState> = coupons

    private val screen = MutableStateFlow<ScreenState>(ScreenState.Loading)
    private var source = CouponOrigin.Source.Default

    fun screenState(): StateFlow<ScreenState> = screen

    fun trackingSource(): CouponOrigin.Source = source

    fun loadData() {
        viewModelScope.launch { load() }
    }

    /** Loads the coupons and shows the one with [couponId]; Error when it is not among them. */
    fun loadCoupon(couponId: Int) {
        viewModelScope.launch {
            screen.value = ScreenState.Loading
            val found = load()?.firstOrNull { it.id == couponId.toString() }
            screen.value = found?.let { ScreenState.Loaded(it) } ?: ScreenState.Error
        }
    }

    fun selectCoupon(source: CouponOrigin.Source, coupon: BonusCoupon) {
        this.source = source
        screen.value = ScreenState.Loaded(coupon)
    }

    /** Activates [coupon] (the request runs on); a coupon already active can't be activated. */
    fun activateCoupon(coupon: BonusCoupon): TransferResult {
        if (coupon.isActivated) return TransferResult.failure("The coupon is already activated")
        handleCoupon(coupon)
        return TransferResult.success(coupon)
    }

    fun handleCoupon(coupon: BonusCoupon) {
        viewModelScope.launch {
            val result = (if (coupon.isActivated) deactivate.execute(coupon) else activate.execute(coupon)) as TransferResult
            if (result is TransferResult.Success) update(coupon.copy(isActivated = !coupon.isActivated))
            else if (!coupon.isActivated) couponEvents.tryEmit(CouponEvent.ShowInfoDialog)
        }
    }

    private suspend fun load(): List<BonusCoupon>? {
        val result = refresher.refresh() as TransferResult
        val loaded = (result as? TransferResult.Success)?.let { (it.data as List<*>).filterIsInstance<BonusCoupon>() }
        coupons.value = loaded?.let { CouponsState.Loaded(it) } ?: CouponsState.Error
        return loaded
    }

    private fun update(coupon: BonusCoupon) {
        (coupons.value as? CouponsState.Loaded)?.let { loaded ->
            coupons.value = CouponsState.Loaded(loaded.coupons.map { if (it.id == coupon.id) coupon else it })
        }
        if ((screen.value as? ScreenState.Loaded)?.coupon?.id == coupon.id) screen.value = ScreenState.Loaded(coupon)
    }
}
