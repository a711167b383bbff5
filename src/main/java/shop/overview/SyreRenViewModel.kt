/*
 * Loads three pieces of shop data through unfoldTriple and exposes the result as a ContentState
 * flow, plus a separate event stream for the service info dialog. Each public entry point launches
 * a coroutine that runs performFetch. On success the state becomes Content, and a further
 * coroutine asks whether the dialog should be shown for the selected market's type. If so, it
 * emits an event and records the dialog as shown. Authorization and cancellation errors leave the
 * state unchanged, while other errors set NetworkError or LoadingError.
 */
package shop.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.unfoldTriple

import app.content.ContentState

import app.dispatchers.ErrorType

import app.fulfillment.DeliveryCheckAction
import app.fulfillment.FulfillmentAction
import app.fulfillment.MarketDetailsLoader

import app.logging2.Logger2

import app.market.FulfillmentType

import app.selectedmarket.SelectedEComMarketData
import app.shop.overview3.CombinedSyreRen
import shop.SelectedShopService

import app.serviceinfo.ServiceInfoDialogState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import velnotor.loader.ShopStateLoader

class SyreRenViewModel(
    private val getSyreRen: ShopStateLoader,
    private val getServiceDetails: MarketDetailsLoader,
    private val getSelectedEComMarketData: app.shop3.ShopStateLoader,
    private val shouldShowServiceInfoDialog: DeliveryCheckAction,
    private val setServiceInfoDialogShown: FulfillmentAction
) : ViewModel(), CoroutineScope {

    /**
     * Using viewModelScope's context means every coroutine started with launch here is cancelled
     * when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableStateFlow<ContentState>(ContentState.Loading)

    val state = mutableState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is not kept for later
     * collectors.
     */
    private val mutableEvents = MutableSharedFlow<ServiceInfoDialogState>()

    val events = mutableEvents.asSharedFlow()

    fun loadOverview() = launch {
        performFetch()
    }

    /**
     * Acts only when the state already holds Content. It keeps that content visible as Refreshing
     * while refetching. In any other state it does nothing.
     */
    fun showServiceInfo() = launch {

        currentServiceInfo()
            ?.let { current ->
                mutableState.value = ContentState.Refreshing(current)

                performFetch()
            }
    }

    fun refresh() = launch {
        // Unlike showServiceInfo, this drops any shown content and goes back to the plain Loading
        // state before fetching.
        mutableState.value = ContentState.Loading

        performFetch()
    }

    /**
     * The safe cast yields null for any state that is not a ContentState.Content.
     */
    private fun currentServiceInfo(): ContentState.Content? {
        return mutableState.value as? ContentState.Content
    }

    private suspend fun performFetch() {
        unfoldTriple(
            Triple(
                {
                    getSyreRen.loadShopState()
                },
                {
                    getServiceDetails.loadMarketDetails()
                },
                {
                    getSelectedEComMarketData.loadShopState()
                }
            ),
            onSuccess = { combined: CombinedSyreRen, services: SelectedShopService, selectedMarket: SelectedEComMarketData ->
                mutableState.value = ContentState.Content(combined, services, selectedMarket)

                checkServiceInfoShown(selectedMarket.marketType)
            },
            onError = { error, transferError ->
                when (error) {
                    // These errors leave the previous state in place, so a Loading or Refreshing
                    // state stays as it was.
                    ErrorType.AUTHORIZATION_ERROR,
                    ErrorType.CANCELED -> Unit
                    ErrorType.NETWORK_ERROR -> {
                        mutableState.value = ContentState.NetworkError
                    }
                    else -> {
                        // Only this fallback branch logs the transfer error; a network error
                        // changes the state without logging.
                        mutableState.value = ContentState.LoadingError

                        Logger2.logErrorDetails(transferError, "SyreRenViewModel")
                    }
                }
            }
        )
    }

    /**
     * Launched separately, so the success handler returns without waiting for the dialog check.
     */
    private fun checkServiceInfoShown(marketType: FulfillmentType) = launch {
        awaitAndDispatch(
            {
                shouldShowServiceInfoDialog(marketType)
            },
            { showServiceInfo: Boolean ->
                if (showServiceInfo) {
                    mutableEvents.emit(ServiceInfoDialogState.ShowServiceInfoDialog(marketType))

                    // A failure to record the dialog as shown is only logged and does not withdraw
                    // the event already emitted.
                    setServiceInfoDialogShown(marketType).fold<Unit>(
                        failure = {
                            Logger2.logErrorDetails(it, "SyreRenViewModel")
                        }
                    )
                }
            },
            { error ->
                Logger2.logErrorDetails(error, "SyreRenViewModel")
            }
        )
    }
}
