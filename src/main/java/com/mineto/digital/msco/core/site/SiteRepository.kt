/*
 * Keeps the device's last location, the list of known sites and a site-detection state, and
 * exposes each one as LiveData. Once MscoSetup reports that it has finished, setup runs a single
 * time. It derives a first state from the permissions and Bluetooth, listens for location updates,
 * app pause and resume, and Bluetooth on/off broadcasts. Each new location first makes sure all
 * sites are loaded, then loads the sites near the device once it has moved far enough.
 * doSiteDetection asks for permissions, then starts a BLE beacon scan with a timeout, and most
 * state changes pass through transitionIfPossible, which may swap in a permission, Bluetooth or
 * GPS state. After a site is detected, an exit timer runs, and a refresh scan at half that time
 * restarts it while the site's beacons are still seen.
 */
package com.mineto.digital.msco.core.site

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.ApplicationScopeProvider
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.toResource
import kotlinx.coroutines.launch
import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SiteResponseParser
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.core.networking.site.sortedByLocation
import com.mineto.digital.msco.core.site.location.DeviceLocationPermissionChecker
import com.mineto.digital.msco.core.site.location.DeviceLocationPermissionsRequester
import com.mineto.digital.msco.core.site.location.LocationPermissionChecker
import com.mineto.digital.msco.core.site.location.LocationPermissionRequester
import com.mineto.digital.msco.core.site.location.LocationPermissionRequesterListener
import com.mineto.digital.msco.core.site.location.ble.BLESiteDetector
import com.mineto.digital.msco.core.site.location.locationPermissionsGranted
import com.mineto.digital.msco.core.site.location.provider.LocationProvider
import com.mineto.digital.msco.core.site.location.provider.LocationProviderListener
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.thread.ThreadUtils
import com.mineto.digital.msco.util.timer.LifecycleAwareTimer
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.PreferencesUtil
import com.mineto.digital.msco.util.util.RuntimeUtils
import logging.Logger

/**
 * Repository managing current location, available sites and detecting sites.
 */
open class SiteRepository {

    /**
     * Supplies the activity that turnOnBLEIfNecessary uses both to ask for the BLE connect
     * permission and to launch the system's enable-Bluetooth request.
     */
    interface ActivityProvider {
        val activity: FragmentActivity
    }

    interface StoreTokenValidationCallback {
        fun onCompletion(valid: Resource<*>)
    }

    /**
     * Guards setup so that it runs once, even if MscoSetup.isFinished reports true more than once.
     */
    private var isSetUp = false
    /**
     * Location at which the last nearby-sites request was started. It is set right after the
     * request is enqueued, not when the answer arrives, and shouldLoadSitesForLocation measures
     * new locations against it.
     */
    private var lastSiteLoadLocation: Location? = null
    /**
     * Written only when a transition to ExitedDetectedSite is accepted, so it holds the last site
     * the device left.
     */
    var previousDetectedSite: Site? = null
        protected set

    /**
     * Converted to milliseconds in startExitSiteTimeout: 60 gives an exit timer of 3,600,000 ms
     * and a refresh scan after 1,800,000 ms.
     */
    var defaultExitSiteTimeoutMinutes = 60L
    /**
     * While waiting for detection, a nearby site closer than this whose isTalvoRixEnabled is false
     * is kept as detectedDisabledSite, and it is picked when the detection timeout fires.
     */
    var maxDistanceForDisabledStoreDetectionInMeters = 50
    /**
     * After a timeout, a nearby-sites result whose nearest site is closer than this restarts
     * detection. When the timeout is accepted and the nearest site is farther than this, the
     * beacon scan is cancelled.
     */
    var maxDistanceForRangingNearbySitesInMeters = 500
    /**
     * Used both as the minimum update distance of the location client and as the distance the
     * device must move before nearby sites are loaded again.
     */
    var locationUpdatesDistanceMeters = 100
    /**
     * Read only when the lazy location client is first created, like
     * locationUpdatesDistanceMeters, so a later change does not reach the client.
     */
    var locationUpdatesIntervalMilliseconds = 10000L

    /**
     * Every permission, Bluetooth and GPS decision in this class reads this checker, and it can be
     * replaced before detection runs.
     */
    var permissionChecker: LocationPermissionChecker = DeviceLocationPermissionChecker(true)

    /**
     * Created on first access, which is the listener registration in setup, with the interval and
     * distance values as they stand at that moment.
     */
    private val locationProviderClient by lazy {
        LocationProvider.factory.getClient(
            locationUpdatesIntervalMilliseconds,
            locationUpdatesDistanceMeters.toFloat()
        )
    }

    /**
     * Stays null until initBLEAdapter runs, and stays null if the system returns no adapter. In
     * that case the Bluetooth receiver ignores every broadcast and isBluetoothTurnedOn returns
     * false.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null

    open val detectedSiteId: String?
        get() = detectedSite?.id
    val wwIdent: String?
        get() = detectedSite?.externalIdentifier
    /**
     * Non-null only in EnabledSiteDetected or DisabledSiteDetected. Every other state,
     * ExitedDetectedSite included, gives null, so the exit and refresh logic reads this to ask
     * whether a site is currently held.
     */
    val detectedSite: Site?
        get() = when (val state = siteDetectionState.value) {
            is SiteDetectionState.EnabledSiteDetected -> state.site
            is SiteDetectionState.DisabledSiteDetected -> state.site
            else -> null
        }
    /**
     * Sorts the loaded sites with the last location and measures the distance to the first one. It
     * returns Double.MAX_VALUE when there is no location, no site list, or that first site has no
     * location. So with no fix yet, the "closer than" restart check fails and the "farther than"
     * cancel check passes.
     */
    protected val nearestSiteDistance: Double
        get() = lastLocation.value?.let { loc ->
            availableSites.value?.value?.sites?.let { sites ->
                sites.sortedByLocation(lastLocation.value).firstOrNull()?.location
                    ?.distanceTo(loc)?.toDouble()
            } ?: Double.MAX_VALUE
        } ?: Double.MAX_VALUE
    /**
     * Null when checkMissingPermissions reports nothing missing. Otherwise it builds the denied
     * state, with its permanence read from preferences by isPermanentlyDenied.
     */
    val currentLocationPermissionDeniedState: SiteDetectionState.LocationPermissionDenied?
        get() = permissionChecker.checkMissingPermissions()
            ?.let { SiteDetectionState.LocationPermissionDenied(it, isPermanentlyDenied(it)) }

    val lastLocation: LiveData<Location>
        get() = _lastLocation
    val siteDetectionState: LiveData<SiteDetectionState>
        get() = _siteDetectionState
    val availableSites: LiveData<Resource<AvailableSites>>
        get() = _availableSites

    /**
     * Writes go through setValue, which LiveData allows only on the main thread. The timer
     * runnables below switch to the UI thread before they touch state.
     */
    protected var _lastLocation = MutableLiveData<Location>()
    protected var _siteDetectionState = MutableLiveData<SiteDetectionState>(SiteDetectionState.Uninitialized)
    protected var _availableSites = MutableLiveData<Resource<AvailableSites>>()

    private val bleSiteDetector = BLESiteDetector()
    /**
     * Runs when the exit timer ends. On the UI thread it leaves the site that is still detected,
     * without forcing, so the exit can be refused by the state rules.
     */
    private val exitSiteRunnable = Runnable {
        ThreadUtils.dispatchToUiThread {
            detectedSite?.let {
                transitionToExitSiteState(it)
            }
        }
    }
    /**
     * Runs when the 10-second detection timer ends and hands over to onSiteDetectionTimeout on the
     * UI thread.
     */
    private val siteDetectionTimeoutRunnable = Runnable {
        ThreadUtils.dispatchToUiThread {
            onSiteDetectionTimeout()
        }
    }
    /**
     * A new timer is built on every startSiteDetectionRefresh, and this field is set to null again
     * in stopSiteDetectionRefreshTimer.
     */
    private var refreshValidSiteDetectedStateTimer: LifecycleAwareTimer? = null
    private val siteDetectionTimeoutTimer by lazy {
        LifecycleAwareTimer(siteDetectionTimeoutRunnable)
    }
    private val exitSiteTimer by lazy {
        LifecycleAwareTimer(exitSiteRunnable)
    }
    /**
     * Milliseconds, so each detection attempt waits 10 seconds before onSiteDetectionTimeout runs.
     */
    private var siteDetectionMaxTimeoutMillis = 10_000
    /**
     * Sent as the radius of the nearby-sites query and stored as the radius of the NEARBY result,
     * while an ALL_AVAILABLE result stores 0.0.
     */
    private val nearbyStoreRadius = 2000

    /**
     * Candidate set by loadNearbySites while waiting. It is cleared when a new wait starts and
     * used up by onSiteDetectionTimeout.
     */
    private var detectedDisabledSite: Site? = null

    /**
     * Returns a state to use instead of the suggested one, or null when nothing blocks it. A
     * missing permission wins, but only if the suggested state may move to it. Next comes
     * Bluetooth off, then GPS off, which counts only on devices that have GPS. For example,
     * suggesting WaitingForSiteDetection with permissions granted and Bluetooth off yields
     * BLETurnedOff. Only the permission case checks canTransitionTo here, and transitionIfPossible
     * applies that check to the result.
     */
    protected open fun checkPreconditionsForStateTransitionAndSuggestNewState(suggestedNewState: SiteDetectionState): SiteDetectionState? {
        val locationPermissionsDenied = currentLocationPermissionDeniedState
        if (locationPermissionsDenied != null && suggestedNewState.canTransitionTo(locationPermissionsDenied)) {
            return locationPermissionsDenied
        }
        if (permissionChecker.locationPermissionsGranted && !isBluetoothTurnedOn()) {
            return SiteDetectionState.BLETurnedOff
        }
        if (permissionChecker.locationPermissionsGranted && permissionChecker.getHasGPS()
            && !permissionChecker.isGPSTurnedOn()) {
            return SiteDetectionState.GPSTurnedOff
        }
        return null
    }

    /**
     * Asks for the BLE connect permission and, once it is granted, launches the system
     * enable-Bluetooth request, as long as the state is still BLETurnedOff. A denial moves to
     * LocationPermissionDenied without recording permanence, unlike doSiteDetection.
     */
    open fun turnOnBLEIfNecessary(activityProvider: ActivityProvider) {
        DeviceLocationPermissionsRequester(activityProvider.activity)
            .checkAndRequestBleConnectPermissionIfNeeded(object :
                LocationPermissionRequesterListener {
                override fun onPermissionGranted() {
                    initBLEAdapter()

                    // The BLE state may change while we wait for the user to grant permissions and we should make sure
                    // BLE is still turned off when we try to turn it on. If it was turned on on its own, the BLE
                    // receiver will already handle this case.
                    if (siteDetectionState.getValue() is SiteDetectionState.BLETurnedOff) {
                        val turnBLEOnIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        activityProvider.activity.startActivity(turnBLEOnIntent)
                    }
                }

                override fun onPermissionDenied(
                    deniedPermission: DeniedLocationPermission,
                    permanent: Boolean
                ) {
                    transitionIfPossible(
                        newState = SiteDetectionState.LocationPermissionDenied(
                            deniedPermission,
                            permanent
                        )
                    )
                }
            })

    }

    /**
     * Fetches the adapter from the system only on the first call, and later calls do nothing.
     * Callers run it before any use of bluetoothAdapter.
     */
    private fun initBLEAdapter() {
        if (bluetoothAdapter == null) {
            val bluetoothManager =
                ContextProvider.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothAdapter = bluetoothManager.adapter
        }
    }

    /**
     * Registered in setup. STATE_OFF maps to BLETurnedOff and STATE_ON maps to
     * ReadyForSiteDetection. The in-between turning-on and turning-off states, and the
     * Int.MIN_VALUE default for a missing extra, match no branch and are ignored.
     */
    private val bluetoothBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (bluetoothAdapter != null && BluetoothAdapter.ACTION_STATE_CHANGED == intent.getAction()) {
                val currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                when (currentState) {
                    BluetoothAdapter.STATE_OFF -> transitionIfPossible(SiteDetectionState.BLETurnedOff)
                    BluetoothAdapter.STATE_ON -> transitionIfPossible(SiteDetectionState.ReadyForSiteDetection)
                }
            }
        }
    }

    private fun updateSiteDetectionStateFromLocationPermissions() {
        // We can have 2 cases here
        // 1: Permissions denied -> Switch state to permission denied
        // 2: Permissions granted -> Check BLE state and switch to BLE if necessary
        if (permissionChecker.locationPermissionsGranted) {
            if (isBluetoothTurnedOn()) {
                transitionIfPossible(newState = SiteDetectionState.ReadyForSiteDetection)
            } else {
                transitionIfPossible(newState = SiteDetectionState.BLETurnedOff)
            }
        } else {
            // Null when the checker reports no missing permission even though
            // locationPermissionsGranted is false, and then the state is left as it is.
            currentLocationPermissionDeniedState?.let {
                transitionIfPossible(newState = it)
            }
        }
    }

    /**
     * Stores the location, then defers the nearby check until the all-sites load has ended. That
     * callback also runs after an error, and an ERROR status makes shouldLoadSitesForLocation
     * return true, so nearby loading is still tried after a failed full load.
     */
    private fun processNewLocation(location: Location) {
        _lastLocation.value = location
        loadAllAvailableSitesIfNeeded {
            // Only load nearby sites when we haven't loaded sites before or when we are out
            // of a certain radius from our last location around sites.
            if (shouldLoadSitesForLocation(location)) {
                loadNearbySites(location.latitude, location.longitude)
                // Recorded as soon as the request starts, so a location arriving before the answer
                // is measured against this one.
                lastSiteLoadLocation = location
            }
        }
    }

    /**
     * Example: the last load happened at point A with a distance setting of 100. A new fix 150 m
     * from A returns true and a fix 80 m away returns false, unless the site list is in ERROR.
     * With no earlier load it returns true.
     */
    open fun shouldLoadSitesForLocation(location: Location): Boolean {
        // Always try to load sites again after an previous error happened
        return _availableSites.value?.status == ResourceStatus.ERROR || lastSiteLoadLocation?.let {
            it.distanceTo(location) > locationUpdatesDistanceMeters
        } ?: true
    }

    private fun loadAllAvailableSitesIfNeeded(callback: (() -> Unit)? = null) {
        // A null status, meaning nothing has been set yet, falls into the else branch just like
        // UNDETERMINED or ERROR.
        when (_availableSites.value?.status) {
            ResourceStatus.SUCCESS -> callback?.let { it() }
            ResourceStatus.LOADING -> {
                // A one-shot observer waits for the running request to end, removes itself, and
                // re-enters this method. A success then runs the callback, and an error starts a
                // new request. observeForever must be called on the main thread.
                _availableSites.observeForever(object : Observer<Resource<AvailableSites>> {
                    override fun onChanged(sitesResource: Resource<AvailableSites>) {
                        if (sitesResource.status != ResourceStatus.LOADING) {
                            // Remove listener as soon as we have loaded all sites or received any kind of error
                            _availableSites.removeObserver(this)
                            loadAllAvailableSitesIfNeeded(callback)
                        }
                    }
                })
            }
            else -> {
                // Try to load all sites when undetermined or error
                _availableSites.value = Resource.loading(null)
                // Because LOADING is set before the request, callers arriving in the meantime take
                // the LOADING branch and wait, rather than sending a second request.
                loadAllAvailableSites(callback)
            }
        }
    }

    /**
     * Sends the all-sites request without checking the current status, and sorts the result with a
     * null location. A later nearby result replaces this list, so a SUCCESS status can hold either
     * kind of list.
     */
    private fun loadAllAvailableSites(callback: (() -> Unit)? = null) {
            APICallerProvider.apiCaller.siteRestService.loadAllSites().enqueue(object : APICallback<SitesResponse>() {
                override fun onSuccess(httpCode: Int, response: SitesResponse) {
                    // A non-empty list is stored as success. Otherwise the value is set to an
                    // error, as in onError. The callback runs in both cases.
                    response?.sites?.takeIf { it.isNotEmpty() }?.let {
                        _availableSites.value = Resource.success(
                            AvailableSites(
                                AvailableSites.State.ALL_AVAILABLE,
                                it.sortedByLocation(null),
                                0.0
                            )
                        )
                        callback?.invoke()
                    } ?: run {
                        _availableSites.value = Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), null)
                        callback?.invoke()
                    }
                }


                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    // The callback still runs, so callers waiting on it go on even after a
                    // failure.
                    _availableSites.value = Resource.error(resourceError, null)
                    callback?.invoke()
                }
            })
        }

        /**
         * On a non-empty answer while waiting for detection, it keeps the first entry, in response
         * order, that is within the disabled-site distance and has isTalvoRixEnabled false.
         * Example: with a limit of 50 and entries at 30 m (enabled) and 40 m (not enabled), the 40
         * m entry is kept. It then stores the NEARBY list and may restart detection. An empty
         * answer or an error falls back to loading all sites, with no callback.
         */
        private fun loadNearbySites(locationLatitude: Double, locationLongitude: Double) {
            APICallerProvider.apiCaller.siteRestService
                .loadSiteWithGeoCoordinates(
                    locationLatitude,
                    locationLongitude,
                    nearbyStoreRadius
                )
                .enqueue(object : APICallback<SitesResponse>() {
                    override fun onSuccess(httpCode: Int, response: SitesResponse) {
                        response?.sites?.takeIf { it.isNotEmpty() }?.let {
                            if (siteDetectionState.value is SiteDetectionState.WaitingForSiteDetection) {
                                // An entry whose distanceInMeters is null counts as
                                // Double.MAX_VALUE, so it is never chosen.
                                val firstDistanceOkWithdisabledSCO =
                                    it.firstOrNull { siteResponse ->
                                        (siteResponse.distanceInMeters ?: Double.MAX_VALUE) < maxDistanceForDisabledStoreDetectionInMeters
                                                && !siteResponse.isTalvoRixEnabled
                                    }

                                firstDistanceOkWithdisabledSCO?.let { firstClosest ->
                                    SiteResponseParser.parseSiteResponses(listOf(firstClosest)).firstOrNull()
                                        ?.let { siteDetected ->
                                            detectedDisabledSite = siteDetected
                                        }
                                }
                            }

                            // Written before the TimeOut check below, so nearestSiteDistance there
                            // measures against this new nearby list.
                            _availableSites.value =
                                Resource.success(
                                    AvailableSites(
                                        AvailableSites.State.NEARBY,
                                        it.sortedByLocation(null),
                                        nearbyStoreRadius.toDouble()
                                    )
                                )

                            if (siteDetectionState.value is SiteDetectionState.TimeOut && nearestSiteDistance < maxDistanceForRangingNearbySitesInMeters) {
                                doSiteDetectionInternal()
                            }

                            // If there are no nearby sites, load all available sites
                        } ?: run {
                            loadAllAvailableSites()
                        }
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        loadAllAvailableSites()
                    }
                })
        }

        /**
         * Creates the adapter on demand, and returns false on devices where the system returns
         * none.
         */
        fun isBluetoothTurnedOn(): Boolean {
            initBLEAdapter()
            return bluetoothAdapter != null && bluetoothAdapter!!.isEnabled
        }

        fun isGPSTurnedOn(): Boolean = permissionChecker.isGPSTurnedOn()

        // Site detection

        private fun startSiteDetectionTimeout() {
            siteDetectionTimeoutTimer.startTimer(siteDetectionMaxTimeoutMillis.toLong())
        }

        private fun stopSiteDetectionTimeout() {
            siteDetectionTimeoutTimer.cancelTimer()
        }

        /**
         * Besides the exit timer, this also stops the refresh timer and cancels any beacon scan
         * through stopSiteDetectionRefreshTimer.
         */
        private fun stopExitSiteTimeout() {
            exitSiteTimer.cancelTimer()
            stopSiteDetectionRefreshTimer()
        }

        /**
         * A disabled-site candidate takes priority and is turned into the detected state.
         * Otherwise, while a BLE site call is still running, it returns without changing state or
         * starting another timer. Failing both, it tries TimeOut, and cancels scanning only if
         * TimeOut is accepted and no site is within ranging distance. In that TimeOut case,
         * scanning keeps going near sites, because shouldLoadSiteList still accepts TimeOut.
         */
        private fun onSiteDetectionTimeout() {
            detectedDisabledSite?.let {
                transitionToSiteDetectedState(it)
                detectedDisabledSite = null
                bleSiteDetector.cancelBeaconSiteDetection()
                return
            }

            if (bleSiteDetector.isSiteDetectionCallInProgress()) {
                return
            }
            if (transitionIfPossible(SiteDetectionState.TimeOut) && nearestSiteDistance > maxDistanceForRangingNearbySitesInMeters) {
                bleSiteDetector.cancelBeaconSiteDetection()
            }
        }

        /**
         * Stopping both timers first lets each call restart from zero. Example: null minutes means
         * 60, giving 3,600,000 ms, while 30 minutes gives 1,800,000 ms with a refresh after
         * 900,000 ms.
         */
        private fun startExitSiteTimeout(exitSiteTimeoutMinutes: Int? = null) {
            stopExitSiteTimeout()
            stopSiteDetectionTimeout()

            val timeoutInMilliSeconds = (exitSiteTimeoutMinutes?.toLong()
                ?: defaultExitSiteTimeoutMinutes) * 60 * 1000
            exitSiteTimer.startTimer(timeoutInMilliSeconds)

            startSiteDetectionRefresh(timeoutInMilliSeconds / 2)
        }

        /**
         * When the timer fires, it acts only in EnabledSiteDetected, with detection possible and
         * the site having beacons. It then runs a scan whose callback never asks for a site list.
         * A beacon matching the site restarts the exit timeout, and that restart also schedules
         * the next refresh. If no such beacon is seen, the exit timer keeps running and the site
         * is eventually exited.
         */
        private fun startSiteDetectionRefresh(timeoutInMilliSeconds: Long) {
            stopSiteDetectionRefreshTimer()
            refreshValidSiteDetectedStateTimer = LifecycleAwareTimer(Runnable {
                if (siteDetectionState.value !is SiteDetectionState.EnabledSiteDetected) {
                    return@Runnable
                }

                if (!canStartSiteDetection() || detectedSite?.beacons.isNullOrEmpty()) {
                    return@Runnable
                }

                bleSiteDetector.startBeaconSiteDetection(
                    bluetoothAdapter,
                    object : BLESiteDetector.Callback {
                        override fun onSiteLoaded(site: Resource<Site>) {
                            // Don't handle the site found event here, because we can receive this event for our detected site.
                            // Just check if site is valid and refresh the detected timer.
                        }

                        override fun shouldLoadSiteList(beacons: List<Beacon>): Boolean {
                            // If the currently detected site is detected,
                            // refresh the site detection state and return false so no site list is loaded.
                            detectedSite?.takeIf { siteDetectionState.value is SiteDetectionState.EnabledSiteDetected }
                                ?.let { site ->
                                    beacons.forEach { beacon ->
                                        if (site.hasRouter(beacon.major, beacon.minor)) {
                                            // This restarts the exit and refresh timers, and that
                                            // restart cancels the very scan this callback belongs
                                            // to.
                                            handleSiteDetectionRefresh()
                                            return false
                                        }
                                    }
                                }
                            return false
                        }
                    })
            })
            refreshValidSiteDetectedStateTimer?.startTimer(timeoutInMilliSeconds)
        }

        private fun stopSiteDetectionRefreshTimer() {
            refreshValidSiteDetectedStateTimer?.cancelTimer()
            refreshValidSiteDetectedStateTimer = null
            bleSiteDetector.cancelBeaconSiteDetection()
        }

        /**
         * Only an enabled detected site is kept alive, so a disabled detected site simply times
         * out.
         */
        open fun handleSiteDetectionRefresh() {
            if (siteDetectionState.value !is SiteDetectionState.EnabledSiteDetected) {
                return
            }
            startExitSiteTimeout()
        }

        /**
         * All three are needed: location permissions, Bluetooth on, and GPS on.
         */
        open fun canStartSiteDetection(): Boolean = permissionChecker.locationPermissionsGranted && isBluetoothTurnedOn() && isGPSTurnedOn()

        /**
         * Reads isRangingBeacons before cancelling, so the value reflects the scan that was
         * running. Only in that case does it force ReadyForSiteDetection.
         */
        open fun cancelSiteDetection() {
            stopSiteDetectionTimeout()
            val wasRangingBeacons = bleSiteDetector.isRangingBeacons
            bleSiteDetector.cancelBeaconSiteDetection()

            if (wasRangingBeacons) {
                transitionIfPossible(
                    SiteDetectionState.ReadyForSiteDetection,
                    true
                )
            }
        }

        /**
         * Marking sites as undetermined makes the next load start fresh. With a detected site it
         * forces the exit state, which records previousDetectedSite. Otherwise it forces
         * ReadyForSiteDetection. A forced transition skips only the state rules, so the
         * preconditions can still turn it into a permission, Bluetooth or GPS state.
         */
        open fun resetSiteDetectionState() {
            // Marking sites as undetermined means the next loadAllAvailableSitesIfNeeded starts a
            // new request.
            _availableSites.value = Resource.undetermined(null)
            stopExitSiteTimeout()
            stopSiteDetectionTimeout()

            detectedSite?.let {
                transitionToExitSiteState(
                    it,
                    forceTransition = true
                )
            } ?: run {
                transitionIfPossible(
                    SiteDetectionState.ReadyForSiteDetection,
                    true
                )
            }

        }

        /**
         * Perform the site detection step.
         */
        open fun doSiteDetection(permissionRequester: LocationPermissionRequester) {
            // A denial records its permanence in preferences, moves to the denied state and stops
            // both timers. A grant clears the flags for all three permissions before detection
            // starts.
            permissionRequester.checkAndRequestPermissionIfNeeded(object :
                LocationPermissionRequesterListener {
                override fun onPermissionDenied(
                    deniedPermission: DeniedLocationPermission,
                    permanent: Boolean
                ) {
                    if (permanent) {
                        markAsPermanentlyDenied(deniedPermission)
                    } else {
                        markAsNotPermanentlyDenied(deniedPermission)
                    }

                    transitionIfPossible(
                        newState = SiteDetectionState.LocationPermissionDenied(
                            deniedPermission,
                            permanent
                        )
                    )
                    stopSiteDetectionTimeout()
                    stopExitSiteTimeout()
                }

                override fun onPermissionGranted() {
                    markAsNotPermanentlyDenied(
                        DeniedLocationPermission.FINE_LOCATION,
                        DeniedLocationPermission.LOCATION,
                        DeniedLocationPermission.BLE
                    )

                    doSiteDetectionInternal()
                }
            })
        }

        /**
         * Skips BLE and loads the site straight from the service. It forces a detected state from
         * the parsed site, or tries an Error state when parsing gives null or the call fails.
         */
        open fun doSiteDetectionByExternalId(externalSiteId: String) {
            val callback = object : APICallback<SiteResponse>() {
                    override fun onSuccess(httpCode: Int, response: SiteResponse) {
                        val site = SiteResponseParser.parseSiteResponse(response)

                        if (site != null) {
                            transitionToSiteDetectedState(
                                site,
                                forceTransition = true
                            )
                        } else {
                            transitionIfPossible(
                                SiteDetectionState.Error(
                                    ResourceError.getError(
                                        ResourceError.Type.UNKNOWN
                                    )
                                )
                            )

                        }
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        transitionIfPossible(newState = SiteDetectionState.Error(resourceError))
                    }
                }
            // The service answers in a coroutine; its result is handed to the callback above.
            ApplicationScopeProvider.coroutineScope.launch {
                // Any Success is reported with code 200. Every other result uses the HttpError
                // status code, or 0 when the result is not an HttpError.
                when (val result = APICallerProvider.apiCaller.siteRestService.loadSiteByExternalId(externalSiteId)) {
                    is Success -> callback.onSuccess(200, result.value)
                    else -> callback.onError((result as? HttpError)?.statusCode ?: 0, result.toResource().error!!)
                }
            }
        }


        /**
         * Starts a site load without a callback, then on the UI thread prepares the adapter,
         * starts location updates and tries Ready followed by Waiting. Only an accepted Waiting
         * clears the old disabled candidate, starts the beacon scan and the 10-second timeout. For
         * example, with Bluetooth off the preconditions give BLETurnedOff, Waiting returns false
         * and no scan starts.
         */
        protected open fun doSiteDetectionInternal() {
            loadAllAvailableSitesIfNeeded()

            ThreadUtils.dispatchToUiThread {
                initBLEAdapter()
                locationProviderClient.startUpdatingLocation()
                // The result is not used; the Waiting attempt below decides whether scanning
                // starts.
                transitionIfPossible(SiteDetectionState.ReadyForSiteDetection)

                if (transitionIfPossible(SiteDetectionState.WaitingForSiteDetection)) {
                    detectedDisabledSite = null
                    bleSiteDetector.startBeaconSiteDetection(
                        bluetoothAdapter,
                        object : BLESiteDetector.Callback {
                            override fun onSiteLoaded(resource: Resource<Site>) {
                                val site = resource.value
                                if (site != null) {
                                    // A loaded site may belong to either detected state, depending
                                    // on its isTalvoRixEnabled value.
                                    transitionToSiteDetectedState(site)
                                } else {
                                    // A site that failed to load stops both timers before the
                                    // Error state is tried.
                                    stopExitSiteTimeout()
                                    stopSiteDetectionTimeout()
                                    transitionIfPossible(SiteDetectionState.Error(resource.error))
                                }
                            }

                            override fun shouldLoadSiteList(beacons: List<Beacon>): Boolean {
                                // Don't load the site data for any other BLE site. Exception: Request is timed out
                                // and we may need a site that was not the initial scanned site.
                                return siteDetectionState.value is SiteDetectionState.WaitingForSiteDetection
                                        || siteDetectionState.value is SiteDetectionState.TimeOut
                            }
                        })
                    startSiteDetectionTimeout()
                }
            }
        }

        /**
         * Ignores a null site and picks the enabled or disabled state from isTalvoRixEnabled. The
         * timers are reset whenever a site is held afterwards, which includes a refused transition
         * while an earlier site was already detected. In that case the earlier site's exit timer
         * restarts.
         */
        open fun transitionToSiteDetectedState(site: Site?, exitSiteTimeoutMinutes: Int? = null, forceTransition: Boolean = false) {
            if (site == null) return
            if (site.isTalvoRixEnabled) {
                transitionIfPossible(SiteDetectionState.EnabledSiteDetected(site), forceTransition)
            } else {
                transitionIfPossible(SiteDetectionState.DisabledSiteDetected(site), forceTransition)
            }

            detectedSite?.let {
                stopSiteDetectionTimeout()
                startExitSiteTimeout(exitSiteTimeoutMinutes)
            }
        }

        @JvmOverloads
        open fun transitionToExitSiteState(previousSite: Site, forceTransition: Boolean = false): Boolean {
            if (transitionIfPossible(SiteDetectionState.ExitedDetectedSite(previousSite), forceTransition)) {
                stopExitSiteTimeout()
                stopSiteDetectionTimeout()
                previousDetectedSite = previousSite
                bleSiteDetector.cancelBeaconSiteDetection()
                return true
            }
            return false
        }

        /**
         * If the given [SiteDetectionState] is allowed based on the current [SiteDetectionState], The state is updated and true is returned.
         * Otherwise nothing happens and false is returned.
         */
        open fun transitionIfPossible(newState: SiteDetectionState, forceTransition: Boolean = false): Boolean {
            // The force flag bypasses only this rule check, not the precondition check below.
            if (_siteDetectionState.value?.canTransitionTo(newState) == true || forceTransition) {
                // Tracking runs before the precondition check, so the event for newState is
                // recorded even when a replacement state is set instead.
                trackSiteStateChange(newState)

                checkPreconditionsForStateTransitionAndSuggestNewState(newState)?.let {
                    // A replacement is used only if it differs from newState and newState may move
                    // to it. Then it is stored, false is returned, and location updates keep
                    // running. A replacement that cannot be reached is ignored, and newState is
                    // set.
                    if (it != newState && newState.canTransitionTo(it)) {
                        _siteDetectionState.value = it
                        return false
                    }
                }

                // Location updates stop once a site is detected. Only doSiteDetectionInternal
                // starts them again.
                if (newState is SiteDetectionState.EnabledSiteDetected || newState is SiteDetectionState.DisabledSiteDetected) {
                    locationProviderClient.stopUpdatingLocation()
                }

                _siteDetectionState.value = newState
                Logger.i("New site detection state is $newState")
                return true
            } else {
                Logger.log(String.format("Transition from %s to %s is not allowed", _siteDetectionState.value, newState))
            }

            return false
        }

        /**
         * WaitingForSiteDetection starts the detection timer. An enabled detection ends that
         * timer, starts the shopping timer and sends a detected event. A disabled detection, an
         * exit and a timeout each send one state event. All other states track nothing, and forced
         * transitions are tracked too.
         */
        protected open fun trackSiteStateChange(state: SiteDetectionState) {
            if (state == SiteDetectionState.WaitingForSiteDetection) {
                Track.timerStart(TrackingEvent.Timer.SiteDetectionTime)
            } else if (state is SiteDetectionState.EnabledSiteDetected) {
                Track.timerStart(TrackingEvent.Timer.ShoppingTime)
                Track.timerEnd(TrackingEvent.Timer.SiteDetectionTime)
                Track.state(TrackingEvent.State.SiteDetected(state.site.id, true, state.site))
            } else if (state is SiteDetectionState.DisabledSiteDetected) {
                Track.state(TrackingEvent.State.SiteDetected(state.site.id, false, state.site))
            } else if (state is SiteDetectionState.ExitedDetectedSite) {
                Track.state(TrackingEvent.State.SiteExited(state.site.id, state.site))
            } else if (state == SiteDetectionState.TimeOut) {
                Track.state(TrackingEvent.State.SiteNotDetected)
            }
        }

        /**
         * Sets the first state from permissions before the site list is marked undetermined, and
         * registers the location listener, which creates the location client. On resume,
         * permissions are checked again only while no site is held. On pause, location updates
         * stop, and resume does not restart them.
         */
        protected open fun setup() {
            updateSiteDetectionStateFromLocationPermissions()
            _availableSites.value = Resource.undetermined(null)

            locationProviderClient.addLocationUpdateListener(object :
                LocationProviderListener {
                override fun onLocationUpdate(location: Location) {
                    processNewLocation(location)
                }
            })

            val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    if (detectedSite == null) {
                        updateSiteDetectionStateFromLocationPermissions()
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    locationProviderClient.stopUpdatingLocation()
                    super.onPause(owner)
                }
            }

            ApplicationLifecycleProvider.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

            ContextProvider.getContext().registerReceiver(bluetoothBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

            if (RuntimeUtils.isEmulator) {
                //Simulate site detection on emulator
                MscoSettings.emulatorTestSite?.let {
                    // Writes the state directly, skipping the transition rules, the preconditions
                    // and tracking.
                    _siteDetectionState.value = SiteDetectionState.EnabledSiteDetected(it)
                }
            }
        }

        /**
         * Mark the given permissions as denied.
         * Note: This method persists across apps starts for default implementations,
         * so only call this method if a previously set state can be overwritten by this call.
         */
        fun markAsPermanentlyDenied(permission: DeniedLocationPermission) {
            // The key is permission.internalName, the same key isPermanentlyDenied reads with
            // false as its default.
            PreferencesUtil.of(ContextProvider.getContext()).putBool(permission.internalName, true)
        }

        /**
         * Mark the given permissions as not denied.
         * Note: This method persists across apps starts for default implementations,
         * so only call this method if a previously set state can be overwritten by this call.
         */
        fun markAsNotPermanentlyDenied(vararg permissions: DeniedLocationPermission) {
            // Writes one preference per permission, and an empty argument list writes nothing.
            permissions.forEach {
                PreferencesUtil.of(ContextProvider.getContext()).putBool(it.internalName, false)
            }
        }

        /**
         * Check if the given permission has been marked as permanently denied.
         */
        fun isPermanentlyDenied(permission: DeniedLocationPermission): Boolean =
            PreferencesUtil.of(ContextProvider.getContext())
                .getBool(permission.internalName, false)

        // Runs the setup once as soon as the MSCO setup has finished
        init {
            // Observed with the application lifecycle owner. An emission of false does nothing,
            // and every emission after the first true is ignored because of isSetUp.
            MscoSetup.isFinished
                .observe(
                    ApplicationLifecycleProvider.lifecycleOwner,
                    Observer<Boolean> { finished ->
                        if (finished && !isSetUp) {
                            isSetUp = true
                            setup()
                        }
                    })
        }
    }
