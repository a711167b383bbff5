/*
 * Loads the selected market and publishes its progress: loadSelectedMarket posts Loading, then in
 * a coroutine calls the selector, posting Content with the returned market or NetworkError from
 * the failure callback.
 */
package app.soldefen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.shop3.MarketSelector
import app.selectedmarket.SelectedMarket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class SelectedMarketViewModel(
    private val getSelectedEComMarketDetailsUseCase: MarketSelector,
) : BaseMarketViewModel(), CoroutineScope {

    /**
     * Borrowing viewModelScope's context means coroutines launched here are cancelled when the
     * view model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val stateLiveData: MutableLiveData<MarketState> by lazy {
        MutableLiveData()
    }

    /**
     * Hands out the same mutable instance as stateLiveData, so observers see every posted state.
     */
    val state: MutableLiveData<MarketState> by lazy {
        stateLiveData
    }

    fun loadSelectedMarket() {
        stateLiveData.postValue(MarketState.Loading)
        launch {
            awaitAndDispatch<SelectedMarket>(
                { getSelectedEComMarketDetailsUseCase.selectMarket() },
                {
                    stateLiveData.postValue(MarketState.Content(it))
                },
                {
                    stateLiveData.postValue(MarketState.NetworkError)
                },
            )
        }
    }
}
