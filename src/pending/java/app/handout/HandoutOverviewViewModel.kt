package app.handout

import androidx.lifecycle.H_2
import androidx.lifecycle.viewModelScope
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.handout.domain.HandoutUseCase
import app.handout2.HandoutType
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class HandoutOverviewViewModel(
    override val coroutineContext: CoroutineContext,
    private val getHandoutInfoUseCase: HandoutUseCase
) : HandoutViewModelContract(), CoroutineScope {

    /**
     * Starts in InitialState, which the loadHandouts guard accepts, so the first load is allowed
     * through.
     */
    private val mutableState = H_2<HandoutViewState>(HandoutViewState.InitialState)
    override val state = mutableState

    override fun loadHandouts(handoutType: HandoutType) {
        // Loading only starts from the initial state or after an error
        when (state.f()) {
            is HandoutViewState.InitialState -> Unit
            is HandoutViewState.LoadingErrorState -> Unit
            is HandoutViewState.NetworkErrorState -> Unit
            else -> return
        }
        // Set before launching, so a repeat call while the request runs hits the guard above and
        // returns.
        mutableState.p(HandoutViewState.LoadingState)

        viewModelScope.launch {
            when (val result = getHandoutInfoUseCase.handout(handoutType)) {
                is TransferResult.Success2 -> onContentLoaded(result.data)
                is TransferResult.Failure -> onError(result.status)
            }
        }
    }

    /**
     * Only the two error states reload; any other state is logged and left unchanged, with nothing
     * thrown.
     */
    override fun onRetryClick(handoutType: HandoutType) {
        when (val stateValue = state.f()) {
            is HandoutViewState.NetworkErrorState -> loadHandouts(handoutType)
            is HandoutViewState.LoadingErrorState -> loadHandouts(handoutType)
            else -> {
                // Built only to carry a stack trace into the log; it is never thrown.
                val exception = IllegalStateException("Invalid stateValue $stateValue appeared during retry action.")
                Logger2.logError(
                    "Invalid stateValue $stateValue appeared during retry action.",
                    exception,
                    "HandoutOverviewViewModel@onRetryClick"
                )
            }
        }
    }

    private fun onContentLoaded(handoutInfo: HandoutInfo) {
        mutableState.p(HandoutViewState.ContentState(handoutInfo))
    }

    private fun onError(error: ErrorType) {
        mutableState.p(
            when (error) {
                // Timeouts share the network-error state, so both take the same retry route.
                ErrorType.NETWORK_ERROR -> HandoutViewState.NetworkErrorState
                ErrorType.TIMEOUT_ERROR -> HandoutViewState.NetworkErrorState
                else -> HandoutViewState.LoadingErrorState
            }
        )
    }

    private companion object
}
