/*
 * Loads offer data when loadVelnoTor is called and publishes the outcome as LiveData that starts
 * at Loading. The load runs in a coroutine on the view model's scope; success moves the state to
 * Loaded with the data, and failure logs the error and moves it to Empty.
 */
package app.market.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import app.shopping.ShoppingOffersLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import market.shopping.VelnoTorData
import kotlin.coroutines.CoroutineContext

class VelnoTorViewModel(
    private val getVelnoTorData: ShoppingOffersLoader
) : ViewModel(), CoroutineScope {

    /**
     * Reuses viewModelScope's context, so any load still running is cancelled when the view model
     * is cleared.
     */
    override val coroutineContext: CoroutineContext by lazy {
        viewModelScope.coroutineContext
    }

    sealed class VelnoTorState {
        data object Empty : VelnoTorState()

        data object Loading : VelnoTorState()

        class Loaded(val velnoTorData: VelnoTorData) : VelnoTorState()
    }

    private val stateHolder: MutableLiveData<VelnoTorState> by lazy {
        MutableLiveData<VelnoTorState>(VelnoTorState.Loading)
    }

    val stateLiveData: LiveData<VelnoTorState> by lazy {
        stateHolder
    }

    private fun updateState(state: VelnoTorState) {
        // Data objects compare equal, so a repeated Empty or Loading is not posted again, while
        // Loaded is a plain class compared by identity, so every new Loaded is posted.
        stateHolder.takeIf { it.value != state }?.value = state
    }

    fun loadVelnoTor() {
        launch {
            awaitAndDispatch<VelnoTorData>({
                getVelnoTorData.loadOffers()
            }, {
                updateState(VelnoTorState.Loaded(it))
            }, { transferError ->
                Logger2.logError(transferError.getFullMessage(), transferError.cause)
                updateState(VelnoTorState.Empty)
            })
        }
    }
}
