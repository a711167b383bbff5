package com.mineto.digital.msco.core.site

import android.location.Location

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SiteResponseParser
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.core.site.AvailableSites.State.NEARBY
import com.mineto.digital.msco.core.site.DeniedLocationPermission.FINE_LOCATION
import com.mineto.digital.msco.core.site.DeniedLocationPermission.LOCATION
import com.mineto.digital.msco.core.site.SiteDetectionState.DisabledSiteDetected
import com.mineto.digital.msco.core.site.SiteDetectionState.EnabledSiteDetected
import com.mineto.digital.msco.core.site.SiteDetectionState.Error
import com.mineto.digital.msco.core.site.SiteDetectionState.ExitedDetectedSite
import com.mineto.digital.msco.core.site.SiteDetectionState.GPSTurnedOff
import com.mineto.digital.msco.core.site.SiteDetectionState.LocationPermissionDenied
import com.mineto.digital.msco.core.site.SiteDetectionState.ReadyForSiteDetection
import com.mineto.digital.msco.core.site.SiteDetectionState.TimeOut
import com.mineto.digital.msco.core.site.SiteDetectionState.WaitingForSiteDetection
import com.mineto.digital.msco.core.site.location.DeviceLocationPermissionChecker
import com.mineto.digital.msco.core.site.location.DeviceLocationPermissionsRequester
import com.mineto.digital.msco.core.site.location.LocationEmitterClient
import com.mineto.digital.msco.core.site.location.LocationPermissionRequester
import com.mineto.digital.msco.core.site.location.LocationPermissionRequesterListener
import com.mineto.digital.msco.core.site.location.LocationState
import com.mineto.digital.msco.core.site.location.locationPermissionsGranted
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.Resource.Companion.loading
import com.mineto.digital.msco.util.resource.Resource.Companion.success
import com.mineto.digital.msco.util.resource.Resource.Companion.undetermined
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.timer.LifecycleAwareTimer
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.RuntimeUtils

import kotlin.math.max

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn

/**
 * SiteRepository for detecting markets based on the GPS-Location of the user.
 */
open class GpsSiteRepository : SiteRepository() {
    /**
     * time in milliseconds, at which the user has checked in into the current site
     */
    internal var siteCheckInTime = 0L
    /**
     * defines maximum distance where a GPS site detection of the user's current location is considered to be successful
     */
    internal val maxSiteDistanceForGpsSiteDetectionInMeters = 100

    /**
     * default exit timeout since we have no site specific data
     */
    private val exitSiteTimeoutForGPSSiteDetectionInMinutes = 120

    /**
     * Site specific timeout for leaving the site
     * defines the time in minutes that must pass, before triggering a new site detection, when user is already checked in into a site
     */
    private var exitSiteTimeout = exitSiteTimeoutForGPSSiteDetectionInMinutes

    /**
     * minimum accuracy we need to get a site detection
     */
    private val minAcceptableAccuracyMeters = max(maxSiteDistanceForGpsSiteDetectionInMeters / 2, 20)

    /**
     * Timer for task which must not been executed longer than a certain amount of time.
     */
    private val siteDetectionTimeoutTimer = LifecycleAwareTimer { transitionIfPossible(TimeOut) }

    /**
     * Client for making location updates
     */
    private val locationEmitterClient =
            LocationEmitterClient(minAcceptableAccuracyMeters = minAcceptableAccuracyMeters)

    /**
     * Every new flow cancels this one first, so at most one location subscription runs at a time.
     */
    private var locationFlow: Job? = null

    /**
     * calculates the distance of the site to a given [location]
     */
    private infix fun Site.distanceTo(location: Location): Float {
        // A Location holding only the site's coordinates, so Android's distanceTo can measure
        // metres between the two points.
        val locationOfSite = Location("").apply {
            latitude = this@distanceTo.latitude
            longitude = this@distanceTo.longitude
        }

        return locationOfSite.distanceTo(location)
    }

    /**
     * checks if we consider the site available for a site detection as we reached the [exitSiteTimeout]
     */
    private fun isExitSiteTimeoutReached(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: a check-in 150 minutes ago gives 9,000,000 ms, which is 150.0 minutes. With the
        // default limit of 120 that returns true. While siteCheckInTime is still 0 the elapsed
        // time spans the whole epoch, so the check is true.
        val millis = (currentTime - siteCheckInTime).toDouble()
        val minutes = millis / 60_000
        // Strictly greater, so exactly exitSiteTimeout minutes does not yet count.
        return minutes > exitSiteTimeout
    }

    /**
     * Loads the sites near [location] and transitions into the detected state if the closest one is
     * within [maxSiteDistanceForGpsSiteDetectionInMeters]
     */
    internal fun loadNearbySites(location: Location) {
        APICallerProvider.apiCaller.siteRestService.loadSiteWithGeoCoordinates(
                location.latitude,
                location.longitude,
                maxSiteDistanceForGpsSiteDetectionInMeters
        ).enqueue(object : APICallback<SitesResponse>() {
            override fun onSuccess(httpCode: Int, response: SitesResponse) {
                val nearbySites: List<SiteResponse>? = response?.sites
                // A missing list is treated as a server error. An empty one means no site within
                // 100 m: updates keep running and the next fix retries the lookup. Either way the
                // available sites are left unchanged.
                if (nearbySites.isNullOrEmpty()) {
                    if (nearbySites == null) {
                        transitionIfPossible(Error(ResourceError.getError(ResourceError.Type.SERVER)))
                    }
                    return
                }
                // queriedDistance is always 0.0 for nearby results.
                _availableSites.value = success(AvailableSites(NEARBY, nearbySites, 0.0))

                // The first entry is taken as the closest; no sorting happens here.
                val closestSite = nearbySites.first()
                val siteLocation = closestSite.location
                if (siteLocation != null) {
                    // A site farther than 100 m changes nothing: updates keep running and the next
                    // fix retries the lookup.
                    if (siteLocation.distanceTo(location) <= maxSiteDistanceForGpsSiteDetectionInMeters) {
                        // Stopped before transitioning so later fixes cannot start another lookup.
                        unsubscribeToLocationUpdates()
                        val parsedSite = SiteResponseParser.parseSiteResponse(closestSite)
                        transitionToSiteDetectedState(parsedSite)
                    }
                } else {
                    // A closest site without a location counts as a server error.
                    transitionIfPossible(Error(ResourceError.getError(ResourceError.Type.SERVER)))
                }
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                // On failure the site list is replaced by an error with no data.
                _availableSites.value = Resource.error(resourceError, null)
                transitionIfPossible(Error(resourceError))
            }
        })
    }

    /**
     * unsubscribe to location updates
     */
    internal fun unsubscribeToLocationUpdates() {
        locationFlow?.cancel()
    }

    /**
     * checks which kind of site detection state we can set based on the permissions granted by the user
     */
    private fun updateSiteDetectionStateFromLocationPermissions() {
        // If permissions are missing and no denied state applies, the state is left unchanged.
        if (permissionChecker.locationPermissionsGranted) {
            transitionIfPossible(ReadyForSiteDetection)
        } else {
            currentLocationPermissionDeniedState?.let { permissionDeniedState ->
                transitionIfPossible(permissionDeniedState)
            }
        }
    }

    /**
     * Cancels the timeout and sets [SiteDetectionState] to [ExitedDetectedSite] if a site has been detected,
     * to [ReadyForSiteDetection] otherwise
     */
    override fun resetSiteDetectionState() {
        // Cancelled first so a pending TimeOut cannot fire after the reset.
        siteDetectionTimeoutTimer.cancelTimer()
        _availableSites.value = loading(null)

        // A local copy, so the null check holds for the call below.
        val detectedSite = detectedSite
        if (detectedSite != null) {
            transitionToExitSiteState(detectedSite)
        } else {
            transitionIfPossible(ReadyForSiteDetection)
        }
    }

    /**
     * Returns true if all required permissions have been granted by the user and the device can determine its GPS-location
     */
    override fun canStartSiteDetection(): Boolean {
        // Both location permission and GPS being on are required.
        return permissionChecker.locationPermissionsGranted && permissionChecker.isGPSTurnedOn()
    }

    /**
     * Starts site detection:
     * if necessary, requests permissions by the user programmatically
     * Starts LocationRequest to find a site which is within [maxSiteDistanceForGpsSiteDetectionInMeters]
     */
    override fun doSiteDetection(permissionRequester: LocationPermissionRequester) {
        // Starts 10,000 ms (10 s) before the permission request; if detection has not finished by
        // then, the state moves to TimeOut.
        siteDetectionTimeoutTimer.startTimer(PERMISSION_REQUEST_TIMEOUT)
        if (permissionRequester is DeviceLocationPermissionsRequester) {
            // BLE permission is not requested for GPS detection.
            permissionRequester.askForBlePermission = false
        }
        permissionRequester.checkAndRequestPermissionIfNeeded(object : LocationPermissionRequesterListener {
            override fun onPermissionDenied(deniedPermission: DeniedLocationPermission, permanent: Boolean) {
                if (permanent) {
                    markAsPermanentlyDenied(deniedPermission)
                } else {
                    markAsNotPermanentlyDenied(deniedPermission)
                }

                transitionIfPossible(LocationPermissionDenied(deniedPermission, permanent))
            }

            override fun onPermissionGranted() {
                // A grant clears the permanent-denial marks for both FINE_LOCATION and LOCATION.
                markAsNotPermanentlyDenied(FINE_LOCATION, LOCATION)

                // The result of this step is ignored; only the next transition decides whether
                // location updates start.
                transitionIfPossible(ReadyForSiteDetection)
                if (transitionIfPossible(WaitingForSiteDetection)) {
                    // Start location request to find a site which is within maxSiteDistanceForGpsSiteDetectionInMeters
                    locationFlow?.cancel()
                    // locationEmitterClient was built with accuracy max(100 / 2, 20) = 50 metres.
                    // The second argument moves to TimeOut and the third handles each
                    // LocationState.
                    locationFlow = locationEmitterClient.locationFlow(10,
                            { transitionIfPossible(TimeOut) },
                            {
                                when (it) {
                                    is LocationState.Success -> {
                                        _lastLocation.value = it.location
                                        // Every successful fix triggers a new lookup until a site
                                        // within range is found.
                                        loadNearbySites(it.location)
                                    }
                                    is LocationState.Failure.LocationPermissionsNotGranted -> {
                                        val errorString = ContextProvider.getContext().resources
                                                .getString(R.string.sc_site_detection_permission_permanently_denied)
                                        // A missing permission gets a user-readable message;
                                        // Generic failures below carry no error detail.
                                        transitionIfPossible(Error(ResourceError.withMessage(errorString)))
                                    }
                                    is LocationState.Failure.Generic -> {
                                        transitionIfPossible(Error(null))
                                    }
                                }
                            })
                            .launchIn(ApplicationLifecycleProvider.lifecycleOwner.lifecycle.coroutineScope)
                }

            }
        }
        )
    }

    /**
     * Bluetooth is not needed for the GPS based site detection
     */
    override fun turnOnBLEIfNecessary(activityProvider: SiteRepository.ActivityProvider) {
        // NOOP.
    }

    /**
     * A permission-denied state takes precedence. GPSTurnedOff is suggested only when permissions
     * are granted, the device has GPS and it is off. Null means no override.
     */
    override fun checkPreconditionsForStateTransitionAndSuggestNewState(suggestedNewState: SiteDetectionState): SiteDetectionState? {
        val permissionDeniedState = currentLocationPermissionDeniedState
        if (permissionDeniedState != null) {
            return permissionDeniedState
        } else if (permissionChecker.locationPermissionsGranted && permissionChecker.getHasGPS() && !permissionChecker.isGPSTurnedOn()) {
            return GPSTurnedOff
        }

        return null
    }

    /**
     * Transitions from a current site which has been detected into the new state and cancels all tasks for GPS site detection
     * @param site which should marked as current site
     * @param exitSiteTimeoutMinutes timeout in minutes before exit location check should be performed
     */
    override fun transitionToSiteDetectedState(site: Site?, exitSiteTimeoutMinutes: Int?, forceTransition: Boolean) {
        // A null site is ignored: no state change, and the timeout timer keeps running.
        if (site == null) {
            return
        }
        // A null timeout falls back to the default of 120 minutes.
        exitSiteTimeout = exitSiteTimeoutMinutes ?: exitSiteTimeoutForGPSSiteDetectionInMinutes
        if (site.isTalvoRixEnabled) {
            transitionIfPossible(EnabledSiteDetected(site), forceTransition)
        } else {
            transitionIfPossible(DisabledSiteDetected(site), forceTransition)
        }

        // The transition may be refused, so check-in time, timer and location updates are reset
        // only if a site is detected afterwards.
        if (detectedSite != null) {
            siteCheckInTime = System.currentTimeMillis()
            // site was detected, so cancel also timeout timer
            siteDetectionTimeoutTimer.cancelTimer()
            // we do not need location updates anymore as we're already checked into the found site
            unsubscribeToLocationUpdates()
        }
    }

    /**
     * Transitions from a current site which has been detected into state [SiteDetectionState.ExitedDetectedSite].
     * @param previousSite Site which act as the previous site if the state transition was successful.
     *
     * @return true if the state had been updated, false otherwise.
     */
    override fun transitionToExitSiteState(previousSite: Site, forceTransition: Boolean): Boolean {
        val success = transitionIfPossible(ExitedDetectedSite(previousSite), forceTransition)
        if (success) {
            // The previous site is recorded only when the transition succeeded.
            previousDetectedSite = previousSite
        }

        return success
    }

    /**
     * Responsible of observing [ApplicationLifecycleProvider] and updating site detection states when necessary
     */
    inner class GpsSiteRepositoryLifecycleObserver : DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Without a site, permissions are re-evaluated on every resume, picking up changes
            // made while paused.
            if (detectedSite == null) {
                updateSiteDetectionStateFromLocationPermissions()
            } else {
                // Before the timeout expires, no location check is made on resume.
                if (isExitSiteTimeoutReached()) {
                    // Stop a running location request before starting a new one
                    locationFlow?.cancel()

                    locationFlow = locationEmitterClient.locationFlow {
                        when (it) {
                            is LocationState.Success -> {
                                _lastLocation.value = it.location
                                // A single fix is enough; updates stop after the first success.
                                unsubscribeToLocationUpdates()
                                // Re-read because the detected site may have changed while waiting
                                // for a fix.
                                val detectedSite = detectedSite ?: return@locationFlow
                                // More than 100 m away means the user left. Otherwise the check-in
                                // time is renewed, so the next check waits another
                                // exitSiteTimeout.
                                if (detectedSite.distanceTo(it.location) > maxSiteDistanceForGpsSiteDetectionInMeters) {
                                    transitionToExitSiteState(detectedSite)
                                } else {
                                    siteCheckInTime = System.currentTimeMillis()
                                }
                            }
                            is LocationState.Failure -> {
                                // Any location failure is treated as having left the site.
                                val detectedSite = detectedSite ?: return@locationFlow
                                transitionToExitSiteState(detectedSite)
                            }
                        }
                    }
                            .launchIn(ApplicationLifecycleProvider.lifecycleOwner.lifecycle.coroutineScope)
                }
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            // Updates stop on pause; the WaitingForSiteDetection flow is not restarted by
            // onResume.
            unsubscribeToLocationUpdates()
            super.onPause(owner)
        }
    }

    override fun setup() {
        permissionChecker = DeviceLocationPermissionChecker(false)
        // Stays undetermined until a lookup runs or a reset sets it to loading.
        _availableSites.value = undetermined(null)

        updateSiteDetectionStateFromLocationPermissions()
        // Each setup call adds another observer.
        ApplicationLifecycleProvider.lifecycleOwner.lifecycle.addObserver(GpsSiteRepositoryLifecycleObserver())

        if (RuntimeUtils.isEmulator) {
            // Auto-select the emulator test site to avoid manual site detection process while working on emulator.
            MscoSettings.emulatorTestSite?.let {
                // Writes the state directly, skipping transitionIfPossible and its preconditions.
                // siteCheckInTime stays 0, so the exit timeout counts as reached on the next
                // resume.
                _siteDetectionState.value = EnabledSiteDetected(it)
            }
        }
    }

    private companion object {
        // Maximum time to wait until site detection needs to be completed
        private const val PERMISSION_REQUEST_TIMEOUT: Long = 1000 * 10
    }
}
