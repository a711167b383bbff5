/*
 * Tracks only until the scan button is first tapped: that event writes false to the open-scanner
 * preference, which wantsToTrackEvents reads with a default of true. processEvent always returns
 * false.
 */
package com.mineto.digital.msco.core.tutorial.tracker

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.tutorial.TutorialEvent

class ScannerOpenedOnboardingTacker : BaseOnboardingTracker() {

    override fun processEvent(event: TutorialEvent): Boolean {
        if (event == TutorialEvent.SCAN_BUTTON_TAPPED) {
            // Disable further tracking
            PersistenceProvider.instance.putBool(R.string.prefs_open_scanner_key, false)
        }
        return false
    }

    override fun wantsToTrackEvents(): Boolean {
        return PersistenceProvider.instance.getBool(R.string.prefs_open_scanner_key, true)
    }

}
