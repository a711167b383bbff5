/*
 * Drives a shop time slot screen. loadData first resolves and saves the customer's fulfilment
 * market, then loads shop market data together with the shop's time slots, and publishes the
 * outcome on state as a TimeSlotViewState. User picks are kept in slotSelectionMap through
 * selectSlot and deselectSlot, and in selectedTimeSlot through onTimeSlotSelected, which
 * recomputes the overview through updateSelection; a later load applies the last pick again.
 * bookSelectedTimeSlot books the picked slot and reports success as a TimeSlotBooked event on
 * effects, or failure as a BookTimeSlotError state.
 */
package shop.timeslot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitUnit
import app.concurrent2.failure
import app.concurrent2.fold
import app.concurrent2.runPair
import app.concurrent2.success
import app.concurrent2.ResultTransforms
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.fulfillment.OrderTypeChecker
import app.logging2.Logger2 as Logger
import app.market.FulfillmentType
import app.market.ShopPhase
import app.selectedmarket.SelectedEComMarketData
import app.selectedmarket.ServiceSelection
import app.common.event.Event
import app.shop.usecase.LoadShopUseCase
import app.shop3.ShopStateLoader
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import app.timeslot.ShopTimeSlotOverviewViewData
import app.timeslot.TimeSlotRow as TimeSlotSelection
import app.timeslot.toTimeSlot
import app.timeslot.model.BookedTimeSlotId
import profile.UserProfileStore
import app.click.debounce.postEvent
import domain.AddressRepository
import domain.BasketHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShopTimeSlotViewModel(
    private val shopId: String?,
    private val shopStateProvider: UserProfileStore,
    private val getTimeSlot: AddressRepository,
    private val bookTimeSlot: LoadShopUseCase,
    private val updateTimeSlotOnSelection: BasketHelper,
    private val getSelectedEComMarketDataUseCase: ShopStateLoader,
    private val isAValidServiceTypeSelected: OrderTypeChecker,
    private val getCustomerSelectedMarketFromShopState: FulfilmentResolver,
    private val checkAndSaveSelectedEComMarket: ShopInteractor
): ViewModel(), CoroutineScope {

    /**
     * Borrowing viewModelScope's context ties every bare launch in this class to the ViewModel's
     * lifetime, so running loads and bookings are cancelled when it is cleared.
     */
    override val coroutineContext = viewModelScope.coroutineContext

    /**
     * Starts as Loading, so observers see a loading state before any load has been requested.
     */
    private val mutableState = MutableLiveData<TimeSlotViewState>(TimeSlotViewState.Loading)
    val state: LiveData<TimeSlotViewState> = mutableState

    /**
     * Carries the booking confirmation separately from state, so a successful booking never
     * replaces the Content or error state shown.
     */
    private val mutableEffects = MutableLiveData<Event<TimeSlotEffect>>()
    val effects: LiveData<Event<TimeSlotEffect>> = mutableEffects

    /**
     * The last slot the user picked, or null until onTimeSlotSelected runs; fetchTimeSlot reads it
     * to apply the pick again after a reload, and bookSelectedTimeSlot books it.
     */
    private val mutableSelectedTimeSlot = MutableLiveData<TimeSlotSelection>()
    val selectedTimeSlot: LiveData<TimeSlotSelection> = mutableSelectedTimeSlot

    /**
     * Slot id to selected flag; selectSlot and deselectSlot overwrite entries, so repeated calls
     * are harmless, and the map is handed unchanged to updateSelection on every pick and reload.
     */
    private val slotSelectionMap = hashMapOf<Int, Boolean>()

    private fun loadData(
        shopPhase: ShopPhase
    ) {
        // Each call launches a new coroutine without cancelling an earlier one, so whichever load
        // finishes last sets the state.
        launch {
            mutableState.value = TimeSlotViewState.Loading

            // Step one: a successful lookup with data is cast to ServiceSelection and saved
            // through refreshShop, null data goes to awaitUnit, and any exception, including a
            // failed cast, becomes a failure result.
            val fulfilmentSlot = getCustomerSelectedMarketFromShopState.loadFulfilmentSlot()
            val savedMarket: TransferResult = when (fulfilmentSlot) {
                is TransferResult.Success -> try {
                    fulfilmentSlot.data?.let { checkAndSaveSelectedEComMarket.refreshShop(it as ServiceSelection) } ?: awaitUnit()
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(fulfilmentSlot.status, fulfilmentSlot.error)
            }
            // Reduces the save outcome to plain success or failure, which is all the next step
            // checks.
            val resolved = ResultTransforms.toUnit(savedMarket)

            val result: TransferResult = when (resolved) {
                is TransferResult.Success -> try {
                    // Runs only after the market was saved, so shop state and slots load against
                    // it; the success data must be a Pair of shop data and overview, in that
                    // order.
                    runPair(
                        suspend { getSelectedEComMarketDataUseCase.loadShopState() },
                        suspend { fetchTimeSlot(shopPhase) }
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(resolved.status, resolved.error)
            }
            // The casts assume the first element is SelectedEComMarketData and the second
            // ShopTimeSlotOverviewViewData.
            result.fold(
                success = { data ->
                    val (selectedEComMarketData, timeSlotOverviewViewData) = data as Pair<*, *>
                    onMarketLoaded(selectedEComMarketData as SelectedEComMarketData to timeSlotOverviewViewData as ShopTimeSlotOverviewViewData)
                },
                failure = { errorType, throwable ->
                    onLoadError(errorType, throwable)
                }
            )
        }
    }

    /**
     * Returns the fetched overview unchanged when nothing was picked, otherwise the overview from
     * updateSelection with slotSelectionMap and the last pick; a failed cast or update becomes a
     * failure result.
     */
    private suspend fun fetchTimeSlot(shopPhase: ShopPhase): TransferResult {
        val result = getTimeSlot.fetch(shopId, shopPhase)
        return when (result) {
            is TransferResult.Success -> try {
                val timeSlotOverviewViewData = result.data as ShopTimeSlotOverviewViewData
                val newViewState = mutableSelectedTimeSlot.value?.let {
                    updateTimeSlotOnSelection.updateSelection(
                        timeSlotOverviewViewData,
                        slotSelectionMap,
                        it
                    )
                } ?: timeSlotOverviewViewData

                TransferResult.success(data = newViewState)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    private fun onMarketLoaded(
        marketPair: Pair<SelectedEComMarketData,
                ShopTimeSlotOverviewViewData>) {
        // isSelectedMarketTypePoi is true only when marketType equals FulfillmentType.POI.
        mutableState.value = TimeSlotViewState.Content(
            timeSlotOverview = marketPair.second,
            marketType = marketPair.first.marketType,
            isSelectedMarketTypePoi = marketPair.first.marketType == FulfillmentType.POI,
            marketDisplayName = marketPair.first.displayName
        )
    }

    /**
     * NETWORK_ERROR shows NetworkError, CANCELED leaves the state as it was, possibly Loading, and
     * every other type shows GeneralError; only non-cancelled errors are logged.
     */
    private fun onLoadError(error: ErrorType, throwable: TransferError) {
        when (error) {
            ErrorType.NETWORK_ERROR -> {
                mutableState.value = TimeSlotViewState.NetworkError
            }
            ErrorType.CANCELED -> { }
            else -> {
                mutableState.value = TimeSlotViewState.GeneralError
            }
        }

        if ((error == ErrorType.CANCELED).not()) Logger.logErrorDetails(
            throwable,
            "ShopTimeSlotViewModel@loadData"
        )
    }

    fun bookSelectedTimeSlot() {
        launch {
            // Does nothing when no slot has been picked.
            val selectedTimeSlot = mutableSelectedTimeSlot.value ?: return@launch

            // Captured before the call, so the event names the slot that was sent even if the user
            // picks another while booking runs.
            val previousSelectedId = selectedTimeSlot.slotId

            bookTimeSlot.loadShop(
                timeSlot = selectedTimeSlot.toTimeSlot()
            ).fold(
                success = { onTimeSlotBooked(previousSelectedId, it as BookedTimeSlotId) },
                failure = { errorType, throwable -> onBookingError(previousSelectedId, errorType, throwable) }
            )
        }
    }

    private fun onTimeSlotBooked(previousSelectedId: String, bookedTimeSlot: BookedTimeSlotId) {
        mutableEffects.postEvent(TimeSlotEffect.TimeSlotBooked(previousSelectedId))
    }

    /**
     * NETWORK_ERROR and any non-ClassCastException GENERAL_ERROR show BookTimeSlotError, CANCELED
     * only logs and keeps the state, and any remaining type shows a non-network BookTimeSlotError
     * without logging.
     */
    private fun onBookingError(previousSelectedId: String, error: ErrorType, throwable: TransferError) {
        when (error) {
            ErrorType.NETWORK_ERROR -> {
                mutableState.value = TimeSlotViewState.BookTimeSlotError(isNetworkError = true)
            }
            ErrorType.CANCELED -> {
                Logger.logErrorDetails(throwable, "ShopTimeSlotViewModel@bookTimeSlot")
            }
            ErrorType.GENERAL_ERROR -> {
                // A ClassCastException is still treated as a successful booking
                if (throwable.cause is ClassCastException) {
                    mutableEffects.postEvent(TimeSlotEffect.TimeSlotBooked(previousSelectedId))
                } else {
                    Logger.logErrorDetails(throwable, "ShopTimeSlotViewModel@bookTimeSlot")
                    mutableState.value = TimeSlotViewState.BookTimeSlotError(isNetworkError = false)
                }
            }
            else -> {
                mutableState.value = TimeSlotViewState.BookTimeSlotError(isNetworkError = false)
            }
        }
    }

    /**
     * Null when the profile store has no current address.
     */
    fun getCurrentMarketName(): String? = shopStateProvider.getCurrentAddress()?.name

    /**
     * The public way to start loadData for a given phase.
     */
    fun reloadWithMarket(shopPhase: ShopPhase) {
        loadData(shopPhase)
    }

    fun isServiceTypeValid() = isAValidServiceTypeSelected.isDeliveryOrPickup()

    fun deselectSlot(id: Int) {
        slotSelectionMap[id] = false
    }

    fun selectSlot(id: Int) {
        slotSelectionMap[id] = true
    }

    /**
     * Ignored unless Content is showing, so a pick made while loading or after an error is dropped
     * and selectedTimeSlot keeps its old value.
     */
    fun onTimeSlotSelected(
        selectedTimeSlot: TimeSlotSelection
    ) {
        val currentState = mutableState.value
        if (currentState !is TimeSlotViewState.Content) return

        // The overview is recomputed from the current Content before the pick is stored, then both
        // LiveData values are updated.
        val newTimeSlot = updateTimeSlotOnSelection.updateSelection(
            timeSlotOverviewViewData = currentState.timeSlotOverview,
            slotSelectionMap = slotSelectionMap,
            selectedTimeSlot = selectedTimeSlot
        )

        mutableSelectedTimeSlot.value = selectedTimeSlot
        mutableState.value = currentState.copy(
            timeSlotOverview = newTimeSlot
        )
    }

    /**
     * Lets the screen show loading again without starting a load.
     */
    fun resetToLoading() { mutableState.value = TimeSlotViewState.Loading }

    /**
     * BookTimeSlotError replaces Content, so after a failed booking onTimeSlotSelected ignores
     * picks until a reload brings Content back.
     */
    sealed class TimeSlotViewState {
        data object Loading: TimeSlotViewState()
        data class Content(
            val timeSlotOverview: ShopTimeSlotOverviewViewData,
            val marketType: FulfillmentType,
            val isSelectedMarketTypePoi: Boolean,
            val marketDisplayName: String?
        ): TimeSlotViewState()
        data object GeneralError: TimeSlotViewState()
        data object NetworkError: TimeSlotViewState()
        data class BookTimeSlotError(val isNetworkError: Boolean): TimeSlotViewState()
    }

    sealed class TimeSlotEffect {
        data class TimeSlotBooked(val timeslotId: String): TimeSlotEffect()
    }

    companion object
}
