/*
 * Works out which physical site the device is at by combining location permission, Bluetooth and
 * GPS checks, location updates, nearby-site lookups from the site service and BLE beacon ranging,
 * and publishes the result as LiveData. Every state change goes through transitionIfPossible,
 * which checks SiteDetectionState.canTransitionTo, may redirect to a permission-denied, BLE-off or
 * GPS-off state, and records tracking events. Nothing is wired up until core setup reports
 * finished; after that, location updates feed processNewLocation and Bluetooth broadcasts feed
 * state changes. Two timers drive the flow: a detection timeout that ends a beacon search, and an
 * exit timeout that leaves a detected site unless a periodic refresh sees one of its beacons
 * again.
 */
package com.lorrilix.core.site

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.site.Beacon
import com.lorrilix.core.networking.site.SiteResponseParser
import com.lorrilix.core.networking.site.SitesResponse
import com.lorrilix.core.networking.site.sortedByLocation
import com.lorrilix.core.site.location.DeviceLocationPermissionChecker
import com.lorrilix.core.site.location.LocationPermissionChecker
import com.lorrilix.core.site.location.LocationPermissionRequester
import com.lorrilix.core.site.location.LocationPermissionRequesterListener
import com.lorrilix.core.site.location.ble.BLESiteDetector
import com.lorrilix.core.site.location.getLocationPermissionsGranted
import com.lorrilix.core.site.location.provider.LocationProvider
import com.lorrilix.core.site.location.provider.LocationProviderClient
import com.lorrilix.core.site.location.provider.LocationProviderListener
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.thread.ThreadUtils
import com.lorrilix.util.timer.LifecycleAwareTimer
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.util.PreferencesUtil
import com.lorrilix.util.util.RuntimeUtils
import mk0.a_2

/**
 * Most operations are open, so a subclass can replace individual steps such as
 * transitionIfPossible or the detected-site transitions.
 */
open class SiteRepository {

    /**
     * siteDetectionTimeout copies this value once, when the object is built, so later assignments
     * here do not change that copy.
     */
    var siteDetectionTimeoutMillis = 10000
    /**
     * onSiteDetectionTimeout switches to this longer timeout when the nearest known site is
     * farther than maxDistanceForRangingNearbySitesInMeters. It takes effect from the next
     * startSiteDetectionTimeout call.
     */
    var siteDetectionMaxTimeoutMillis = 20000
    /**
     * Used when no minutes are given: 15 minutes becomes 15 * 60 * 1000 = 900000 ms for the exit
     * timer, and the refresh timer fires at half of that, 450000 ms.
     */
    var defaultExitSiteTimeoutMinutes = 15L
    /**
     * A nearby site is a disabled-site candidate only if its reported distance is strictly below
     * this value and it is not TalvoRix-enabled. A missing distance counts as Double.MAX_VALUE and
     * never qualifies.
     */
    var maxDistanceForDisabledStoreDetectionInMeters: Int = 50
    /**
     * Threshold on the distance to the nearest known site. After a timeout, a nearby-site response
     * with a site closer than this restarts detection. A timeout where the nearest site is farther
     * than this switches to the longer timeout.
     */
    var maxDistanceForRangingNearbySitesInMeters: Int = 500
    /**
     * Passed to the location client when it is first created. shouldLoadSitesForLocation also uses
     * it as the distance the device must move before sites are fetched again.
     */
    var locationUpdatesDistanceMeters: Int = 100
    /**
     * Supplies permission, GPS-on and GPS-presence checks to every decision in this class. It is a
     * var, so another checker can be assigned.
     */
    var permissionChecker: LocationPermissionChecker = DeviceLocationPermissionChecker()

    /**
     * Set lazily by initBLEAdapter. While it is null, the Bluetooth receiver ignores broadcasts
     * and isBluetoothTurnedOn reports false.
     */
    internal var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Candidate remembered from a nearby-site response while waiting for beacons.
     * onSiteDetectionTimeout promotes it to a detected site, and each new detection run clears it.
     */
    private var detectedDisabledSite: Site? = null

    /**
     * Replaced on every startSiteDetectionRefresh call; null when no refresh is scheduled.
     */
    private var refreshValidSiteDetectedStateTimer: LifecycleAwareTimer? = null

    /**
     * Guards the one-time setup in init, so repeated true values from core setup do not register
     * listeners and receivers again.
     */
    internal var isSetUp = false
    /**
     * Location of the last nearby-site request. While it is null, the next location always
     * triggers a request.
     */
    private var lastSiteLoadLocation: Location? = null

    /**
     * Runs when the exit timer elapses and, on the UI thread, exits the currently detected site if
     * there is one.
     */
    private val exitSiteRunnable = object : Runnable {
        override fun run() {
            ThreadUtils.dispatchToUiThread(object : Runnable {
                override fun run() {
                    getDetectedSite()?.let {
                        transitionToExitSiteState(it)
                    }
                }
            })
        }
    }

    private var _lastLocation = MutableLiveData<Location>()
    /**
     * Starts as Uninitialized. It is written by transitionIfPossible (including its redirects) and
     * directly by the emulator branch in init.
     */
    protected var _siteDetectionState = MutableLiveData<SiteDetectionState>(SiteDetectionState.Uninitialized)
    /**
     * Holds the site list as a Resource: loading at setup and on reset, success tagged
     * ALL_AVAILABLE or NEARBY, or error.
     */
    protected var _availableSites = MutableLiveData<Resource<AvailableSites>>()

    /**
     * One detector is shared by the main detection run and the periodic refresh, so cancelling for
     * one also cancels the other.
     */
    internal val bleSiteDetector = BLESiteDetector()
    /**
     * The site that was left most recently. Only a successful transitionToExitSiteState sets it.
     */
    var previousDetectedSite : Site? = null
        private set
    /**
     * Current detection timeout in milliseconds. onSiteDetectionTimeout is the only place that
     * changes it, always raising it to siteDetectionMaxTimeoutMillis.
     */
    private var siteDetectionTimeout = siteDetectionTimeoutMillis

    /**
     * Moves onSiteDetectionTimeout onto the UI thread when the detection timer elapses.
     */
    private val siteDetectionTimeoutRunnable = object : Runnable {
        override fun run() {
            ThreadUtils.dispatchToUiThread(object : Runnable {
                override fun run() {
                    onSiteDetectionTimeout()
                }
            })
        }
    }
    /**
     * Both timers are built on first use, so even a cancel before any start creates them.
     */
    private val siteDetectionTimeoutTimer = lazy { LifecycleAwareTimer(siteDetectionTimeoutRunnable) }
    private val exitSiteTimer = lazy { LifecycleAwareTimer(exitSiteRunnable) }
    /**
     * Radius sent with nearby-site requests and stored with NEARBY results. It is read from
     * settings once, on first use.
     */
    private val nearbyStoreRadius: Int by lazy { LorrilixSettings.from(ContextProvider.context).nearByDistance }
    /**
     * Filter flag sent with every nearby-site request. It is read from settings once, on first
     * use.
     */
    private val onlyTalvoRixEnabled: Boolean by lazy { LorrilixSettings.from(ContextProvider.context).onlyTalvorixEnabled }

    /**
     * Built on first access with the distance configured at that moment. Later changes to
     * locationUpdatesDistanceMeters do not reach an existing client.
     */
    internal val locationProviderClient: LocationProviderClient by lazy {
        LocationProvider.factory.getClient(locationUpdatesDistanceMeters)
    }

    /**
     * Maps Bluetooth state broadcasts to BLETurnedOff or ReadyForSiteDetection. Intermediate
     * states such as turning on or off are ignored, and nothing happens until initBLEAdapter has
     * set the adapter.
     */
    internal val bluetoothBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (bluetoothAdapter != null
                    && BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> transitionIfPossible(SiteDetectionState.BLETurnedOff, false)
                    BluetoothAdapter.STATE_ON -> transitionIfPossible(SiteDetectionState.ReadyForSiteDetection, false)
                }
            }
        }
    }

    /**
     * Defers all wiring until core setup finishes. Observing with the process lifecycle owner
     * keeps this observer for the life of the process.
     */
    init {
        LorrilixCoreSetup.isFinished().observe(ProcessLifecycleOwner.get(), object : Observer<Boolean> {
            override fun onChanged(isSetupFinished: Boolean) {
                // Runs once: the first true value sets isSetUp, and later values are ignored.
                if (isSetupFinished && !isSetUp) {
                    isSetUp = true
                    // First derives the state from permissions and Bluetooth. It then marks the
                    // site list as loading before requesting all sites, so observers see loading
                    // rather than an empty value.
                    updateSiteDetectionStateFromLocationPermissions()
                    _availableSites.value = Resource.loading(null)
                    loadAllAvailableSites()
                    // Every location update goes through processNewLocation, which may request
                    // nearby sites.
                    locationProviderClient.addLocationUpdateListener(object : LocationProviderListener {
                        override fun onLocationUpdate(location: Location) {
                            processNewLocation(location)
                        }
                    })

                    ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                        fun onApplicationPause() {
                            // Location updates stop while the app is in the background. Only
                            // doSiteDetectionInternal starts them again; resuming the app does
                            // not.
                            locationProviderClient.stopUpdatingLocation()
                        }

                        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                        fun onApplicationResume() {
                            // The state is re-derived only when no site is detected, so a detected
                            // site is not replaced on resume.
                            if (getDetectedSite() == null) {
                                // Update from location permissions in case of change while in the background
                                updateSiteDetectionStateFromLocationPermissions()
                            }
                        }
                    })

                    // Update the site detection state when bluetooth is turned on or off
                    ContextProvider.context.registerReceiver(
                            bluetoothBroadcastReceiver,
                            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                    )
                    // On an emulator, a configured test site is written straight into the
                    // LiveData. This skips transitionIfPossible, so no timers start and no
                    // tracking event is recorded.
                    if (RuntimeUtils.isEmulator()) {
                        val test_site = LorrilixSettings.from(ContextProvider.context).emulatorTestSite
                        if (test_site != null) {
                            _siteDetectionState.value = SiteDetectionState.EnabledSiteDetected(test_site)
                        }
                    }
                }
            }
        })
    }

    val availableSites: LiveData<Resource<AvailableSites>>
        get() = _availableSites

    /**
     * Returns the site carried by either detected state. Every other state, including
     * ExitedDetectedSite, gives null.
     */
    fun getDetectedSite(): Site? {
        return when (val state = _siteDetectionState.value) {
            is SiteDetectionState.EnabledSiteDetected -> state.site
            is SiteDetectionState.DisabledSiteDetected -> state.site
            else -> null
        }
    }

    open fun getDetectedSiteId() : String? {
        return getDetectedSite()?.id
    }

    val lastLocation: LiveData<Location>
        get() = _lastLocation

    /**
     * Builds a denied state from whatever checkMissingPermissions reports, with the permanence
     * flag read from preferences. Returns null when nothing is missing.
     */
    val currentLocationPermissionDeniedState: SiteDetectionState.LocationPermissionDenied?
        get() {
            permissionChecker.checkMissingPermissions()?.let {
                return SiteDetectionState.LocationPermissionDenied(it, isPermanentlyDenied(it))
            }

            return null
        }

    /**
     * Chooses ReadyForSiteDetection, BLETurnedOff or the denied state from the current permission
     * and Bluetooth status, without forcing the change. With permission granted and Bluetooth off,
     * the target is BLETurnedOff.
     */
    internal fun updateSiteDetectionStateFromLocationPermissions() {
        if (permissionChecker.getLocationPermissionsGranted()) {
            if (isBluetoothTurnedOn()) {
                transitionIfPossible(SiteDetectionState.ReadyForSiteDetection, false)
            } else {
                transitionIfPossible(SiteDetectionState.BLETurnedOff, false)
            }
        } else {
            currentLocationPermissionDeniedState?.let {
                transitionIfPossible(it, false)
            }
        }
    }

    val siteDetectionState: LiveData<SiteDetectionState>
        get() = _siteDetectionState

    /**
     * Asks the system to enable Bluetooth only in the BLETurnedOff state. The resulting state
     * change arrives later through bluetoothBroadcastReceiver.
     */
    open fun turnOnBLEIfNecessary(activityProvider: ActivityProvider) {
        initBLEAdapter()
        if (_siteDetectionState.value is SiteDetectionState.BLETurnedOff) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activityProvider.getActivity().startActivity(intent)
        }
    }

    /**
     * Starts a detection run after the permission check. On denial, the permanence flag is stored
     * before moving to the denied state, and both timers are stopped.
     */
    open fun doSiteDetection(permissionRequester: LocationPermissionRequester) {
        permissionRequester.checkAndRequestPermissionIfNeeded(object : LocationPermissionRequesterListener {
            override fun onPermissionDenied(deniedPermission: DeniedLocationPermission, permanent: Boolean) {
                if (permanent) {
                    markAsPermanentlyDenied(deniedPermission)
                } else {
                    markAsNotPermanentlyDenied(deniedPermission)
                }
                transitionIfPossible(SiteDetectionState.LocationPermissionDenied(deniedPermission, permanent), false)
                stopSiteDetectionTimeout()
                stopExitSiteTimeout()
            }

            // Granting clears the permanent-denial flags of all three permissions, so later denied
            // states do not report them as permanent.
            override fun onPermissionGranted() {
                // Location permission have been granted.
                // Let's initialize the BLE Beacon detection object
                markAsNotPermanentlyDenied(
                        DeniedLocationPermission.FINE_LOCATION,
                        DeniedLocationPermission.LOCATION,
                        DeniedLocationPermission.BLE)

                doSiteDetectionInternal()
            }
        })

    }

    /**
     * Runs on the UI thread: starts location updates, moves to ReadyForSiteDetection and then to
     * WaitingForSiteDetection. The beacon search and the timeout start only if the second
     * transition is allowed.
     */
    private fun doSiteDetectionInternal() {
        ThreadUtils.dispatchToUiThread(object : Runnable {
            override fun run() {
                initBLEAdapter()
                locationProviderClient.startUpdatingLocation()
                transitionIfPossible(SiteDetectionState.ReadyForSiteDetection, false)

                if (transitionIfPossible(SiteDetectionState.WaitingForSiteDetection, false)) {
                    // A candidate left over from an earlier run must not be promoted by this run's
                    // timeout.
                    detectedDisabledSite = null
                    bleSiteDetector.startBeaconSiteDetection(bluetoothAdapter, object : BLESiteDetector.Callback {
                        // The detector may load the site list only while waiting or after a
                        // timeout. Once a site is detected or detection ends, further beacon
                        // sightings trigger no lookup.
                        override fun shouldLoadSiteList(beacons: List<Beacon>): Boolean {
                            return (_siteDetectionState.value is SiteDetectionState.WaitingForSiteDetection
                                    || _siteDetectionState.value is SiteDetectionState.TimeOut)
                        }

                        // A loaded site becomes the detected state and starts the exit timer. A
                        // failed load stops both timers and moves to Error with the resource's
                        // error.
                        override fun onSiteLoaded(site: Resource<Site>) {
                            if (site.value != null) {
                                transitionToSiteDetectedState(site.value, null, false)
                            } else {
                                stopExitSiteTimeout()
                                stopSiteDetectionTimeout()
                                transitionIfPossible(SiteDetectionState.Error(site.error), false)
                            }
                        }
                    })
                    // Uses siteDetectionTimeout, which may already hold the longer value set by an
                    // earlier timeout.
                    startSiteDetectionTimeout()
                }
            }
        })
    }

    /**
     * Distance in meters from the last location to the nearest available site. Returns
     * Double.MAX_VALUE when there is no location, no site list, no sites, or the nearest site has
     * no location.
     */
    private fun getNearestSiteDistance() : Double {
        return _lastLocation.value?.let { lastLocation ->
            _availableSites.value?.value?.let { availableSites ->
                availableSites.sites?.let { sites ->
                    sortedByLocation(sites, _lastLocation.value).firstOrNull()?.location?.distanceTo(lastLocation)?.toDouble() ?: Double.MAX_VALUE
                }
            }
        } ?: Double.MAX_VALUE
    }

    /**
     * Sites are requested again after an error, or when the device has moved strictly more than
     * locationUpdatesDistanceMeters since the last request. With 100 m, a move of 100 m does not
     * reload but 101 m does; the first location always reloads.
     */
    open fun shouldLoadSitesForLocation(location: Location): Boolean {
        return _availableSites.value?.status == ResourceStatus.ERROR ||
                lastSiteLoadLocation?.distanceTo(location)?.let { it > locationUpdatesDistanceMeters } ?: true
    }

    /**
     * The ranging check must come before the cancel. The state returns, forced, to
     * ReadyForSiteDetection only if beacons were being ranged when this was called.
     */
    open fun cancelSiteDetection() {
        stopSiteDetectionTimeout()
        val rangingBeacons = bleSiteDetector.isRangingBeacons()
        bleSiteDetector.cancelBeaconSiteDetection()
        if (rangingBeacons) {
            transitionIfPossible(SiteDetectionState.ReadyForSiteDetection, true)
        }
    }

    /**
     * Stored under the permission's internalName. isPermanentlyDenied reads the same key, with
     * false as the default.
     */
    fun markAsPermanentlyDenied(permission: DeniedLocationPermission) {
        PreferencesUtil.of(ContextProvider.context).putBool(permission.internalName, true)
    }

    fun markAsNotPermanentlyDenied(vararg permissions: DeniedLocationPermission) {
        permissions.forEach {
            PreferencesUtil.of(ContextProvider.context).putBool(it.internalName, false)
        }
    }

    fun isPermanentlyDenied(permission: DeniedLocationPermission): Boolean {
        return PreferencesUtil.of(ContextProvider.context).getBool(permission.internalName, false)
    }

    /**
     * Looks up the adapter once. If the system reports no adapter, the field stays null and the
     * next call looks again.
     */
    internal fun initBLEAdapter() {
        // Get the bluetooth device if not already done
        if (bluetoothAdapter == null) {
            val bluetoothManager = ContextProvider.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothAdapter = bluetoothManager.adapter
        }
    }

    val isGPSTurnedOn: Boolean
        get() = permissionChecker.isGPSTurnedOn()

    /**
     * Marks the site list as loading and stops both timers. It then exits the detected site with a
     * forced transition, or, if no site is detected, tries to move to ReadyForSiteDetection.
     */
    open fun resetSiteDetectionState() {
        _availableSites.value = Resource.loading(null)
        stopExitSiteTimeout()
        stopSiteDetectionTimeout()

        getDetectedSite()?.let {
            transitionToExitSiteState(it)
        } ?: run {
            transitionIfPossible(SiteDetectionState.ReadyForSiteDetection, false)
        }
    }

    /**
     * Extends a stay at an enabled site by restarting the exit timer at its full length. Any other
     * state is ignored, including DisabledSiteDetected.
     */
    open fun handleSiteDetectionRefresh() {
        if (siteDetectionState.value !is SiteDetectionState.EnabledSiteDetected) {
            return
        }
        startExitSiteTimeout()
    }

    /**
     * postValue queues the update for the main thread. An empty or missing list leaves the
     * LiveData unchanged, so it can stay in the loading state.
     */
    internal fun loadAllAvailableSites() {
        APICallerProvider.getApiCaller().siteRestService.loadAllSites().J(object : APICallback<SitesResponse>() {
            override fun onSuccess(httpCode: Int, response: SitesResponse?) {
                val sites = response?.sites
                if (sites != null && sites.isNotEmpty()) {
                    _availableSites.postValue(Resource.success(AvailableSites(
                            AvailableSites.State.ALL_AVAILABLE,
                            sortedByLocation(sites, null), 0.0)))
                }
            }

            override fun onError(httpCode: Int, error: ResourceError) {
                _availableSites.postValue(Resource.error(error, null))
            }
        })
    }

    /**
     * Requests sites within nearbyStoreRadius of the given point. On failure or an empty result,
     * it falls back to loading all sites.
     */
    private fun loadNearbySites(latitude: Double, longitude: Double) {
        APICallerProvider.getApiCaller().siteRestService.loadSiteWithGeoCoordinates(
                latitude, longitude, nearbyStoreRadius, onlyTalvoRixEnabled).J(object : APICallback<SitesResponse>() {
            override fun onSuccess(httpCode: Int, response: SitesResponse?) {
                val sites = response?.sites
                if (sites != null && sites.isNotEmpty()) {
                    // While waiting for beacons, remembers the first site that is close enough and
                    // not TalvoRix-enabled, so a timeout can report it as a disabled site.
                    if (_siteDetectionState.value is SiteDetectionState.WaitingForSiteDetection) {
                        sites.firstOrNull {
                            (it.distanceInMeters ?: Double.MAX_VALUE) < maxDistanceForDisabledStoreDetectionInMeters && !it.isTalvoRixEnabled
                        } ?.let { siteResponse ->
                            SiteResponseParser.parseSiteResponses(listOf(siteResponse)).getOrNull(0)?.let { site ->
                                detectedDisabledSite = site
                            }
                        }
                    }

                    // NEARBY results carry the radius that was used for the request.
                    _availableSites.postValue(Resource.success(AvailableSites(
                            AvailableSites.State.NEARBY,
                            sortedByLocation(sites, null),
                            nearbyStoreRadius.toDouble())))

                    if (_siteDetectionState.value is SiteDetectionState.TimeOut) {
                        // The status has been already changed to 'timed out'.
                        // Wait for 'nearby sites' and check the nearest site distance
                        if (getNearestSiteDistance() < maxDistanceForRangingNearbySitesInMeters) {
                            // It's near enough to the stores.
                            doSiteDetectionInternal()
                        }
                    }
                } else {
                    // If no nearby sites are available, we load all available sites
                    loadAllAvailableSites()
                }
            }

            override fun onError(httpCode: Int, error: ResourceError) {
                // On error, fall back to loading all available sites
                loadAllAvailableSites()
            }
        })
    }

    /**
     * If a disabled candidate was remembered, the timeout reports it as detected and stops the
     * beacon search. Otherwise, when no site lookup is running and TimeOut is allowed, a nearest
     * site beyond the ranging distance makes later runs use the longer timeout and stops the
     * search; a nearer site leaves the search running.
     */
    internal fun onSiteDetectionTimeout() {
        detectedDisabledSite?.let {
            transitionToSiteDetectedState(it, null, false)
            detectedDisabledSite = null
            bleSiteDetector.cancelBeaconSiteDetection()
        } ?: run {
            if (!bleSiteDetector.isSiteDetectionCallInProgress() && transitionIfPossible(SiteDetectionState.TimeOut, false)) {
                if (getNearestSiteDistance() > maxDistanceForRangingNearbySitesInMeters) {
                    // Set up a longer site detection timeout
                    siteDetectionTimeout = siteDetectionMaxTimeoutMillis
                    // Cancel the ongoing BLE Site detection
                    bleSiteDetector.cancelBeaconSiteDetection()
                }
            }
        }
    }

    /**
     * Publishes the location. When shouldLoadSitesForLocation agrees, it requests nearby sites and
     * makes this location the new reference point.
     */
    internal fun processNewLocation(location: Location) {
        _lastLocation.value = location

        if (shouldLoadSitesForLocation(location)) {
            loadNearbySites(location.latitude, location.longitude)
            lastSiteLoadLocation = location
        }
    }

    /**
     * Restarts the exit countdown. Both timers are cancelled first; then the exit timer runs the
     * full timeout and a refresh runs at half of it. With the 15-minute default: exit after 900000
     * ms, refresh after 450000 ms.
     */
    private fun startExitSiteTimeout(exitSiteTimeoutMinutes: Int? = null) {
        stopExitSiteTimeout()
        stopSiteDetectionTimeout()

        val timeoutMilliSeconds = (exitSiteTimeoutMinutes?.toLong() ?:defaultExitSiteTimeoutMinutes) * 60 * 1000
        exitSiteTimer.value.startTimer(timeoutMilliSeconds)
        startSiteDetectionRefresh(timeoutMilliSeconds / 2)
    }

    /**
     * Each call replaces any earlier refresh timer. When it fires in EnabledSiteDetected,
     * detection is possible and the site has beacons, it starts a beacon search that never loads a
     * site list. Seeing one of the site's own beacons calls handleSiteDetectionRefresh, which
     * restarts the exit timer and cancels this search.
     */
    private fun startSiteDetectionRefresh(timeoutInMilliSeconds: Long) {
        stopSiteDetectionRefreshTimer()
        refreshValidSiteDetectedStateTimer = LifecycleAwareTimer(object : Runnable {
            override fun run() {
                if (_siteDetectionState.value !is SiteDetectionState.EnabledSiteDetected) {
                    return
                }
                getDetectedSite()?.let { site ->
                    if (canStartSiteDetection() && !site.beacons.isNullOrEmpty()) {
                        bleSiteDetector.startBeaconSiteDetection(bluetoothAdapter, object : BLESiteDetector.Callback {
                            override fun shouldLoadSiteList(beacons: List<Beacon>): Boolean {
                                getDetectedSite()?.let { site ->
                                    if (_siteDetectionState.value !is SiteDetectionState.EnabledSiteDetected) {
                                        return false
                                    }
                                    beacons.firstOrNull { site.hasRouter(it.major, it.minor) }?.let {
                                        // Stop the current BLE site detection and restart it after an interval
                                        handleSiteDetectionRefresh()
                                    }
                                }
                                // Always false, because the refresh only confirms presence and
                                // never loads a site.
                                return false
                            }

                            override fun onSiteLoaded(site: Resource<Site>) {
                            }
                        })
                    }
                }
            }
        })
        refreshValidSiteDetectedStateTimer?.startTimer(timeoutInMilliSeconds)
    }

    internal fun startSiteDetectionTimeout() {
        siteDetectionTimeoutTimer.value.startTimer(siteDetectionTimeout.toLong())
    }

    /**
     * Cancelling the exit timer also tears down the refresh timer and any beacon search.
     */
    internal fun stopExitSiteTimeout() {
        exitSiteTimer.value.cancelTimer()
        stopSiteDetectionRefreshTimer()
    }

    /**
     * Because the detector is shared, this also cancels a main detection run that is in progress.
     */
    private fun stopSiteDetectionRefreshTimer() {
        refreshValidSiteDetectedStateTimer?.cancelTimer()
        refreshValidSiteDetectedStateTimer = null
        bleSiteDetector.cancelBeaconSiteDetection()
    }

    internal fun stopSiteDetectionTimeout() {
        siteDetectionTimeoutTimer.value.cancelTimer()
    }

    /**
     * Detection needs location permission, Bluetooth on and GPS on. GPS presence through hasGPS is
     * not checked here.
     */
    open fun canStartSiteDetection(): Boolean {
        return permissionChecker.getLocationPermissionsGranted()
                && isBluetoothTurnedOn()
                && permissionChecker.isGPSTurnedOn()
    }

    /**
     * Looks up the adapter first; a missing adapter counts as off.
     */
    fun isBluetoothTurnedOn(): Boolean {
        initBLEAdapter()
        return bluetoothAdapter?.isEnabled ?: false
    }

    /**
     * Forced by default, so it exits even when canTransitionTo refuses or forceLoadSite is set. On
     * success it stops both timers and the beacon search and records previousDetectedSite. When it
     * returns false, everything keeps running.
     */
    @JvmOverloads open fun transitionToExitSiteState(previousSite: Site, forceTransition: Boolean = true) : Boolean {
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
     * Null sites are ignored. TalvoRix-enabled sites go to EnabledSiteDetected and all others to
     * DisabledSiteDetected. The exit timer starts whenever any site is detected afterwards, even
     * if this transition was refused and an earlier site is still detected.
     */
    open fun transitionToSiteDetectedState(site: Site?, exitSiteTimeoutMinutes: Int? = null, forceTransition: Boolean = false) {
        site ?: return
        if (site.isTalvoRixEnabled) {
            transitionIfPossible(SiteDetectionState.EnabledSiteDetected(site), forceTransition)
        } else {
            transitionIfPossible(SiteDetectionState.DisabledSiteDetected(site), forceTransition)
        }

        if (getDetectedSite() != null) {
            stopSiteDetectionTimeout()
            startExitSiteTimeout(exitSiteTimeoutMinutes)
        }
    }

    /**
     * The single gate for state changes. It returns true only when newState itself is stored; a
     * redirect or a refusal returns false.
     */
    open fun transitionIfPossible(newState: SiteDetectionState, forceTransition: Boolean = false): Boolean {
        if (!forceTransition) {
            // Unless the transition is forced, the forceLoadSite setting blocks every exit from a
            // site.
            val forceLoadSite = LorrilixSettings.from(ContextProvider.context).forceLoadSite
            if (forceLoadSite && newState is SiteDetectionState.ExitedDetectedSite) {
                a_2.h("Transition to exit site state not allowed due to forceLoad flag.")
                return false
            }
        }

        // A forced transition skips canTransitionTo. Tracking runs for newState before the
        // redirects below, so an event can be recorded for a state that is then replaced.
        if (_siteDetectionState.value?.canTransitionTo(newState) == true || forceTransition) {
            trackSiteStateChange(newState)

            // Always transition to DeniedLocation state
            currentLocationPermissionDeniedState?.let {
                if (newState.canTransitionTo(it)) {
                    _siteDetectionState.value = it
                    return false
                }
            }

            // Always transition to BLETurnedOff state
            if (permissionChecker.getLocationPermissionsGranted() && !isBluetoothTurnedOn()) {
                val bleTurnedOffState = SiteDetectionState.BLETurnedOff
                if (newState.canTransitionTo(bleTurnedOffState)) {
                    _siteDetectionState.value = bleTurnedOffState
                    return false
                }
            }

            // Always transition to GPSTurnedOff state
            if (permissionChecker.getLocationPermissionsGranted() && permissionChecker.hasGPS && !permissionChecker.isGPSTurnedOn()) {
                val gpsTurnedOffState = SiteDetectionState.GPSTurnedOff
                if (newState.canTransitionTo(gpsTurnedOffState)) {
                    _siteDetectionState.value = gpsTurnedOffState
                    return false
                }
            }

            if (newState is SiteDetectionState.EnabledSiteDetected || newState is SiteDetectionState.DisabledSiteDetected) {
                // Stop updating the location while a site is detected
                locationProviderClient.stopUpdatingLocation()
            }
            _siteDetectionState.value = newState
            a_2.h("New site detection state is " + newState)
            return true
        }

        a_2.i("Transition from %s to %s is not allowed", _siteDetectionState.value, newState)
        return false
    }

    /**
     * Waiting starts the detection timer. Enabled detection ends that timer, starts the shopping
     * timer and records a state event. Disabled detection, exit and timeout record state events
     * only. Other states are not tracked.
     */
    private fun trackSiteStateChange(newState: SiteDetectionState) {
        when (newState) {
            SiteDetectionState.WaitingForSiteDetection ->
                Track.timerStart(TrackingEvent.Timer.SiteDetectionTime)
            is SiteDetectionState.EnabledSiteDetected -> {
                Track.timerStart(TrackingEvent.Timer.ShoppingTime)
                Track.timerEnd(TrackingEvent.Timer.SiteDetectionTime)
                Track.state(TrackingEvent.State.SiteDetected(newState.site.id, true, newState.site))
            }
            is SiteDetectionState.DisabledSiteDetected -> {
                Track.state(TrackingEvent.State.SiteDetected(newState.site.id, false, newState.site))
            }
            is SiteDetectionState.ExitedDetectedSite ->
                Track.state(TrackingEvent.State.SiteExited(newState.site.id, newState.site))
            SiteDetectionState.TimeOut ->
                Track.state(TrackingEvent.State.SiteNotDetected)
        }
    }

    /**
     * An interface is providing the activity
     *
     */
    interface ActivityProvider {
        /**
         * Provides an activity
         *
         * @return the activity
         */
        fun getActivity(): FragmentActivity
    }

    /**
     * Reports a completion result as a Resource of any type.
     */
    interface StoreTokenValidationCallback {
        fun onCompletion(valid: Resource<*>)
    }
}
