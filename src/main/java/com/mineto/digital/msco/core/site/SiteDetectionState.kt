package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.util.resource.ResourceError

import kotlin.NoWhenBranchMatchedException

/**
 * Defines all possible states that can occur with regards to site detection
 */
sealed class SiteDetectionState {
  // No states before this
  object Uninitialized : SiteDetectionState()

  // Ready for site detection
  object ReadyForSiteDetection : SiteDetectionState()

  // Location permission was denied
  data class LocationPermissionDenied(
      val deniedPermission: DeniedLocationPermission,
      val isPermanent: Boolean
  ) : SiteDetectionState()

  // Bluetooth is turned off
  object BLETurnedOff : SiteDetectionState()

  // GPS is turned off
  object GPSTurnedOff : SiteDetectionState()

  // Waiting for a site to be detected, after which time the site detection should time out
  object WaitingForSiteDetection : SiteDetectionState()

  // Waiting for site detection timed out
  object TimeOut : SiteDetectionState()

  // Enabled site detected
  data class EnabledSiteDetected(val site: Site) : SiteDetectionState()

  // Disabled site detected
  data class DisabledSiteDetected(val site: Site) : SiteDetectionState()

  // Exited the detected site
  data class ExitedDetectedSite(val site: Site) : SiteDetectionState()

  /**
   * The error may be null. canTransitionTo lets Error move to any state, including Uninitialized
   * and Error itself.
   */
  data class Error(val error: ResourceError?) : SiteDetectionState()


  /**
   * Should check if ([toState]) is a valid state that can be transitioned to from ([this]) current state.
   * Implement all possible states from all possible states.
   */
  fun canTransitionTo(toState: SiteDetectionState): Boolean {
    /**
     * The first matching branch wins. Objects are matched with ==, data classes with is. Object
     * states can never move to themselves, so a repeated state such as BLETurnedOff to
     * BLETurnedOff is refused. The else branch is reached only if a new subclass has no branch
     * above.
     */
    return when {
      // Uninitialized can go to ReadyForSiteDetection, LocationPermissionDenied or BLETurnedOff
      this == Uninitialized -> toState is ReadyForSiteDetection
          || toState is LocationPermissionDenied
          || toState is BLETurnedOff // edge case

      // From LocationPermissionDenied, ReadyForSiteDetection and BLETurnedOff are valid states
      // Otherwise check if the LocationPermissionDenied state has changed
      this is LocationPermissionDenied -> {
        // Data class equality compares both fields. So LocationPermissionDenied with isPermanent
        // false may move to one with isPermanent true, but an identical state is refused.
        when (toState) {
          is LocationPermissionDenied -> toState != this
          else -> toState is ReadyForSiteDetection || toState is BLETurnedOff
        }
      }

      // If BLE is turned off, ReadyForSiteDetection, GPSTurnedOff or LocationPermissionDenied are valid states
      this == BLETurnedOff -> toState is ReadyForSiteDetection
          || toState is GPSTurnedOff
          || toState is LocationPermissionDenied

      // If GPS is turned off, ReadyForSiteDetection, BLETurnedOff or LocationPermissionDenied are valid states
      this == GPSTurnedOff -> toState is ReadyForSiteDetection
          || toState is BLETurnedOff
          || toState is LocationPermissionDenied

      // ReadyForSiteDetection state can only go to WaitingForSiteDetection
      // or any failure state
      this == ReadyForSiteDetection -> toState is Error
          || toState is WaitingForSiteDetection
          || toState is BLETurnedOff
          || toState is GPSTurnedOff
          || toState is LocationPermissionDenied

      // WaitingForSiteDetection state can either EnabledSiteDetected, DisabledSiteDetected
      // or any of the failure states or TimeOut
      this == WaitingForSiteDetection -> toState is Error
          || toState is BLETurnedOff
          || toState is GPSTurnedOff
          || toState is LocationPermissionDenied
          || toState is TimeOut
          || toState is DisabledSiteDetected
          || toState is EnabledSiteDetected

      // TimeOut state can go to EnabledSiteDetected, DisabledSiteDetected or
      // ReadyForSiteDetection
      this == TimeOut -> toState is ReadyForSiteDetection
          || toState is EnabledSiteDetected
          || toState is DisabledSiteDetected

      // EnabledSiteDetected can only go to ExitedDetectedSite
      this is EnabledSiteDetected -> toState is ExitedDetectedSite

      // DisabledSiteDetected can either go to ExitedDetectedSite, and
      // restart the flow directly from the ReadyForSiteDetection state
      this is DisabledSiteDetected -> toState is ExitedDetectedSite
          || toState is ReadyForSiteDetection

      // ExitedDetectedSite state can either go to ReadyForSiteDetection or Error
      this is ExitedDetectedSite -> toState is ReadyForSiteDetection
          || toState is Error

      // Error can go to any state
      this is Error -> true

      // All states are covered above
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
