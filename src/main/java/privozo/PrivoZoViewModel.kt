/*
 * Holds the coupon screen state for a ViewModel. It fetches picked missions and coupons together,
 * turns them into a CouponsState through CouponsStateLoader, and publishes the result on
 * viewStateFlow. The raw coupons and missions are cached in two flows, so a successful activation
 * toggle can rebuild the screen state without fetching again. Per-item loading flags and the
 * failure dialogs are changed only while the state is Content. A failed fetch replaces the whole
 * state with NetworkError or LoadingError.
 */
package privozo

import feature.FeatureSource
import privozo.model.CouponItem
import content.CouponsContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.CouponSourceScreen
import app.concurrent2.ConcurrentRunners
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.coupon.BonusCoupon
import app.dispatchers.ErrorType
import bonus.usecase.PickedBonusMissionsUseCase
import bonus2.BonusCouponDetailsParams
import coupons.CouponActivationState
import coupons.CouponsState
import coupons.CouponsState.Content
import coupons.CouponsStateLoader
import dock.bonus.usecase.BonusRepositoryRefresher
import dock.bonus.usecase.GetBonusBalanceUseCase
import dock.bonus.usecase.GetBonusHistoryUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList
import app.bonus2.CaldeNia
import app.dispatchers.TransferResult

internal class PrivoZoViewModel(
    private val getPrivoZo: BonusRepositoryRefresher,
    private val getPickMissions: PickedBonusMissionsUseCase,
    private val createViewState: CouponsStateLoader,
    private val activateCoupon: GetBonusBalanceUseCase,
    private val deactivateBonusCoupon: GetBonusHistoryUseCase,
    private val tracking: BonusCouponTracker
) : ViewModel(), CoroutineScope {

    /**
     * Last coupon list passed to the loader; updateCouponActive maps over it to flip one coupon's
     * isActivated.
     */
    private val coupons : MutableStateFlow<List<BonusCoupon>> = MutableStateFlow(emptyList())
    /**
     * Last missions list, reused unchanged when a coupon toggle rebuilds the state.
     */
    private val pickMissions : MutableStateFlow<List<CaldeNia>> = MutableStateFlow(emptyList())
    /**
     * Starts as Loading, which is the only state in which loadIfIdle starts a fetch.
     */
    private val viewState : MutableStateFlow<CouponsState> = MutableStateFlow(CouponsState.Loading)

    val viewStateFlow : StateFlow<CouponsState> = viewState.asStateFlow()
    /**
     * Uses viewModelScope's context, so coroutines launched on this scope end when the ViewModel's
     * scope is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * Runs block only when the current state is Content and returns its result; for Loading or an
     * error state it returns null and changes nothing.
     */
    private fun <T> withState(block: Content.() -> T): T? =
        (viewState.value as? Content)?.block()

    private fun Content.clearErrorState() {
        viewState.update {
            copy(showCouponDeactivationToggleFailedDialog = false)
        }
    }

    private fun Content.clearSuccessState() {
        viewState.update {
            copy(showCouponInvalidDialog = false)
        }
    }

    /**
     * Sets the activation failure dialog flag; handleActivationResult calls this when the failed
     * coupon was not activated.
     */
    private fun Content.showFailureState() {
        viewState.update {
            copy(showCouponActivationToggleFailedDialog = true)
        }
    }

    /**
     * Sets the deactivation failure dialog flag, which is used when a request fails for an
     * activated coupon.
     */
    private fun Content.showSuccessState() {
        viewState.update {
            copy(showCouponDeactivationToggleFailedDialog = true)
        }
    }

    private fun Content.clearPendingState() {
        viewState.update {
            copy(showCouponInvalidDialog = true)
        }
    }

    private fun Content.clearNotificationState() {
        viewState.update {
            copy(showCouponActivationToggleFailedDialog = false)
        }
    }

    /**
     * Returns null when the coupons are not Loaded or no item has the given id. Otherwise it pairs
     * the item's coupon with its current activation state, so the details show the same button
     * state as the list.
     */
    private fun Content.toCouponDetailsParams(couponId: String): BonusCouponDetailsParams? {
        fun CouponsContent.findCouponItem(): CouponItem? = when (this) {
            is CouponsContent.Loaded -> items.firstOrNull { it.coupon.id == couponId }
            else -> null
        }
        val couponItem = coupons.findCouponItem() ?: return null
        return BonusCouponDetailsParams(
            coupon = couponItem.coupon,
            buttonState = couponItem.activationState
        )
    }

    /**
     * Rebuilds the state so that only the item whose coupon equals the given coupon gets the new
     * isLoading value; other items are left as they are.
     */
    private fun Content.updateCouponState(coupon: BonusCoupon, isLoading: Boolean) {
        fun CouponsContent.withCouponActive(coupon: BonusCoupon, isLoading : Boolean) : CouponsContent {
            return when (this) {
                is CouponsContent.Loaded ->
                    copy(items = items
                        .map {
                            // Matching uses full equality of the coupon, not its id, so an item
                            // whose coupon has changed since the call is not marked.
                            if (it.coupon == coupon) {
                                // SoonAvailable has no loading flag here and is returned
                                // unchanged.
                                fun CouponActivationState.withLoading(isLoading : Boolean): CouponActivationState {
                                    return when (this) {
                                        is CouponActivationState.NotActivated -> copy(
                                            isLoading = isLoading
                                        )
                                        is CouponActivationState.Activated -> copy(
                                            isLoading = isLoading
                                        )
                                        is CouponActivationState.SoonAvailable -> this
                                    }
                                }
                                it.copy(activationState = it.activationState.withLoading(isLoading))
                            } else it
                        }.toImmutableList())
                else -> this
            }
        }

        fun Content.withCouponActive(coupon: BonusCoupon, isLoading: Boolean) : Content =
            copy(coupons = coupons.withCouponActive(coupon, isLoading))

        // Written directly rather than through update; the new value is built from the receiver
        // Content.
        viewState.value = withCouponActive(coupon, isLoading)
    }

    private fun updateCoupon(coupon: BonusCoupon, isLoading: Boolean) =
        withState { updateCouponState(coupon, isLoading)  }

    /**
     * Both caches are set before the loader runs so that later toggles work from the same lists;
     * the current state is also passed to the loader.
     */
    private suspend fun updateCouponsAndMissions(pickMissions: List<CaldeNia>, coupons: List<BonusCoupon>) {
        this.coupons.value = coupons
        this.pickMissions.value = pickMissions
        viewState.value = createViewState.loadCouponsState(pickMissions, coupons, viewState.value)
    }

    /**
     * Flips isActivated on the coupon with the same id, then rebuilds the state from the cached
     * missions. For example, an activated coupon becomes inactive after a successful deactivation.
     */
    private suspend fun updateCouponActive(coupon: BonusCoupon, active: Boolean) {
        val updatedCoupons = coupons.value.map {
            if (it.id == coupon.id) {
                it.copy(isActivated = active)
            } else {
                it
            }


        }
        updateCouponsAndMissions(pickMissions.value, updatedCoupons)
    }

    /**
     * NETWORK_ERROR maps to NetworkError, and every other error type maps to LoadingError. The
     * previous Content, including its loaded items, is dropped.
     */
    private fun handleError(errorType: ErrorType) {
        viewState.value =
            when (errorType) {
                ErrorType.NETWORK_ERROR -> CouponsState.NetworkError
                else -> CouponsState.LoadingError
            }
    }

    /**
     * The coupon's flag from before the request shows which toggle failed. An activated coupon
     * means deactivation failed, so the deactivation dialog is shown; otherwise the activation
     * dialog is shown.
     */
    private fun handleActivationResult(coupon: BonusCoupon) {
        if (coupon.isActivated) {
            showSuccess()
        } else {
            showFailure()
        }
    }

    private fun showFailure() {
        withState { this.showFailureState() }
    }

    private fun showSuccess() {
        withState { this.showSuccessState() }
    }

    fun clearPending() {
        withState { this.clearPendingState() }
    }

    fun clearNotification() {
        withState { this.clearNotificationState() }
    }

    fun clearError() {
        withState { this.clearErrorState() }
    }

    fun clearSuccess() {
        withState { this.clearSuccessState() }
    }

    fun findCouponInfo(couponId: String): BonusCouponDetailsParams? {
        return withState { toCouponDetailsParams(couponId ) }
    }

    /**
     * isRefreshing is set only when content is already shown; the fetch runs in any state.
     */
    fun refreshCoupons() = viewModelScope.launch {
        withState {
            viewState.value = copy(isRefreshing = true)
        }
        launchPrivoZoLoad()
    }

    /**
     * Both fetches run as a pair. On success the result is cast to a pair of missions and coupons,
     * so f1 must stay the missions call and f2 the coupons call.
     */
    fun launchPrivoZoLoad() = viewModelScope.launch {
        val result = ConcurrentRunners.runPair(
            f1 = { getPickMissions.fetchPickedBonusMissions() },
            f2 = { getPrivoZo.refresh() }
        )

        result.fold(
            success = { data -> launch {
                val (missions, coupons) = data as Pair<List<CaldeNia>, List<BonusCoupon>>
                updateCouponsAndMissions(missions, coupons)
            } },
            failure = { errorType, _ ->
                handleError(errorType)
            }
        )
    }

    /**
     * Only the initial or reset Loading state starts a fetch, so calling this while content or an
     * error is shown does nothing.
     */
    fun loadIfIdle() {
        if (viewState.value == CouponsState.Loading) launchPrivoZoLoad()
    }

    /**
     * Setting Loading first discards the current content or error before the new fetch starts.
     */
    fun resetViewState() = viewModelScope.launch {
        viewState.value = CouponsState.Loading
        launchPrivoZoLoad()
    }

    // Deactivates an active coupon, activates an inactive one.
    fun activateCoupon(coupon: BonusCoupon, openedFromFeature: FeatureSource, openedFromView: CouponSourceScreen) = viewModelScope.launch {
        // Marks the item as loading before the request starts.
        updateCoupon(coupon, true)
        // On success, the cached coupon is set to the opposite of its state before the call and
        // the screen state is rebuilt from the caches.
        awaitAndDispatch<Any?>(
            apiCall = {
                if (coupon.isActivated) {
                    // Tracking is recorded inside the call before the use case runs, so it happens
                    // even when the request then fails.
                    tracking.trackCouponDeactivated(coupon, openedFromFeature, openedFromView)
                    deactivateBonusCoupon.execute(coupon) as TransferResult
                } else {
                    tracking.trackCouponActivated(coupon, openedFromFeature, openedFromView)
                    activateCoupon.execute(coupon) as TransferResult
                }

            },
            onSuccess = { updateCouponActive(coupon, !coupon.isActivated) },
            // Only a failed request takes the loading flag off the item here and shows its dialog.
            onFailure = { updateCoupon(coupon, false) ; handleActivationResult(coupon) }
        )


    }
}
