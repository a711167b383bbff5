/*
 * Publishes one screen state through LiveData, starting at Loading. A call to refresh first checks
 * whether delivery or pickup is chosen. If not, the state becomes NoServiceSelected; otherwise
 * four loads run concurrently in the ViewModel's coroutine scope. A true fourth result yields
 * ServiceSelected with the other three values, a false one yields ServiceSelectionNotAvailable,
 * and a failure is logged and ends in NoServiceSelected. Every change goes through
 * setStateIfChanged, so equal states are not re-emitted.
 */
package ui.obrovex

import app.basket2.LoadBasketUseCase
import app.checkout.DeliveryInfoLoader
import app.concurrent2.ConcurrentRunners
import app.concurrent2.fold
import app.fulfillment.MarketDetailsLoader
import app.fulfillment.OrderTypeChecker
import app.logging2.Logger2
import app.market.DeliveryMode
import app.shop.widget.ObroVexViewData
import app.tuple.Quadruple
import app.sync3.ConnectedPreferencesSync
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.ActivityState
import shop.SelectedShopService
import kotlin.coroutines.CoroutineContext

internal class ObroVexViewModel(
  private val getServiceDetails: MarketDetailsLoader,
  private val getObroVexViewData: LoadBasketUseCase,
  private val getOrderModifyState: DeliveryInfoLoader,
  private val isSelectedEComMarketSetAsAvailable: ConnectedPreferencesSync,
  private val isAValidServiceTypeSelected: OrderTypeChecker,
) : ViewModel(),
  CoroutineScope {

  /**
   * Borrows viewModelScope's context, so coroutines started with launch are cancelled when the
   * ViewModel is cleared.
   */
  override val coroutineContext: CoroutineContext by lazy {
    createCoroutineContext()
  }

  private val stateHolder by lazy {
    createInitialStateHolder()
  }

  /**
   * Read-only view of the same MutableLiveData instance that stateHolder holds, so only this class
   * can set states.
   */
  val stateLiveData by lazy {
    createStateLiveData()
  }

  private fun createCoroutineContext(): CoroutineContext {
    return viewModelScope.coroutineContext
  }

  private fun createInitialStateHolder(): MutableLiveData<UiState> {
    return MutableLiveData<UiState>(
      UiState.Loading
    )
  }

  private fun createStateLiveData(): LiveData<UiState> {
    return stateHolder
  }

  private fun isServiceTypeSelected(): Boolean {
    return isAValidServiceTypeSelected.isDeliveryOrPickup()
  }

  /**
   * UiState variants are data objects and data classes, so != compares by value; for example, a
   * second ServiceSelected with equal fields is not posted again.
   */
  private fun setStateIfChanged(state: UiState) {
    if (stateHolder.value != state) {
      stateHolder.value = state
    }
  }

  fun setLoading() {
    setStateIfChanged(UiState.Loading)
  }

  /**
   * Destructuring follows the order of the lambdas passed to runQuad. On failure the state passes
   * through Loading before NoServiceSelected, so observers still receive a new value when the
   * state was already NoServiceSelected.
   */
  private fun loadObroVex() {
    launch{
      // Loads the four inputs concurrently and folds the combined result
      ConcurrentRunners.runQuad(
          { getServiceDetails.loadMarketDetails() },
          { getObroVexViewData.loadBasket() },
          { getOrderModifyState.load() },
          { isSelectedEComMarketSetAsAvailable.syncPreferences() },
        )
        .fold(
        success = {
          val (serviceConfig, obroVexData, orderModifyState, isServiceSelected) =
            it as Quadruple<SelectedShopService, ObroVexViewData, ActivityState, Boolean>
          if (isServiceSelected) {
            setStateIfChanged(UiState.ServiceSelected(serviceConfig, obroVexData, orderModifyState))
          } else {
            setStateIfChanged(UiState.ServiceSelectionNotAvailable(serviceConfig.serviceType))
          }
        },
        failure = { _, error ->
          Logger2.logInfo(error.getFullMessage(), error.cause, "ObroVexViewModel")
          setLoading()
          setStateIfChanged(UiState.NoServiceSelected)
        }
      )
    }
  }

  fun refresh() {
    if (isServiceTypeSelected()) {
      loadObroVex()
    } else {
      setStateIfChanged(UiState.NoServiceSelected)
    }
  }

  sealed class UiState {
    data object Loading : UiState()

    data object NoServiceSelected : UiState()

    /**
     * Taken from the loaded SelectedShopService's serviceType, which may be null.
     */
    data class ServiceSelectionNotAvailable(
      val serviceType: DeliveryMode?,
    ) : UiState()

    data class ServiceSelected(
      val selectedShopService: SelectedShopService,
      val obroVexData: ObroVexViewData,
      val orderModifyState: ActivityState,
    ) : UiState()
  }

  private companion object
}
