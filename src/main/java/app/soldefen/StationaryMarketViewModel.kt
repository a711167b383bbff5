/*
 * Keeps a stationary market selection and a list of previously selected markets, and exposes both
 * to observers as LiveData. Each public entry point launches a coroutine, calls a loader or
 * checker through awaitAndDispatch, and routes the result into private mutable holders. The init
 * step loads the earlier markets. refresh, dismiss and runWithMarket revalidate, restore or change
 * the selection. Each selection change goes through applySelectedMarket, which, once selectMarket
 * succeeds, also writes the market's name and postal code as push notification attributes.
 */
package app.soldefen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics3.UserAttribute
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import app.market5.MarketExistenceChecker
import app.market5.GalviRia
import app.market5.PopularMarketsLoader
import app.market5.ProductSearch
import app.market5.StationaryMarketLoader
import push.PushNotificationAttributesProvider
import app.selectedmarket.SelectedMarket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class StationaryMarketViewModel(
    private val isStationaryMarketValidUseCase: MarketExistenceChecker,
    private val updateSelectedStationaryMarket: GalviRia,
    private val removeSelectedStationaryMarket: ProductSearch,
    private val getSelectedStationaryMarket: StationaryMarketLoader,
    private val getPreviouslySelectedStationaryMarkets: PopularMarketsLoader,
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider,
) : GalviRiaViewModel(), CoroutineScope {

    /**
     * Borrowing viewModelScope's context makes every launch in this class cancel when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Results are wrapped in Event. marketState exposes this same object through a read-only cast.
     */
    private val defaultMarketState = MutableLiveData<Event<GalviRiaEvent>>()
    private val publicSelectedMarketsState = defaultMarketState as LiveData<Event<GalviRiaEvent>>
    /**
     * It is created without an initial value, so its value reads as null until the first
     * assignment.
     */
    private val selectedMarketState by lazy {
        MutableLiveData<SelectedMarket?>()
    }
    private val selectedMarketStateHolder by lazy {
        selectedMarketState as LiveData<SelectedMarket?>
    }
    private val previouslySelectedMarketsState by lazy {
        // It starts as an empty list rather than null, so observers see an empty list before the
        // first load completes.
        MutableLiveData(emptyList<SelectedMarket>())
    }
    private val previousMarketsStateHolder by lazy {
        previouslySelectedMarketsState as LiveData<List<SelectedMarket>>
    }

    init {
        observePreviouslySelectedMarkets()
    }

    private fun observePreviouslySelectedMarkets() {
        launch {
            // A loaded list passes through the selected-market filter. On failure the error is
            // only logged and the stored list is kept.
            suspend { getPreviouslySelectedStationaryMarkets.loadMarkets() }
                .awaitAndDispatch<List<SelectedMarket>>({ filterOutSelectedMarketAndUpdate(it) }, { Logger2.logError(it.getFullMessage(), it.cause) })
        }
    }

    private fun applySelectedMarket(selectedMarket: SelectedMarket?) {
        launch {
            // A selection is stored only when it differs from the current one. For example, with
            // null stored and null passed, the else branch reassigns null. Passing the market
            // already stored does nothing, and selectMarket is not called.
            if (selectedMarketState.value != selectedMarket) {
                selectedMarketState.value = selectedMarket
                // A null selection is stored locally but never sent to selectMarket.
                val newValue = selectedMarket ?: return@launch
                suspend { updateSelectedStationaryMarket.selectMarket(newValue.id) }
                    .awaitAndDispatch<SelectedMarket>({ selectedStationaryMarket ->
                        pushNotificationAttributesProvider.setStringAttribute(UserAttribute.STATIONARY_MARKET_NAME, selectedStationaryMarket.name)
                        // Both attributes come from the market returned by selectMarket, not from
                        // the argument.
                        pushNotificationAttributesProvider.setStringAttribute(UserAttribute.STATIONARY_MARKET_ZIPCODE, selectedStationaryMarket.postalCode)
                    }, { Logger2.logError(it.getFullMessage(), it.cause) })
            } else if (selectedMarket == null) {
                // Emit the empty selection again so observers are notified
                selectedMarketState.value = null
            }
        }
    }

    /**
     * Called from dismiss's success path. An unavailable market only emits InvalidMarket on
     * marketState and leaves the current selection untouched.
     */
    private suspend fun validateAndUpdateSelectedMarket(selectedMarket: SelectedMarket) {
        suspend { isStationaryMarketValidUseCase.isMarketAvailable(selectedMarket.id) }.awaitAndDispatch<Boolean>({ isValidMarket ->
            if (isValidMarket) {
                applySelectedMarket(selectedMarket)
            } else {
                defaultMarketState.value = Event(GalviRiaEvent.InvalidMarket)
            }
        }, { Logger2.logError(it.getFullMessage(), it.cause) })
    }

    private fun filterOutSelectedMarketAndUpdate(stationaryMarkets: List<SelectedMarket>) {
        // Drops the currently selected entry. For example, [A(selected), B, C] becomes [B, C]. The
        // value is assigned only when the result differs, because LiveData notifies observers on
        // every assignment.
        val filtered = stationaryMarkets.filter { !it.isSelected }
        if (previouslySelectedMarketsState.value != filtered) {
            previouslySelectedMarketsState.value = filtered
        }
    }

    /**
     * Returns the read-only view of the event holder.
     */
    override val marketState: LiveData<Event<GalviRiaEvent>>
        get() = publicSelectedMarketsState

    /**
     * Returns the read-only view of the previously selected markets list.
     */
    override val marketEvents: LiveData<List<SelectedMarket>>
        get() = previousMarketsStateHolder

    override fun refresh() {
        launch {
            val stationaryMarkets = marketEvents.value
            if (stationaryMarkets == null) {
                observePreviouslySelectedMarkets()
                return@launch
            }

            // Markets that are no longer valid get removed from the previously selected ones
            for (marketCheckingObject in stationaryMarkets) {
                // A market is dropped when its availability check reports it unavailable or reports
                // an error; the list returned for that id then replaces the stored one.
                suspend { isStationaryMarketValidUseCase.isMarketAvailable(marketCheckingObject.id) }.awaitAndDispatch<Boolean>({ isValidMarket ->
                    if (!isValidMarket) {
                        // The list returned for the removed id goes through the same
                        // selected-market filter as a normal load.
                        suspend { removeSelectedStationaryMarket.loadAvailableProducts(marketCheckingObject.id) }.awaitAndDispatch<List<SelectedMarket>>({ selectedStationaryMarket ->
                            filterOutSelectedMarketAndUpdate(
                                selectedStationaryMarket
                            )
                        }, { error -> Logger2.logError(error.getFullMessage(), error.cause) })
                    }
                }, onFailure = { _ ->
                    suspend { removeSelectedStationaryMarket.loadAvailableProducts(marketCheckingObject.id) }.awaitAndDispatch<List<SelectedMarket>>({ selectedStationaryMarket ->
                        filterOutSelectedMarketAndUpdate(
                            selectedStationaryMarket
                        )
                    }, { error -> Logger2.logError(error.getFullMessage(), error.cause) })
                })
            }
            // After the per-market checks, the full list is loaded again through the usual loader
            // path.
            observePreviouslySelectedMarkets()
        }
    }

    override fun dismiss() {
        launch {
            // If the stored market cannot be loaded, the selection is cleared through
            // applySelectedMarket(null).
            suspend { getSelectedStationaryMarket.loadStationaryMarket() }
                .awaitAndDispatch<SelectedMarket>({ validateAndUpdateSelectedMarket(it) }, { applySelectedMarket(null) })
        }
    }

    override fun runWithMarket(marketId: String, action: () -> Unit) {
        launch {
            // action runs exactly once on every path, always after the selection is
            // applied; if selectMarket fails, the stored market is used, and if that also fails
            // the selection is cleared.
            suspend { updateSelectedStationaryMarket.selectMarket(marketId) }.awaitAndDispatch<SelectedMarket>({
                applySelectedMarket(it)
                action.invoke()
            }, {
                suspend { getSelectedStationaryMarket.loadStationaryMarket() }.awaitAndDispatch<SelectedMarket>({
                    applySelectedMarket(it)
                    action.invoke()
                }, {
                    Logger2.logError(it.getFullMessage(), it.cause)
                    applySelectedMarket(null)
                    action.invoke()
                })
            })
            // Reloads the previously selected markets after the selection attempt has been
            // dispatched.
            observePreviouslySelectedMarkets()
        }
    }

}
