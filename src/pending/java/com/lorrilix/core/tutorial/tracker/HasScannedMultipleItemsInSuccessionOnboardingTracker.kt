/*
 * Detects a second completed scan within one scanner session and then turns off the multiple-scans
 * onboarding setting. A session flag is cleared when the scanner closes and set on every completed
 * scan, so only a scan that follows another before a close counts. Tracking is wanted while that
 * stored setting is true, which is its default.
 */
package com.lorrilix.core.tutorial.tracker

import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

class HasScannedMultipleItemsInSuccessionOnboardingTracker : BaseOnboardingTracker() {
    private var hasDetectedScanSinceCameraOpened = false

    override fun wantsToTrackEvents(): Boolean {
        return LorrilixSettings.from(ContextProvider.getContext()).getBool(StringResources.show_multiple_scans_onboarding, true)
    }

    override fun processEvent(event: TutorialEvent): Boolean {
        var tutorialFlowModified = false

        if (event === TutorialEvent.SCANNER_CLOSED) {
            hasDetectedScanSinceCameraOpened = false
        }

        if (event === TutorialEvent.SCAN_COMPLETED) {
            if (hasDetectedScanSinceCameraOpened) {
                LorrilixSettings.from(ContextProvider.getContext()).putBool(StringResources.show_multiple_scans_onboarding, false)
                // Returning true tells the caller the tutorial flow changed.
                tutorialFlowModified = true
            }
            hasDetectedScanSinceCameraOpened = true
        }

        return tutorialFlowModified
    }
}
