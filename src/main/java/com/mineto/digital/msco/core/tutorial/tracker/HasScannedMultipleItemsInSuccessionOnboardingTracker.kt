/*
 * Returns true from processEvent on the second completed scan with no scanner close in between,
 * and writes false to the multiple-scans preference so that wantsToTrackEvents then reports false.
 * The flag that links the two scans lives only in this instance.
 */
package com.mineto.digital.msco.core.tutorial.tracker

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.tutorial.TutorialEvent

class HasScannedMultipleItemsInSuccessionOnboardingTracker : BaseOnboardingTracker() {

    private var hasDetectedScanSinceCameraOpened = false

    override fun processEvent(event: TutorialEvent): Boolean {
        // Closing the scanner resets the run, so scans from separate scanner sessions never count
        // together.
        if (event == TutorialEvent.SCANNER_CLOSED) {
            hasDetectedScanSinceCameraOpened = false
        }

        if (event == TutorialEvent.SCAN_COMPLETED) {
            if (hasDetectedScanSinceCameraOpened) {
                PersistenceProvider.instance.putBool(R.string.prefs_multiple_scans_key, false)
                return true
            } else {
                hasDetectedScanSinceCameraOpened = true
            }
        }
        return false
    }

    override fun wantsToTrackEvents(): Boolean {
        return PersistenceProvider.instance.getBool(R.string.prefs_multiple_scans_key, true)
    }
}
