/*
 * Turns the shared site repository's detection state into view states for the home site detection
 * tile. From construction it observes two repository LiveData forever and removes both observers
 * in onCleared. Uninitialized and ReadyForSiteDetection start detection instead of being shown,
 * and every other state is mapped to a view state. setState drops repeats, never lets Loading
 * replace ShowMap, and starts a timer whenever it sets Loading. When that timer fires it swaps
 * Loading for the map, or an error, using the last known location.
 */
package com.lorrilix.core.home.content.sitedetection

import android.annotation.SuppressLint
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.lorrilix.core.home.content.sitedetection.views.SiteDetectionErrorView
import com.lorrilix.core.site.DeniedLocationPermission
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepository
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.site.location.DeviceLocationPermissionsRequester
import com.lorrilix.core.site.location.LocationPermissionRequesterListener
import com.lorrilix.util.timer.LifecycleAwareTimer
import com.lorrilix.util.util.ContextProvider
import res.R

@SuppressLint("MissingPermission")
class SiteDetectionViewModel(private val activityProvider: SiteRepository.ActivityProvider?) : ViewModel() {

    /**
     * Written only through setState and exposed read-only by getState.
     */
    private val _state = MutableLiveData<SiteDetectionViewState>()
    internal val siteRepository: SiteRepository = SiteRepositoryProvider.repository
    /**
     * Cached by the location observer and read by the loading timer and the fallback branch of
     * toHomeContentState.
     */
    private var lastLocation : Location? = null
    /**
     * Holds at most one pending timeout. setState cancels it on every accepted change.
     */
    private var loadingTimer: LifecycleAwareTimer? = null
    /**
     * Kept so that onCleared can remove the same observers that observeForever registered.
     */
    private lateinit var detectionStateObserver: Observer<SiteDetectionState>
    private lateinit var lastLocationObserver: Observer<Location?>
    /**
     * Default timeout, changeable through setLoadingTimeoutTime. It is read only when a Loading
     * timer starts, so a change only affects later timers.
     */
    private var loadingTimeoutTime : Long = 3000

    init {
        // observeForever is not bound to a lifecycle, so onCleared must remove this observer. If
        // the LiveData already holds a value, this observer runs right away during construction.
        siteRepository.siteDetectionState.observeForever(Observer<SiteDetectionState> {
            if (it is SiteDetectionState.Uninitialized
                || it is SiteDetectionState.ReadyForSiteDetection) {
                doSiteDetectionIncludingPermissionChecks()
            } else {
                setState(it.toHomeContentState())
            }
        }.also { detectionStateObserver = it })

        // The map is rebuilt only while ShowMap is showing. It uses the new location directly
        // because the cache is updated after.
        siteRepository.lastLocation.observeForever(Observer<Location?> {
            if (getState().value is SiteDetectionViewState.ShowMap) {
                setState(getShowMapStateOrError(it))
            }
            lastLocation = it
        }.also { lastLocationObserver = it })
    }

    override fun onCleared() {
        siteRepository.siteDetectionState.removeObserver(detectionStateObserver)
        siteRepository.lastLocation.removeObserver(lastLocationObserver)
        super.onCleared()
    }

    /**
     * A sites error takes priority over the map. If no sites value has been loaded, the result is
     * ShowMap with null sites.
     */
    private fun getShowMapStateOrError(location: Location?): SiteDetectionViewState {
        val availableSites = siteRepository.availableSites.value
        val error = availableSites?.error

        if (error != null) {
            return SiteDetectionViewState.Error(SiteDetectionErrorView.State.GenericError(error.message))
        }

        return SiteDetectionViewState.ShowMap(siteRepository.availableSites.value?.value, location)
    }

    private fun setState(siteDetectionViewState: SiteDetectionViewState) {

        // Repeats are compared with equals. A ShowMap followed by Loading is ignored: if the
        // repository goes back to WaitingForSiteDetection while the map shows, the map stays.
        if (_state.value == siteDetectionViewState || (_state.value is SiteDetectionViewState.ShowMap && siteDetectionViewState == SiteDetectionViewState.Loading)) {
            return
        }

        // Cancelling on every accepted change stops an older timeout from overwriting a newer
        // state.
        loadingTimer?.cancelTimer()

        if (siteDetectionViewState is SiteDetectionViewState.Loading) {
            // After the timeout, Loading is replaced by the map or an error, built from the
            // location cached at that moment.
            loadingTimer = LifecycleAwareTimer(Runnable {
                setState(getShowMapStateOrError(lastLocation))
            })
            loadingTimer?.startTimer(getLoadingTimeoutTime())
        }

        // LiveData.setValue must be called on the main thread.
        _state.setValue(siteDetectionViewState)
    }

    fun getLoadingTimeoutTime() : Long {
        return loadingTimeoutTime
    }

    fun setLoadingTimeoutTime(time : Long) {
        loadingTimeoutTime = time
    }

    /**
     * The detection phase states all become Loading, and any state not listed falls back to the
     * map or error.
     */
    private fun SiteDetectionState.toHomeContentState(): SiteDetectionViewState {
        return when(this) {
            is SiteDetectionState.Uninitialized,
            is SiteDetectionState.WaitingForSiteDetection,
            is SiteDetectionState.ReadyForSiteDetection -> SiteDetectionViewState.Loading

            is SiteDetectionState.EnabledSiteDetected -> SiteDetectionViewState.ValidSiteDetected(this.site)
            is SiteDetectionState.DisabledSiteDetected -> SiteDetectionViewState.InvalidSiteDetected(this.site)
            is SiteDetectionState.BLETurnedOff -> SiteDetectionViewState.Error(SiteDetectionErrorView.State.BluetoothTurnedOff)
            is SiteDetectionState.GPSTurnedOff -> SiteDetectionViewState.Error(SiteDetectionErrorView.State.GPSTurnedOff)
            is SiteDetectionState.LocationPermissionDenied ->
                if (this.isPermanent) {
                    SiteDetectionViewState.Error(SiteDetectionErrorView.State.PermissionsPermanentlyDenied)
                } else {
                    SiteDetectionViewState.Error(SiteDetectionErrorView.State.PermissionDenied)
                }
            is SiteDetectionState.Error -> SiteDetectionViewState.Error(SiteDetectionErrorView.State.GenericError((this.error?.message ?: ContextProvider.context.getString(R.string.sc_error_unknown_message))))
            else -> getShowMapStateOrError(lastLocation)
        }
    }

    /**
     * Does nothing when no activity provider was given.
     */
    fun doSiteDetectionIncludingPermissionChecks() {
        if (activityProvider != null) {
            siteRepository.doSiteDetection(DeviceLocationPermissionsRequester(activityProvider.activity))
        }
    }

    /**
     * Asked of the repository again on every read, not cached.
     */
    val canStartSiteDetection: Boolean
        get() = siteRepository.canStartSiteDetection()

    internal fun getState(): LiveData<SiteDetectionViewState> {
        return this._state
    }

    /**
     * Checks the BLE connect permission first. A denial is passed to transitionIfPossible as
     * LocationPermissionDenied with its permanent flag, and a grant asks the repository to turn on
     * BLE with the provider. Nothing happens without an activity provider.
     */
    fun turnOnBluetooth() {
        activityProvider?.let {
            DeviceLocationPermissionsRequester(it.activity).checkAndRequestBleConnectPermissionIfNeeded(
                object : LocationPermissionRequesterListener {
                    override fun onPermissionDenied(
                        deniedPermission: DeniedLocationPermission,
                        permanent: Boolean
                    ) {
                        siteRepository.transitionIfPossible(
                            SiteDetectionState.LocationPermissionDenied(
                                deniedPermission = deniedPermission,
                                isPermanent = permanent
                            )
                        )
                    }

                    override fun onPermissionGranted() {
                        siteRepository.turnOnBLEIfNecessary(it)
                    }
                })
        }
    }
}
