/*
 * Counts scanner openings and, once the count reaches two, sets a companion flag shared across
 * instances; it never reports a flow change.
 */
package com.lorrilix.core.tutorial.tracker

import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

class ScannerOpenedMultipleTimesTracker : BaseOnboardingTracker() {
    private var scannerOpenedCount: Int = 0
    private val targetScannerOpenCount: Int = 2

    override fun wantsToTrackEvents(): Boolean {
        return LorrilixSettings.from(ContextProvider.getContext()).getBool(StringResources.show_multiple_scans_onboarding, true)
    }

    override fun processEvent(event: TutorialEvent): Boolean {
        // The prefix increment runs only for SCANNER_OPEN because && short-circuits; e.g. the
        // second open makes the count 2 and sets the flag.
        if (event === TutorialEvent.SCANNER_OPEN && ++scannerOpenedCount >= targetScannerOpenCount) {
            hasOpenedScannerEnoughTimes = true
        }

        return false
    }

    companion object {
        /**
         * Process-wide and never reset in this class.
         */
        var hasOpenedScannerEnoughTimes: Boolean = false
    }
}
