/*
 * Resolves the customer's selected market, refreshes and saves it, then records it as available or
 * not available and reads that flag back into observable state. Control runs checkAndSaveMarket,
 * then setMarketAvailable or setMarketNotAvailable, then updateAvailabilityState, then
 * updateState. Each step runs in its own coroutine on the view model's scope, so steps run in
 * order but callers never wait for them. The state LiveData and the event flow are shared by all
 * of these steps. When the caller's flag is set, each branch shown ends by emitting one Unit on
 * eventFlow, whether it succeeds or fails.
 */
package availability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.emitSuspend
import app.concurrent2.awaitAndDispatch
import app.concurrent2.success
import app.concurrent2.fromException
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.fulfillment.OrderTypeChecker
import app.logging2.Logger2
import app.sync3.AutoSyncDisabler
import app.sync3.AutoSyncEnabler
import app.sync3.ConnectedPreferencesSync
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import app.selectedmarket.ServiceSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EComGalviRiaViewModel(
    private val getCustomerSelectedMarketFromShopState: FulfilmentResolver,
    private val checkAndSaveSelectedEComMarket: ShopInteractor,
    private val setSelectedEComMarketAsAvailable: AutoSyncEnabler,
    private val isSelectedEComMarketSetAsAvailable: ConnectedPreferencesSync,
    private val setSelectedEComMarketAsNotAvailable: AutoSyncDisabler,
    private val isAValidServiceTypeSelected: OrderTypeChecker
) : ViewModel(), CoroutineScope {

    /**
     * Borrowing viewModelScope's context means every launch here is cancelled when the view model
     * is cleared.
     */
    override val coroutineContext = viewModelScope.coroutineContext

    /**
     * Stays null until the first successful availability read, and hasNoState counts null as
     * available.
     */
    private val stateHolder = MutableLiveData<Availability>()
    val state: LiveData<Availability> = stateHolder

    /**
     * With the default replay of zero and no extra buffer, an emit made while nothing collects is
     * dropped rather than kept for later collectors.
     */
    private val mutableEventFlow by lazy {
        MutableSharedFlow<Unit>()
    }

    /**
     * The flag decides whether the end of the whole chain emits on eventFlow, so a screen can wait
     * for completion even on failure.
     */
    fun checkAndSaveMarket(shouldEmitEventAfterSuccess: Boolean) {
        launch {
            suspend {
                    when (val selectionResult =
                        getCustomerSelectedMarketFromShopState.loadFulfilmentSlot()) {
                        is TransferResult.Success -> {
                            // Exceptions from refreshing the shop become a failure result here, so
                            // they reach onFailure instead of escaping the coroutine.
                            try {
                                // Falls back when no market is selected or saving it returned nothing
                                (selectionResult.data as ServiceSelection?)?.let {
                                    checkAndSaveSelectedEComMarket.refreshShop(serviceSelection = it)
                                } ?: TransferResult.success(null)
                            } catch (e: Exception) {
                                TransferResult.fromException(e)
                            }
                        }
                        is TransferResult.Failure -> {
                            // Passes the load failure on with its status and error unchanged, so
                            // onFailure sorts it like any other failure.
                            TransferResult.Failure(
                                status = selectionResult.status,
                                error = selectionResult.error
                            )
                        }
                    }
            }.runAsync(
                onSuccess = {
                    setMarketAvailable(shouldEmitEventAfterSuccess)
                },
                onFailure = { status, error ->
                    when (status) {
                        // These two statuses are read as the market not being usable, so it is
                        // stored as not available, for example after a NOT_FOUND result.
                        ErrorType.USER_ERROR,
                        ErrorType.NOT_FOUND -> {
                            Logger2.logErrorDetails(
                                error = error,
                                tag = "EComGalviRiaSharedViewModel@checkGalviRia",
                                additionalContext = IS_MARKET_AVAILABLE_USE_CASE_ERROR_USER
                            )
                            setMarketNotAvailable(shouldEmitEventAfterSuccess)
                        }
                        else -> {
                            // Any other status leaves the stored availability untouched and only
                            // releases a waiting caller.
                            if (shouldEmitEventAfterSuccess) {
                                mutableEventFlow.emitSuspend(Unit)
                            }
                            Unit
                        }
                    }
                }
            )
        }
    }

    /**
     * Each read wraps the same underlying flow, so every collector sees the same emissions.
     */
    val eventFlow: SharedFlow<Unit>
        get() {
            return mutableEventFlow.asSharedFlow()
        }

    /**
     * Does not reset the state to null; it re-reads the stored flag with the default false flag,
     * so no event is emitted.
     */
    fun clearAvailability() {
        updateAvailabilityState()
    }

    fun isValidServiceTypeSelected(): Boolean {
        return isAValidServiceTypeSelected.isDeliveryOrPickup()
    }

    // True when no availability is known yet or the market is available
    fun hasNoState() = state.value == null || state.value == Availability.Available

    /**
     * Stores the market as available, then refreshes state; on failure it logs and emits so the
     * caller is not left waiting.
     */
    private fun setMarketAvailable(
        shouldEmitEventAfterSuccess: Boolean
    ) {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = {
                    setSelectedEComMarketAsAvailable.enableAutoSync() as TransferResult
                },
                onSuccess = {
                    updateAvailabilityState(shouldEmitEventAfterSuccess)
                },
                onFailure = { error ->
                    Logger2.logErrorDetails(
                        error = error,
                        tag = "EComGalviRiaSharedViewModel@setSelectedMarketAsAvailable"
                    )
                    if (shouldEmitEventAfterSuccess) {
                        mutableEventFlow.emitSuspend(Unit)
                    }
                }
            )
        }
    }

    /**
     * Mirrors setMarketAvailable but stores not available; both then read the stored flag back
     * rather than assuming the outcome.
     */
    private fun setMarketNotAvailable(
        shouldEmitEventAfterSuccess: Boolean
    ) {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = {
                    setSelectedEComMarketAsNotAvailable.disableAutoSync() as TransferResult
                },
                onSuccess = {
                    updateAvailabilityState(shouldEmitEventAfterSuccess)
                },
                onFailure = { error ->
                    Logger2.logErrorDetails(
                        error = error,
                        tag = "EComGalviRiaSharedViewModel@setSelectedMarketAsAvailable"
                    )
                    if (shouldEmitEventAfterSuccess) {
                        mutableEventFlow.emitSuspend(Unit)
                    }
                }
            )
        }
    }

    /**
     * Skipping equal values keeps observers from being notified again when availability has not
     * changed.
     */
    private fun updateState(state: Availability) {
        if (stateHolder.value != state) {
            stateHolder.value = state
        }
    }

    /**
     * The stored flag is the only source for state, so state follows storage even after a failed
     * write.
     */
    private fun updateAvailabilityState(shouldEmitEventAfterSuccess: Boolean = false) {
        launch {
            suspend {
                    isSelectedEComMarketSetAsAvailable.syncPreferences()
            }.runAsync(
                onSuccess = { isAvailable ->

                    if (isAvailable as Boolean) {
                        updateState(Availability.Available)
                    } else {
                        updateState(Availability.NotAvailable)
                    }

                    if (shouldEmitEventAfterSuccess) {
                        mutableEventFlow.emitSuspend(Unit)
                    }
                },
                onFailure = { status, error ->
                    Logger2.logInfo(
                        message = "Cannot get value for IsSelectedEComMarketSetAsAvailableUseCase: No actioned needed. " +
                            "Status " + status.toString() + ", " +
                            "Error " + error.toString(),
                        tag = "EComGalviRiaSharedViewModel@updateSelectedMarketAvailabilityState"
                    )

                    if (shouldEmitEventAfterSuccess) {
                        mutableEventFlow.emitSuspend(Unit)
                    }
                    Unit
                }
            )
        }
    }

    /**
     * Its text is added as extra context when the USER_ERROR or NOT_FOUND branch logs.
     */
    private companion object {
        private const val IS_MARKET_AVAILABLE_USE_CASE_ERROR_USER =
            "IsSelectedEComMarketAvailableUseCase returned USER_ERROR"
    }
}
