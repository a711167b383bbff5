/*
 * Counts scanner-open events in each instance and, from the second one on, sets a companion flag
 * shared by every instance. processEvent always returns false, and this class never resets the
 * count or the flag.
 */
package com.mineto.digital.msco.core.tutorial.tracker

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.tutorial.TutorialEvent

class ScannerOpenedMultipleTimesTracker : BaseOnboardingTracker() {

    // number of times the scanner must be opened before the flag is set
    private val targetScannerOpenCount = 2
    private var scannerOpenedCount = 0

    override fun processEvent(event: TutorialEvent): Boolean {
        if (event == TutorialEvent.SCANNER_OPEN) {
            scannerOpenedCount++

            if (scannerOpenedCount >= targetScannerOpenCount) {
                hasOpenedScannerEnoughTimes = true
            }
        }
        return false
    }

    override fun wantsToTrackEvents(): Boolean {
        // Reads the multiple-scans preference key, the same key the scan-succession tracker sets
        // to false.
        return PersistenceProvider.instance.getBool(R.string.prefs_multiple_scans_key, true)
    }

    companion object {
        var hasOpenedScannerEnoughTimes: Boolean = false
    }

}
