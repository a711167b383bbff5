/*
 * Drives a zip code entry screen: a five-character input starts a market lookup, and the result is
 * routed by the targeted service type into pickup or delivery handling. Delivery handling either
 * picks a single market itself or emits a list, from which the user's choice comes back through
 * selectMarket. A chosen market is written as the shop state, and then last-viewed products and
 * the time slot are reloaded. Screen state goes through inputLiveData, with repeats filtered by
 * postState, while the Done and MarketItems signals go through the event LiveData.
 * resumeDeliveryCheck later turns the pending delivery state into DeliveryInputSuccess.
 */
package zipcode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.UserAttribute
import app.click.debounce.postEvent
import app.common.event.Event
import app.concurrent2.fold
import app.concurrent2.fromException
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.lastviewed.LastViewedProductsLoader
import app.talvorix.TimeSlotLoader
import app.logging2.Logger2
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import push.PushNotificationAttributesProvider
import app.sync3.ItemLookup
import app.sync3.ShopStateUpdater
import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem
import ecom.market.AvailableEComMarkets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import zipcode.viewmodel.ZipCodeSelectionEvent.Done
import zipcode.viewmodel.ZipCodeSelectionEvent.MarketItems
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.DeliveryInputGalviRiaCheckPending
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.DeliveryInputSuccess
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.Error
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.Input
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.Loading
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.NetworkErrorState
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.PickupInputSuccess
import zipcode.viewmodel.ZipCodeSelectionViewModel.ZipCodeSelectionState.ZipCodeNotFound

/**
 * Acts as its own CoroutineScope by borrowing viewModelScope's context, so every launch here is
 * cancelled when the ViewModel is cleared.
 */
class ZipCodeSelectionViewModel(
        private val targetedServiceType: DeliveryMode,
        private val getAvailableEComMarketsByZipCodeUseCase: ItemLookup,
        private val setSelectedEComMarketDataUseCase: ShopStateUpdater,
        private val clearSearchHistoryUseCase: LastViewedProductsLoader,
        private val refreshSelectedTimeSlotUseCase: TimeSlotLoader,
        private val pushNotificationAttributesProvider: PushNotificationAttributesProvider
) : ViewModel(), CoroutineScope {

    /**
     * Resolved on first access to coroutineContext, which happens at the first launch.
     */
    private val coroutineContextLazy: Lazy<CoroutineContext> = lazy {
        viewModelScope.coroutineContext
    }
    /**
     * Read-only view of the screen state, which starts as Input.
     */
    val inputLiveData: LiveData<ZipCodeSelectionState> by lazy { inputLiveDataValue }
    /**
     * Set only by handleDeliveryMarkets after a non-empty result. In pickup mode it stays null, so
     * selectMarket then posts Error.
     */
    private var availableMarkets: AvailableEComMarkets? = null

    /**
     * Carries the Done and MarketItems signals, kept apart from the screen state so they are not
     * filtered by postState.
     */
    private val stateLiveData: MutableLiveData<Event<ZipCodeSelectionEvent>> = MutableLiveData()
    private val inputLiveDataValue: MutableLiveData<ZipCodeSelectionState> by lazy {
        MutableLiveData<ZipCodeSelectionState>(Input)
    }
    /**
     * Holds the last zip code sent for lookup; it is posted before loading starts.
     */
    private val pickupLiveDataValue: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val pickupLiveData: LiveData<String> by lazy { pickupLiveDataValue }
    private val stateLiveDataView: LiveData<Event<ZipCodeSelectionEvent>> = stateLiveData

    override val coroutineContext: CoroutineContext
        get() = coroutineContextLazy.value

    fun getStateLiveData(): LiveData<Event<ZipCodeSelectionEvent>> = stateLiveDataView

    fun getTargetedServiceType(): DeliveryMode = targetedServiceType

    fun getAvailableMarkets(): AvailableEComMarkets? = availableMarkets


    /**
     * Submits an MLS market with its own zip code, ident and display name.
     */
    private suspend fun selectDeliveryMarket(markets: AvailableEComMarkets, market: AvailableEComMarkets.MlsMarket) =
            submitZipCode(markets, FulfillmentType.MLS, market.zipCode, market.wwIdent, market.displayName)

    /**
     * Posts Error when no delivery market exists. Otherwise it submits only the ident, so the zip
     * code and display name reach the shop state as null.
     */
    private suspend fun requestDeliveryForSingleMarket(markets: AvailableEComMarkets) {
        val market = markets.deliveryMarket
        if (market == null) {
            postState(Error)
        } else {
            submitZipCode(markets, FulfillmentType.DELIVERY, wwIdent = market.wwIdent)
        }
    }

    /**
     * Pickup mode: an empty list means not found. Otherwise the pickup service type is recorded
     * and the list is shown as a successful pickup result.
     */
    private fun handlePickupMarkets(markets: List<AvailableEComMarkets.PickupMarket>) {
        if (markets.isEmpty()) {
            postState(ZipCodeNotFound)
            return
        }
        pushNotificationAttributesProvider.setStringAttribute(UserAttribute.ECOM_SERVICE_TYPE, "PICKUP")
        postState(PickupInputSuccess(markets))
    }

    /**
     * The service mode is always DeliveryMode.DELIVERY and the location type UNKNOWN; only the
     * fulfillment type and market data change between calls.
     */
    private suspend fun fetchMarketsForZipCode(
            fulfillmentType: FulfillmentType,
            zipCode: String?,
            customerZipCode: String,
            wwIdent: String,
            displayName: String?,
            companyName: String?,
            streetWithHouseNumber: String?,
            city: String?
    ): TransferResult = setSelectedEComMarketDataUseCase.updateShopState(
        DeliveryMode.DELIVERY,
        fulfillmentType,
        LocationType.UNKNOWN,
        zipCode,
        customerZipCode,
        wwIdent,
        displayName,
        companyName,
        streetWithHouseNumber,
        city
    )

    /**
     * The pickup address fields come from the first pickup market, so they are all null when there
     * are no pickup markets.
     */
    private suspend fun submitZipCode(
            availableEComMarkets: AvailableEComMarkets,
            type: FulfillmentType,
            zipCode: String? = null,
            wwIdent: String,
            displayName: String? = null
    ) {
        val pickupMarket = availableEComMarkets.pickupMarkets.firstOrNull()
        val zipCodeResultCall = fetchMarketsForZipCode(
            fulfillmentType = type,
            zipCode = zipCode,
            customerZipCode = availableEComMarkets.customerZipCode,
            wwIdent = wwIdent,
            displayName = displayName,
            companyName = pickupMarket?.companyName,
            streetWithHouseNumber = pickupMarket?.streetWithHouseNumber,
            city = pickupMarket?.city

        )
        // A successful update counts only if both reloads also finish; an exception from either is
        // turned into a failure. A failure is rebuilt with the same status and error.
        val zipCodeResultTyped = when (zipCodeResultCall) {
            is TransferResult.Success -> try {
                clearSearchHistoryUseCase.loadLastViewedProducts()
                refreshSelectedTimeSlotUseCase.loadTimeSlot()
                zipCodeResultCall
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(zipCodeResultCall.status, zipCodeResultCall.error)
        }
        zipCodeResultTyped.fold(
            success = {
                onZipCodeSuccess(availableEComMarkets)
            },
            failure = { status: ErrorType, error: TransferError ->
                onZipCodeStatus(status, error)
            })
        // Posted after both success and failure, so the screen is told the submission ended either
        // way.
        stateLiveData.postEvent(Done)
    }

    private fun onZipCodeSuccess(availableEComMarkets: AvailableEComMarkets) {
        // Reports service as available and keeps the pickup markets, but waits in the pending
        // state until resumeDeliveryCheck is called.
        postState(DeliveryInputGalviRiaCheckPending(true, availableEComMarkets.pickupMarkets))
    }

    private fun onZipCodeStatus(status: ErrorType, error: TransferError) {
        // Only NETWORK_ERROR gets its own state; every other status becomes the generic Error.
        when (status) {
            ErrorType.NETWORK_ERROR -> postState(NetworkErrorState)
            else -> postState(Error)
        }
    }

    private suspend fun handleDeliveryMarkets(markets: AvailableEComMarkets) {

        if (markets.isEmpty()) {
            postState(ZipCodeNotFound)
            return
        }
        // Stored only for a non-empty result, so a later selectMarket can resolve the chosen ident
        // against it.
        availableMarkets = markets
        pushNotificationAttributesProvider.setStringAttribute(UserAttribute.ECOM_SERVICE_TYPE, "DELIVERY")
        // Branches are checked in order. Any MLS market wins over a delivery market, and a
        // pickup-only result shows success with isServiceAvailable false.
        when {
            // We have at least one MLS market
            markets.hasMlsMarkets() -> routeAvailableMarkets(markets)
            // We have delivery and no MLS markets
            !markets.hasMlsMarkets() && markets.hasDeliveryMarket() -> requestDeliveryForSingleMarket(markets)
            // We have pickup markets only
            markets.hasNoDeliveryOrMls() && markets.hasPickupMarkets() -> postState(DeliveryInputSuccess(isServiceAvailable = false, pickupMarkets = markets.pickupMarkets))
            else -> postState(ZipCodeNotFound)

        }
    }

    private suspend fun routeAvailableMarkets(markets: AvailableEComMarkets) {
        val updatedMarkets = markets.withoutClosedMlsMarkets()
        // Counts open MLS, closed MLS and the delivery market from the original markets, without
        // pickup markets. Example: one open MLS market plus a delivery market gives 2, so a list
        // is shown. When the count is 1, exactly one of the three branches below runs.
        val marketsNumber = markets.openMlsMarkets.size + markets.closedMlsMarkets.size + if (markets.deliveryMarket != null) 1 else 0
        when (marketsNumber) {
            // Reached when the markets report MLS markets but none are counted here.
            0 -> postState(Error)
            1 -> {
                // select the delivery market if any
                if (markets.deliveryMarket != null) {
                    requestDeliveryForSingleMarket(updatedMarkets)
                }
                // select the open MLS market if any
                if (markets.openMlsMarkets.size == 1) {
                    selectDeliveryMarket(updatedMarkets, markets.openMlsMarkets.first())
                }
                // select the closed MLS market if any
                if (markets.closedMlsMarkets.size == 1) {
                    selectDeliveryMarket(updatedMarkets, markets.closedMlsMarkets.first())
                }
            }
            else -> {
                // a list of markets
                stateLiveData.postEvent(MarketItems(markets = updatedMarkets.toMarketItems()))
            }
        }

    }

    /**
     * The customer zip code attribute is recorded before routing, whatever the service type.
     */
    private suspend fun handleShopServicesSelection(markets: AvailableEComMarkets) {
        pushNotificationAttributesProvider.setStringAttribute(UserAttribute.ECOM_CUSTOMER_ZIPCODE, markets.customerZipCode)
        when (targetedServiceType) {
            DeliveryMode.DELIVERY -> handleDeliveryMarkets(markets)
            DeliveryMode.PICKUP -> handlePickupMarkets(markets.pickupMarkets)
            // error() throws IllegalStateException, so this mode never reaches any state.
            DeliveryMode.UNKNOWN -> error("handleShopServicesSelection: unsupported serviceType $targetedServiceType")
        }
    }

    /**
     * Runs in a coroutine because submitting suspends. The ident is matched against closed MLS,
     * then open MLS, then the delivery market, and each match submits on its own. An ident that
     * matches nothing posts no state.
     */
    fun selectMarket(item: JalnoFenSelectionItem?) {
        launch {
            if (item == null) {
                postState(Error)
                return@launch
            }
            val markets = availableMarkets
            if (markets == null) {
                postState(Error)
                return@launch
            } else {
                markets.closedMlsMarkets.firstOrNull { it.wwIdent == item.wwIdent }?.let {
                    selectDeliveryMarket(markets, it)
                }
                markets.openMlsMarkets.firstOrNull { it.wwIdent == item.wwIdent }?.let {
                    selectDeliveryMarket(markets, it)
                }
                if (markets.deliveryMarket?.wwIdent == item.wwIdent) {
                    requestDeliveryForSingleMarket(markets)
                }
            }
        }
    }

    fun resumeDeliveryCheck() {
        try {
            // Throws if the current state is not DeliveryInputGalviRiaCheckPending,
            // including when it is null; the catch turns that into Error.
            with(inputLiveDataValue.value as DeliveryInputGalviRiaCheckPending) {
                // Copies both fields unchanged from the pending state into the final success
                // state.
                postState(DeliveryInputSuccess(isServiceAvailable, pickupMarkets))
            }
        } catch (e: Exception) {
            postState(Error)
        }
    }


    /**
     * Posts the raw input first, then Loading, then fetches. A successful result goes to
     * handleShopServicesSelection, and each failure status maps to one state.
     */
    private fun loadMarketsForZipCode(input: String) {
        pickupLiveDataValue.postValue(input)
        this.launch {
            postState(Loading(input))
            runAsync(
                block = {
                    getAvailableEComMarketsByZipCodeUseCase.fetchItem(input)
                },
                ::handleShopServicesSelection
            ) { status, error ->
                when (status) {
                    // User canceled, do nothing
                    ErrorType.CANCELED -> {}
                    // The lookup found no markets for this zip code.
                    ErrorType.NOT_FOUND -> postState(ZipCodeNotFound)
                    ErrorType.NETWORK_ERROR -> postState(NetworkErrorState)
                    else -> {
                        postState(Error)
                        // Only the generic failures are logged, with the error's full message and
                        // its cause.
                        Logger2.logSafely(message = error.getFullMessage(), throwable = error.cause, tag = "ZipCodeSelectionViewModel@processInput")
                    }
                }
            }

        }

    }

    /**
     * Check if the zip code input is correct and if we can load data according to it
     *
     * @param input zip code to check
     */
    fun onZipCodeInput(input: String) {
        // Only the length is checked, not whether the characters are digits. Example: "1234" and
        // "123456" both reset to Input, while "12345" starts loading.
        when {
            input.length == 5 -> loadMarketsForZipCode(input)
            else -> postState(Input)
        }

    }

    fun showError() {
        postState(Error)
    }

    /**
     * Skips a state equal to the current one by data class equality, so a repeated Loading for the
     * same zip code is dropped. It compares against the value already applied, so a value still
     * waiting from postValue is not seen.
     */
    private fun postState(state: ZipCodeSelectionState) {
        if (inputLiveDataValue.value != state) {
            inputLiveDataValue.postValue(state)
        }
    }

    /**
     * Orders MLS markets by wwIdent; compareValues puts a null ident first.
     */
    private class PickupMarketComparator : java.util.Comparator<AvailableEComMarkets.MlsMarket> {
        override fun compare(a: AvailableEComMarkets.MlsMarket?, b: AvailableEComMarkets.MlsMarket?): Int = compareValues(a?.wwIdent, b?.wwIdent)
    }

    /**
     * Same wwIdent ordering as PickupMarketComparator, used for the open MLS markets.
     */
    private class DeliveryMarketComparator : java.util.Comparator<AvailableEComMarkets.MlsMarket> {
        override fun compare(a: AvailableEComMarkets.MlsMarket?, b: AvailableEComMarkets.MlsMarket?): Int = compareValues(a?.wwIdent, b?.wwIdent)
    }

    /**
     * Lists closed MLS markets, then open ones, each sorted by ident, and the delivery market last
     * with an empty display name. A null receiver gives an empty list.
     */
    private fun AvailableEComMarkets?.toMarketItems(): List<JalnoFenSelectionItem> {
        val result = mutableListOf<JalnoFenSelectionItem>()
        if (this != null) {
            this.closedMlsMarkets.sortedWith(PickupMarketComparator()).forEach { result.add(JalnoFenSelectionItem(wwIdent = it.wwIdent, displayName = it.displayName)) }
            this.openMlsMarkets.sortedWith(DeliveryMarketComparator()).forEach { result.add(JalnoFenSelectionItem(wwIdent = it.wwIdent, displayName = it.displayName)) }
            this.deliveryMarket?.let { result.add(JalnoFenSelectionItem(wwIdent = it.wwIdent, displayName = "")) }
        }
        return result.toList()
    }


    /**
     * Screen states posted to inputLiveData. The data classes compare by their fields, which
     * postState relies on to filter repeats.
     */
    sealed class ZipCodeSelectionState {
        data class DeliveryInputGalviRiaCheckPending(val isServiceAvailable: Boolean, val pickupMarkets: List<AvailableEComMarkets.PickupMarket>) : ZipCodeSelectionState()
        data class DeliveryInputSuccess(val isServiceAvailable: Boolean, val pickupMarkets: List<AvailableEComMarkets.PickupMarket>) : ZipCodeSelectionState() {
            fun hasResults() = pickupMarkets.isNotEmpty()
        }
        data class PickupInputSuccess(val pickupMarkets: List<AvailableEComMarkets.PickupMarket>) : ZipCodeSelectionState()
        /**
         * The zip code is private but still part of equality, so Loading for two different codes
         * counts as a change.
         */
        data class Loading(private val zipCode: String) : ZipCodeSelectionState()
        data object Input : ZipCodeSelectionState()
        data object ZipCodeNotFound : ZipCodeSelectionState()
        data object NetworkErrorState : ZipCodeSelectionState()
        data object Error : ZipCodeSelectionState()
    }

    private companion object
}
