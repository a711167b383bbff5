package app.soldefen

import androidx.lifecycle.C_2
import androidx.lifecycle.H_2
import androidx.lifecycle.viewModelScope
import app.analytics3.UserAttribute
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.concurrent2.dispatchWithDefaults
import app.logging2.Logger2
import app.market5.MarketExistenceChecker
import app.market5.GalviRia
import app.market5.PopularMarketsLoader
import app.market5.ProductSearch
import app.market5.StationaryMarketLoader
import app.pushnotification.PushNotificationAttributesProvider
import app.selectedmarket.SelectedMarket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class StationaryMarketViewModel(
    private val isStationaryMarketValidUseCase: MarketExistenceChecker,
    private val updateSelectedStationaryMarket: GalviRia,
    private val removeSelectedStationaryMarket: ProductSearch,
    private val getSelectedStationaryMarket: StationaryMarketLoader,
    private val getPreviouslySelectedStationaryMarkets: PopularMarketsLoader,
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider,
) : GalviRiaViewModel(), CoroutineScope {

    /**
     * Coroutines started by launch are cancelled with viewModelScope when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val defaultMarketState = H_2<Event<GalviRiaEvent>>()
    private val publicSelectedMarketsState = defaultMarketState as C_2<Event<GalviRiaEvent>>
    private val selectedMarketState by lazy {
        H_2<SelectedMarket?>()
    }
    private val selectedMarketStateHolder by lazy {
        selectedMarketState as C_2<SelectedMarket?>
    }
    private val previouslySelectedMarketsState by lazy {
        H_2(emptyList<SelectedMarket>())
    }
    private val previousMarketsStateHolder by lazy {
        previouslySelectedMarketsState as C_2<List<SelectedMarket>>
    }

    init {
        observePreviouslySelectedMarkets()
    }

    private fun observePreviouslySelectedMarkets() {
        launch {
            suspend { getPreviouslySelectedStationaryMarkets.loadMarkets() }
                .awaitAndDispatch({ filterOutSelectedMarketAndUpdate(it) }, { Logger2.logError(it.message, it.throwable) })
        }
    }

    private fun applySelectedMarket(selectedMarket: SelectedMarket?) {
        launch {
            // Only a changed selection reaches selectMarket and the push attributes; an unchanged
            // null still goes to the else branch so observers hear of it again.
            if (selectedMarketState.f() != selectedMarket) {
                selectedMarketState.p(selectedMarket)
                // A null selection stops here, so selectMarket is not called and the push
                // attributes keep their old values.
                val newValue = selectedMarket ?: return@launch
                suspend { updateSelectedStationaryMarket.selectMarket(newValue.id) }
                    .awaitAndDispatch({ selectedStationaryMarket ->
                        pushNotificationAttributesProvider.setAttribute(UserAttribute.STATIONARY_MARKET_NAME, selectedStationaryMarket.name)
                        // Both attributes come from the market returned by selectMarket, not from
                        // the argument.
                        pushNotificationAttributesProvider.setAttribute(UserAttribute.STATIONARY_MARKET_ZIPCODE, selectedStationaryMarket.postalCode)
                    }, { Logger2.logError(it.message, it.throwable) })
            } else if (selectedMarket == null) {
                // Emit the empty selection again so observers are notified
                selectedMarketState.p(null)
            }
        }
    }

    private suspend fun validateAndUpdateSelectedMarket(selectedMarket: SelectedMarket) {
        // A market that is not available raises InvalidMarket and leaves the selection as is; a
        // failed check is only logged.
        suspend { isStationaryMarketValidUseCase.isMarketAvailable(selectedMarket.id) }.awaitAndDispatch({ isValidMarket ->
            if (isValidMarket) {
                applySelectedMarket(selectedMarket)
            } else {
                defaultMarketState.p(Event(GalviRiaEvent.InvalidMarket))
            }
        }, { Logger2.logError(it.message, it.throwable) })
    }

    private fun filterOutSelectedMarketAndUpdate(stationaryMarkets: List<SelectedMarket>) {
        val filtered = stationaryMarkets.filter { !it.isSelected }
        if (previouslySelectedMarketsState.f() != filtered) {
            previouslySelectedMarketsState.p(filtered)
        }
    }

    override fun getMarketState(): C_2<Event<GalviRiaEvent>> {
        return publicSelectedMarketsState
    }

    override fun getMarketEvents(): C_2<List<SelectedMarket>> {
        return previousMarketsStateHolder
    }

    override fun refresh() {
        launch {
            val stationaryMarkets = getMarketEvents().f()
            // With no list yet there is nothing to check, so the list is just loaded.
            if (stationaryMarkets == null) {
                observePreviouslySelectedMarkets()
                return@launch
            }

            // Markets that are no longer valid get removed from the previously selected ones
            for (marketCheckingObject in stationaryMarkets) {
                // A market is dropped only when its availability check reports an error; the list
                // returned for that id then replaces the stored one.
                suspend { isStationaryMarketValidUseCase.isMarketAvailable(marketCheckingObject.id) }.dispatchWithDefaults(onError = { _ ->
                    suspend { removeSelectedStationaryMarket.loadAvailableProducts(marketCheckingObject.id) }.awaitAndDispatch({ selectedStationaryMarket ->
                        filterOutSelectedMarketAndUpdate(
                            selectedStationaryMarket
                        )
                    }, { error -> Logger2.logError(error.message, error.throwable) })
                })
            }
            observePreviouslySelectedMarkets()
        }
    }

    override fun dismiss() {
        launch {
            // If the stored market cannot be loaded, the selection is cleared.
            suspend { getSelectedStationaryMarket.loadStationaryMarket() }
                .awaitAndDispatch({ validateAndUpdateSelectedMarket(it) }, { applySelectedMarket(null) })
        }
    }

    override fun runWithMarket(id: String, navigationAction: () -> Unit) {
        launch {
            // navigationAction runs exactly once on every path, always after the selection is
            // applied; if selectMarket fails, the stored market is used, and if that also fails
            // the selection is cleared.
            suspend { updateSelectedStationaryMarket.selectMarket(id) }.awaitAndDispatch({
                applySelectedMarket(it)
                navigationAction.invoke()
            }, {
                suspend { getSelectedStationaryMarket.loadStationaryMarket() }.awaitAndDispatch({
                    applySelectedMarket(it)
                    navigationAction.invoke()
                }, {
                    Logger2.logError(it.message, it.throwable)
                    applySelectedMarket(null)
                    navigationAction.invoke()
                })
            })
            // Selecting a market changes which entry has isSelected set, so the list is reloaded
            // to keep the chosen market out of it.
            observePreviouslySelectedMarkets()
        }
    }

}
