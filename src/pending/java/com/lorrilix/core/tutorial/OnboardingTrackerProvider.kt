/*
 * Builds the starting tracker list for an EventRecorder. Only trackers whose wantsToTrackEvents is
 * true are kept, and each kept tracker is given the recorder before it is returned.
 */
package com.lorrilix.core.tutorial

import com.lorrilix.core.tutorial.tracker.BaseOnboardingTracker
import com.lorrilix.core.tutorial.tracker.HasScannedMultipleItemsInSuccessionOnboardingTracker
import com.lorrilix.core.tutorial.tracker.ScannerOpenedMultipleTimesTracker
import com.lorrilix.core.tutorial.tracker.ScannerOpenedOnboardingTacker

class OnboardingTrackerProvider {

    /**
     * Fresh tracker instances are created for each provider, so each EventRecorder gets its own
     * trackers.
     */
    private val knownTrackers = mutableListOf<BaseOnboardingTracker>(
            HasScannedMultipleItemsInSuccessionOnboardingTracker(),
            ScannerOpenedOnboardingTacker(),
            ScannerOpenedMultipleTimesTracker()
    )

    fun getActiveTrackers(eventRecorder: EventRecorder): MutableList<BaseOnboardingTracker> {
        val activeTrackers = arrayListOf<BaseOnboardingTracker>()
        for (tracker in knownTrackers) {
            // A tracker that declines here is never given the recorder and never receives events.
            if (tracker.wantsToTrackEvents()) {
                tracker.setEventRecorder(eventRecorder)
                activeTrackers.add(tracker)
            }
        }
        return activeTrackers
    }
}
