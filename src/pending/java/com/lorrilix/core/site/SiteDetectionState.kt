/*
 * Models site detection as a closed set of states and decides which moves between them are
 * allowed. A caller asks the current state's canTransitionTo about a candidate next state and gets
 * back whether that move is permitted. The rules are fixed in code, with one exception: leaving
 * EnabledSiteDetected depends on the forceLoadSite setting, which is read on each call. Error is
 * the only state that accepts every target.
 */
package com.lorrilix.core.site

import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.util.ContextProvider

sealed class SiteDetectionState {

    object Uninitialized : SiteDetectionState()
    /**
     * Being a data class, two instances are equal only when both deniedPermission and isPermanent
     * match. The LocationPermissionDenied branch of canTransitionTo relies on this equality.
     */
    data class LocationPermissionDenied(val deniedPermission: DeniedLocationPermission, val isPermanent: Boolean) : SiteDetectionState()
    object BLETurnedOff : SiteDetectionState()
    object GPSTurnedOff : SiteDetectionState()
    object ReadyForSiteDetection : SiteDetectionState()
    object WaitingForSiteDetection : SiteDetectionState()
    object TimeOut : SiteDetectionState()

    data class EnabledSiteDetected(val site: Site) : SiteDetectionState()
    data class DisabledSiteDetected(val site: Site) : SiteDetectionState()
    data class ExitedDetectedSite(val site: Site) : SiteDetectionState()

    /**
     * The error may be null, so readers of this state must handle a missing ResourceError.
     */
    data class Error(val error: ResourceError?) : SiteDetectionState()

    /**
     * The when covers every subclass of the sealed class, and each branch lists its allowed
     * targets; anything else returns false. For example, WaitingForSiteDetection to TimeOut is
     * true, but TimeOut to WaitingForSiteDetection is false. A timed-out detection therefore has
     * to pass through ReadyForSiteDetection before it can wait again.
     */
    fun canTransitionTo(toState: SiteDetectionState): Boolean {
        when (this) {
            // This branch matches by equality rather than by is. For an object both checks give
            // the same result.
            ReadyForSiteDetection -> {
                return when (toState) {
                    is WaitingForSiteDetection,
                    is BLETurnedOff,
                    is GPSTurnedOff,
                    is LocationPermissionDenied,
                    is Error,
                    -> true
                    else -> false
                }
            }
            is Uninitialized -> {
                return when (toState) {
                    is ReadyForSiteDetection,
                    is LocationPermissionDenied,
                    is BLETurnedOff,
                    -> true
                    else -> false
                }
            }
            is TimeOut -> {
                return when (toState) {
                    is ReadyForSiteDetection,
                    is EnabledSiteDetected,
                    is DisabledSiteDetected -> true
                    else -> false
                }
            }
            is WaitingForSiteDetection -> {
                return when (toState) {
                    is BLETurnedOff,
                    is GPSTurnedOff,
                    is LocationPermissionDenied,
                    is TimeOut,
                    is EnabledSiteDetected,
                    is DisabledSiteDetected,
                    is Error,
                    -> true
                    else -> false
                }
            }
            is EnabledSiteDetected -> {
                // When forceLoadSite is true, EnabledSiteDetected accepts no target at all, so the
                // state stays put. When it is false, only ExitedDetectedSite is allowed.
                return when (LorrilixSettings.from(ContextProvider.context).forceLoadSite) {
                    true -> false
                    false -> when (toState) {
                        is ExitedDetectedSite -> true
                        else -> false
                    }
                }
            }
            is DisabledSiteDetected -> {
                return when (toState) {
                    is ExitedDetectedSite,
                    is ReadyForSiteDetection,
                    -> true
                    else -> false
                }
            }
            is ExitedDetectedSite -> {
                // An exited site cannot jump straight to another detection; it must go back
                // through ReadyForSiteDetection first.
                return when (toState) {
                    is ReadyForSiteDetection,
                    is Error,
                    -> true
                    else -> false
                }
            }
            is BLETurnedOff -> {
                return when (toState) {
                    is ReadyForSiteDetection,
                    is GPSTurnedOff,
                    is LocationPermissionDenied,
                    -> true
                    else -> false
                }
            }
            is GPSTurnedOff -> {
                return when (toState) {
                    is ReadyForSiteDetection,
                    is BLETurnedOff,
                    is LocationPermissionDenied,
                    -> true
                    else -> false
                }
            }
            is LocationPermissionDenied -> {
                // A change from isPermanent false to true, with the same deniedPermission, is
                // accepted. An identical instance is rejected because the data-class equality
                // makes it equal to this.
                return when (toState) {
                    is LocationPermissionDenied -> toState != this // Only allow transitions between different LocationPermissionDenied states
                    is ReadyForSiteDetection,
                    is BLETurnedOff,
                    -> true
                    else -> false
                }
            }
            is Error -> {
                // An error state may move on to any other state
                return true
            }
        }
    }
}
