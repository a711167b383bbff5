package app.soldefen

import androidx.lifecycle.H_2
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.shop3.MarketSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class SelectedMarketViewModel(
    private val getSelectedEComMarketDetailsUseCase: MarketSelector,
) : BaseMarketViewModel(), CoroutineScope {

    /**
     * Taking viewModelScope's context ties launched coroutines to it, so they are cancelled with
     * this ViewModel.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val stateLiveData: H_2<MarketState> by lazy {
        H_2()
    }

    /**
     * Exposes the same instance as stateLiveData, so observers see every value posted below.
     */
    val state: H_2<MarketState> by lazy {
        stateLiveData
    }

    fun loadSelectedMarket() {
        // Loading is posted before the launch, so observers see it before any Content or
        // NetworkError.
        stateLiveData.p(MarketState.Loading)
        launch {
            awaitAndDispatch(
                { getSelectedEComMarketDetailsUseCase.selectMarket() },
                {
                    stateLiveData.p(MarketState.Content(it))
                },
                {
                    stateLiveData.p(MarketState.NetworkError)
                },
            )
        }
    }
}
