/*
 * Holds one fresh instance of each of three onboarding tracker types. On request, it returns only
 * those whose wantsToTrackEvents is true, attaching the given EventRecorder to each one it
 * returns.
 */
package com.mineto.digital.msco.core.tutorial

import com.mineto.digital.msco.core.tutorial.tracker.BaseOnboardingTracker
import com.mineto.digital.msco.core.tutorial.tracker.HasScannedMultipleItemsInSuccessionOnboardingTracker
import com.mineto.digital.msco.core.tutorial.tracker.ScannerOpenedMultipleTimesTracker
import com.mineto.digital.msco.core.tutorial.tracker.ScannerOpenedOnboardingTacker

class OnboardingTrackerProvider {
    private val knownTrackers: MutableList<BaseOnboardingTracker> = mutableListOf(
        HasScannedMultipleItemsInSuccessionOnboardingTracker(),
        ScannerOpenedOnboardingTacker(),
        ScannerOpenedMultipleTimesTracker()
    )

    fun getActiveTrackers(eventRecorder: EventRecorder): MutableList<BaseOnboardingTracker> {
        // fold fills a new list, leaving knownTrackers unchanged; trackers that decline keep
        // whatever eventRecorder they already had.
        return knownTrackers.fold(mutableListOf()) { acc, tracker ->
            if (tracker.wantsToTrackEvents()) {
                tracker.eventRecorder = eventRecorder
                acc.add(tracker)
            }
            acc
        }
    }
}
