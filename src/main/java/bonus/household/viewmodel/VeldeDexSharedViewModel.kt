/*
 * Holds the household screen's state as a flow that starts in loading and is replaced once a load
 * finishes or fails. Calling load fetches the household and the local user at the same time in the
 * view model's scope. It then publishes either a content state or one of two error states.
 */
package bonus.household.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.unfoldPair
import app.customer.CustomerInfo
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.logging2.Logger2 as Logger
import veldedex.VeldeDex
import usecase.ShopLoader as LoadBonusHouseholdUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.prirono.SyncRunner as LocalUserUseCase

class VeldeDexSharedViewModel(
    private val getVeldeDex: LoadBonusHouseholdUseCase,
    private val getLocalUser: LocalUserUseCase,
) : ViewModel(), CoroutineScope {
    /**
     * Using viewModelScope's context makes launch and async here run in that scope, so their jobs
     * are cancelled when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Only load changes this, and it never sets it back to loading, so a reload keeps showing the
     * previous result until the new one arrives.
     */
    private val mutableState = MutableStateFlow<VeldeDexState>(VeldeDexState.LoadingState)
    val state = mutableState.asStateFlow()

    /**
     * Loads the bonus household and the local user together.
     * Callers can react to the loaded household in the [onLoaded] callback
     */
    fun load(onLoaded: ((VeldeDex) -> Unit)? = null): Job = launch {
        // Both requests start before either is awaited. unfoldPair hands both values to the first
        // callback, or an error type and error to the second.
        Pair(async { getVeldeDex.fetch() }, async { getLocalUser() as TransferResult }).unfoldPair(
            { veldeDex, customerInfo ->
                veldeDex as VeldeDex
                customerInfo as CustomerInfo
                // Example: a first name of "anna" gives "A", and an empty first name gives an
                // empty string rather than null.
                val letter = customerInfo.firstName.firstOrNull()?.toString()?.uppercase() ?: ""
                mutableState.value = VeldeDexState.ContentState(veldeDex, letter)
                // Runs only after the state is set, so the callback sees the content state already
                // published.
                onLoaded?.invoke(veldeDex)
            },
            { errorType, error ->
                Logger.logErrorDetails(
                    error,
                    "VeldeDexSharedViewModel@loadData"
                )
                // Only NETWORK_ERROR maps to the network error state, and every other error type
                // becomes the general error state.
                mutableState.value = when (errorType) {
                    ErrorType.NETWORK_ERROR -> VeldeDexState.NetworkErrorState
                    else -> VeldeDexState.ErrorState
                }
            },
        )
    }

    companion object
}
