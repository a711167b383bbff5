/*
 * Keeps the handout screen's view state in LiveData and moves it through one load cycle.
 * loadHandouts sets the loading state and then starts a coroutine that asks the use case for
 * handout info. A success becomes content, and a failure becomes one of two error states.
 * refreshHandouts retries only from those error states and logs any other state. State is read and
 * written on the main thread, so each step sees the value the previous one set.
 */
package app.handout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

    private val mutableState = MutableLiveData<HandoutViewState>(HandoutViewState.InitialState)
    override val state: LiveData<HandoutViewState> = mutableState

    override fun loadHandouts(handoutType: HandoutType) {
        // Loading only starts from the initial state or after an error
        when (state.value) {
            is HandoutViewState.InitialState -> Unit
            is HandoutViewState.LoadingErrorState -> Unit
            is HandoutViewState.NetworkErrorState -> Unit
            else -> return
        }
        // Setting LoadingState before launching makes any further loadHandouts call during the
        // request fall into the else branch and return, so at most one request runs per cycle.
        mutableState.value = HandoutViewState.LoadingState

        viewModelScope.launch {
            // viewModelScope dispatches on the main thread, so the handlers below may assign
            // mutableState.value directly.
            when (val result = getHandoutInfoUseCase.handout(handoutType)) {
                is TransferResult.Success -> onContentLoaded(result.data as HandoutInfo)
                is TransferResult.Failure -> onError(result.status)
            }
        }
    }

    override fun refreshHandouts(handoutType: HandoutType) {
        // This is narrower than loadHandouts. InitialState, which loadHandouts accepts, is logged
        // here as invalid. A ContentState or LoadingState is also logged and starts no load.
        when (val stateValue = state.value) {
            is HandoutViewState.NetworkErrorState -> loadHandouts(handoutType)
            is HandoutViewState.LoadingErrorState -> loadHandouts(handoutType)
            else -> {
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
        mutableState.value = HandoutViewState.ContentState(handoutInfo)
    }

    private fun onError(error: ErrorType) {
        // Both error states are accepted by loadHandouts, so either outcome leaves the screen able
        // to retry.
        mutableState.value =
            when (error) {
                // NETWORK_ERROR and TIMEOUT_ERROR both map to NetworkErrorState, and every other
                // ErrorType maps to LoadingErrorState.
                ErrorType.NETWORK_ERROR -> HandoutViewState.NetworkErrorState
                ErrorType.TIMEOUT_ERROR -> HandoutViewState.NetworkErrorState
                else -> HandoutViewState.LoadingErrorState
            }
    }

    private companion object
}
