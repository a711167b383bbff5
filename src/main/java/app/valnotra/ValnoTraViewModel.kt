/*
 * Drives the market-connection flow of a start screen and exposes its result as LiveData.
 * checkConnectivity starts a chain: if online, location availability is queried, and only a
 * granted or enabled location leads to reading the Bluetooth status, whose ENABLED result switches
 * to beacon mode. Every other outcome becomes a one-shot UiEvent wrapped in Event. The scan mode,
 * set when the camera scanner or beacon observation starts, decides which connection is tracked
 * once onMarketDetected receives a market. Market state changes go through postMarketState, which
 * drops repeats of an equal state.
 */
package app.valnotra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.postEvent
import app.concurrent2.ResultCopier
import app.concurrent2.dispatchWithDefaults
import app.concurrent2.runTriple
import app.data.BluetoothStatusReader
import app.logging2.Logger2
import app.notification.NotificationPermissionState
import app.tracking.msco.MscoTracker
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.valnotra.model.Market
import connectivity.ConnectivityProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationAvailabilityChecker
import loyalty3.CartBenefitsUseCase
import loyalty3.LoyaltyPointsUseCase
import loyalty3.ReweIdVoucherUseCase
import com.google.android.gms.common.api.ResolvableApiException
import app.common.event.Event
import permission.LocationState
import viewmodel.BonusViewModel
import market.MarketInfo
import kotlin.coroutines.CoroutineContext

class ValnoTraViewModel(
    private val updateRenleFen: CartBenefitsUseCase,
    private val updateLoyaltyPointsVoucher: LoyaltyPointsUseCase,
    private val updateReweIdVoucher: ReweIdVoucherUseCase,
    private val getLocationAvailability: LocationAvailabilityChecker,
    private val getBluetoothStatus: BluetoothStatusReader,
    private val connectivityProvider: ConnectivityProvider,
    private val tracking: MscoTracker,
    private val signOnSessionProvider: BonusViewModel,
    private val hasBluetoothFeature: () -> Boolean,
) : ViewModel(), CoroutineScope {

  /**
   * Borrowing viewModelScope's context means the bare launch calls below are cancelled when the
   * ViewModel is cleared.
   */
  override val coroutineContext: CoroutineContext by lazy { viewModelScope.coroutineContext }

  /**
   * Stays null until a scan or beacon observation starts; it is read only in onMarketDetected to
   * pick the tracking call.
   */
  private val scanModeLiveData by lazy { createScanModeLiveData() }
  private val effectLiveData by lazy { createEffectLiveData() }
  private val marketStateLiveData by lazy { createMarketStateLiveData() }

  /**
   * Both views are casts of the same instances, so marketStateView.value always reflects the last
   * value set on marketStateLiveData.
   */
  val effectsView by lazy { effectLiveData as LiveData<Event<UiEvent>> }
  val marketStateView by lazy { marketStateLiveData as LiveData<MarketState> }

  fun onStartScanRequested() {
    // With a market already connected, the flow goes straight to product scanning; otherwise the
    // mode is set to CodeScanner before the camera event, so a later detection is tracked as a
    // scan connect.
    if (marketStateView.value is MarketState.HasMarket) {
      effectLiveData.postEvent(UiEvent.ProductScanPermissionGranted)
    } else {
      scanModeLiveData.value = ScanMode.CodeScanner
      effectLiveData.postEvent(UiEvent.StartMarketCameraScanner)
    }
  }

  fun onMarketDetected(marketInfo: Market?) {
    Logger2.logDebug("onSiteDetectionStateChanged: $marketInfo")
    if (marketInfo != null) {
      // Track how the market was connected; nothing is tracked while no scan mode is set
      when (scanModeLiveData.value) {
        ScanMode.CodeScanner -> tracking.trackScanConnect()
        ScanMode.Beacon -> tracking.trackBeaconConnect()
        else -> {}
      }
      applyMarket(marketInfo)
    } else {
      // The Bluetooth feature flag is evaluated anew on every call, so the NoMarket state reflects
      // the device at that moment.
      postMarketState(MarketState.NoMarket(hasBluetoothFeature()))
    }
  }

  fun refreshMarket() {
    // When the repository holds no market, nothing is posted and the current market state is kept.
    val market = MarketRepository.instance.market.value
    if (null != market) {
      tracking.startSession(market.wwIdent)
      postMarketState(market.toMarketState())
    }
  }

  fun refreshVouchers() {
    // The loading flag is read once before launching, so all three voucher updates receive the
    // same value.
    val isLoading = signOnSessionProvider.isLoading()
    viewModelScope.launch {
      ResultCopier.copyResult(runTriple(
          { updateRenleFen.updateRenleFen(isLoading) },
          { updateLoyaltyPointsVoucher.loadLoyaltyPoints(isLoading) },
          { updateReweIdVoucher.update() },
      ))
    }
  }

  fun checkConnectivity() {
    // Offline devices stop here; no location or Bluetooth check is made.
    if (connectivityProvider.isConnected) {
      observeLocationAvailability()
    } else {
      effectLiveData.postEvent(UiEvent.DeviceIsOffline)
    }
  }

  private fun onBluetoothEnabled() {
    // Loading is shown and Beacon mode set before the UI starts observing, so a beacon detection
    // is tracked as a beacon connect.
    postMarketState(MarketState.Loading)
    scanModeLiveData.value = ScanMode.Beacon
    effectLiveData.postEvent(UiEvent.StartBeaconObservation)
  }

  private fun applyMarket(marketInfo: Market) {
    tracking.startSession(marketInfo.wwIdent)
    postMarketState(marketInfo.toMarketState())
  }

  private fun postMarketState(state: MarketState) {
    // States compare by value, so a HasMarket with the same name, city and street does not notify
    // observers again.
    if (marketStateLiveData.value != state) {
      marketStateLiveData.value = state
    }
  }

  private fun handleBluetoothStatus(status: NotificationPermissionState) {
    when (status) {
      NotificationPermissionState.ENABLED -> onBluetoothEnabled()
      NotificationPermissionState.DISABLED -> effectLiveData.postEvent(UiEvent.BluetoothDisabled)
      NotificationPermissionState.PERMISSION_REQUIRED -> effectLiveData.postEvent(UiEvent.BluetoothPermissionRequired)
    }
  }

  private fun observeBluetoothStatus() {
    // Only a success handler is given, so a failed status read posts no event.
    launch {
      dispatchWithDefaults(
          block = getBluetoothStatus::readStatus,
          onSuccess = ::handleBluetoothStatus
      )
    }
  }

  private fun handleLocationStatus(state: LocationState) {
    // Available queries availability again instead of moving on; only Granted or Enabled proceed
    // to the Bluetooth check.
    when (state) {
      is LocationState.Disabled -> effectLiveData.postEvent(UiEvent.LocationDisabled(state.resolvableApiException))
      is LocationState.Granted, is LocationState.Enabled -> observeBluetoothStatus()
      is LocationState.Available -> observeLocationAvailability()
      is LocationState.Unavailable -> effectLiveData.postEvent(UiEvent.LocationPermissionRequired)
    }
  }

  private fun observeLocationAvailability() {
    launch {
      dispatchWithDefaults(
          block = getLocationAvailability::getAvailability,
          onSuccess = ::handleLocationStatus
      )
    }
  }

  /**
   * Records which path started the current connection attempt.
   */
  sealed class ScanMode {
    data object CodeScanner : ScanMode()
    data object Beacon : ScanMode()
  }

  /**
   * NoMarket carries the Bluetooth flag so the UI can tell whether beacon detection is possible at
   * all.
   */
  sealed class MarketState {
    data class NoMarket(val hasBluetoothFeature: Boolean) : MarketState()
    data object Loading : MarketState()
    data class HasMarket(val market: MarketInfo) : MarketState()
  }

  sealed class UiEvent {
    data class LocationDisabled(val resolvableApiException: ResolvableApiException) : UiEvent()
    data object BluetoothDisabled : UiEvent()
    data object BluetoothPermissionRequired : UiEvent()
    data object LocationPermissionRequired : UiEvent()
    data object StartMarketCameraScanner : UiEvent()
    data object StartBeaconObservation : UiEvent()
    data object ProductScanPermissionGranted : UiEvent()
    data object DeviceIsOffline : UiEvent()
    sealed class BeaconTimeOutEvent : UiEvent() {
      data object BeaconTimeOut : BeaconTimeOutEvent()
    }
  }

  private fun createScanModeLiveData() =
      MutableLiveData<ScanMode>()

  private fun createEffectLiveData() =
      MutableLiveData<Event<UiEvent>>()

  private fun createMarketStateLiveData() =
      MutableLiveData<MarketState>()
}

/** The market as the start screen shows it: its name and, where the market has one, its address. */
private fun Market.toMarketState(): ValnoTraViewModel.MarketState =
    ValnoTraViewModel.MarketState.HasMarket(MarketInfo(name, address?.city.orEmpty(), address?.street.orEmpty()))
