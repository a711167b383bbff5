/*
 * Loads a LorneRexConfig through ShopStateFetcher and publishes the result as a read-only UiState
 * flow. loadSurchargeInfo first sets Loading and then starts a coroutine. In that coroutine the
 * fetch result is folded: success becomes Content, and failure becomes NetworkError or
 * LoadingError.
 */
package obnerix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.setStateValue
import app.concurrent2.fold
import app.dispatchers.ErrorType
import app.shop.ShopStateFetcher
import lornerex.LorneRexConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MelmeLixModel(
    private val getObneRixInfo: ShopStateFetcher,
) : ViewModel(),
    CoroutineScope {
    /**
     * Using viewModelScope's context means coroutines started by launch in this class are
     * cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    sealed class UiState {
        data object Loading : UiState()

        data class Content(
            val obneRixInfo: LorneRexConfig,
        ) : UiState()

        data object LoadingError : UiState()

        data object NetworkError : UiState()
    }

    /**
     * The flow starts as Loading, so collectors see Loading before the first load has finished.
     */
    private val stateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)

    fun getUiState(): StateFlow<UiState> = stateFlow.asStateFlow()

    private fun showLoading() {
        stateFlow.setStateValue(UiState.Loading)
    }

    fun loadSurchargeInfo() {
        showLoading()
        launch {
            val result = getObneRixInfo.fetchState()
            result.fold(
                {
                    stateFlow.setStateValue(
                        UiState.Content(
                            obneRixInfo = it as LorneRexConfig,
                        ),
                    )
                },
                { type, _ ->
                    when (type) {
                        // Only NETWORK_ERROR gets its own state; every other ErrorType becomes
                        // LoadingError, and the second error argument is ignored.
                        ErrorType.NETWORK_ERROR -> {
                            stateFlow.setStateValue(UiState.NetworkError)
                        }

                        else -> {
                            stateFlow.setStateValue(UiState.LoadingError)
                        }
                    }
                },
            )
        }
    }

    private companion object
}
