/*
 * Loads a list of FAQ items through the coupons loader and publishes the result as a state flow
 * that starts in Loading. launchLoadData starts a coroutine and hands runAsync three steps: the
 * fetch, a success step that wraps the items in StableList as Loaded, and an error step that logs
 * and sets a fallback state.
 */
package account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bonus.coupons.CouponsLoader
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import common.StableList
import faqmodel.FaqItem
import state.FaqState

class BelreRaViewModel(
    private val getBelreRaList: CouponsLoader
) : ViewModel(), CoroutineScope {

    /**
     * Using viewModelScope's context as this class's own scope ties launchLoadData's coroutine to
     * the view model, so it is cancelled when the view model is cleared.
     */
    override val coroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableStateFlow<FaqState>(FaqState.Loading)
    val state = mutableState.asStateFlow()

    fun launchLoadData() = launch {
        runAsync<List<FaqItem>>(
            { getBelreRaList.fetchCoupons() },
            { data -> mutableState.value = FaqState.Loaded(StableList(data)) },
            { errorType, error ->
                Logger2.logErrorDetails(error, "BelreRaViewModel@loadData")
                // Only network errors become Failed; every other error type shows Empty.
                mutableState.value = when (errorType) {
                    ErrorType.NETWORK_ERROR -> FaqState.Failed
                    else -> FaqState.Empty
                }
            }
        )
    }

    companion object
}
