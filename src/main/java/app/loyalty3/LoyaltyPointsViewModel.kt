/*
 * Holds the loyalty-points screen state as a StateFlow, starting at NotStarted. Calling refresh
 * fetches the points status and maps each ScanState outcome onto a LoyaltyPointsState. Only after
 * that fetch succeeds does it call loadPoints, which fetches enrollment and copies it into a
 * push-notification attribute. Both fetches run as coroutines on the ViewModel's own scope.
 */
package app.loyalty3

import app.analytics3.UserAttribute
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import push.PushNotificationAttributesProvider
import app.concurrent2.awaitAndDispatch
import app.concurrent2.dispatchWithDefaults
import app.click.debounce.setStateValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.scan.state.LoyaltyPointsUserState
import app.scan.state.ScanState
import loyaltypoints.usecase.HasLoyaltyPointsUseCase
import loyaltypoints.usecase.LoyaltyPointsStatusUseCase
import kotlin.coroutines.CoroutineContext

class LoyaltyPointsViewModel(
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    private val getLoyaltyPointsViewData: LoyaltyPointsStatusUseCase,
    private val getLoyaltyPointsUserState: HasLoyaltyPointsUseCase,
) : ViewModel(), CoroutineScope {

    /**
     * Borrowing viewModelScope's context means every launch here is cancelled when the ViewModel
     * is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState: MutableStateFlow<LoyaltyPointsState> by lazy {
        MutableStateFlow<LoyaltyPointsState>(LoyaltyPointsState.NotStarted)
    }
    /**
     * Collectors get a read-only view, so only this class can change the state.
     */
    val state: StateFlow<LoyaltyPointsState> get() = mutableState.asStateFlow()

    /**
     * With force = true the Loading state is skipped, so the current state stays visible until the
     * result arrives.
     */
    fun refresh(force: Boolean = false) {
        // Only show the loading state when not already loading and not forced
        if (mutableState.value != LoyaltyPointsState.Loading && !force) mutableState.setStateValue(LoyaltyPointsState.Loading)
        launch {
            awaitAndDispatch(
                apiCall = { getLoyaltyPointsViewData.execute() },
                onSuccess = { data: ScanState ->
                    when (data) {
                        is ScanState.Content -> {
                            // pointsPerBooklet is passed through as is and may be null.
                            mutableState.setStateValue(
                                LoyaltyPointsState.Started(
                                    points = data.collectedPoints,
                                    pointsPerBooklet = data.pointsPerBooklet
                                )
                            )
                        }

                        // The status outcome maps directly: Loading stays Loading, Error becomes
                        // LoadingError, and NotCollecting becomes NotStarted.
                        ScanState.Loading -> mutableState.setStateValue(LoyaltyPointsState.Loading)
                        ScanState.Error -> mutableState.setStateValue(LoyaltyPointsState.LoadingError)
                        ScanState.NotCollecting -> mutableState.setStateValue(LoyaltyPointsState.NotStarted)
                    }
                    loadPoints()
                },
                onFailure = { mutableState.setStateValue(LoyaltyPointsState.LoadingError) },
            )
        }
    }

    /**
     * The result only sets the push attribute and never touches state; with no onFailure given
     * here, a failed fetch leaves the attribute unchanged.
     */
    private fun loadPoints() {
        launch {
            dispatchWithDefaults(
                block = { getLoyaltyPointsUserState.execute() },
                onSuccess = { dtpLoyaltyUser: LoyaltyPointsUserState ->
                    pushNotificationAttributesProvider.setBooleanAttribute(UserAttribute.DTP_USER, dtpLoyaltyUser.isEnrolled)
                },
            )
        }
    }

    /**
     * Being sealed, these four cases let any when over the state be exhaustive without an else
     * branch.
     */
    sealed class LoyaltyPointsState {
        data object Loading : LoyaltyPointsState()
        data object LoadingError : LoyaltyPointsState()
        data object NotStarted : LoyaltyPointsState()
        data class Started(
            val points: Int,
            val pointsPerBooklet: Int?,
        ) : LoyaltyPointsState()
    }
}
