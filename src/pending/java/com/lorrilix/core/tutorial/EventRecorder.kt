/*
 * Passes each tutorial event to the onboarding trackers that are still active, and drops every
 * tracker whose processEvent returns true, so that tracker sees no later events. The tracker list
 * is filled once from OnboardingTrackerProvider when the recorder is built, and it can be changed
 * afterwards with add and remove. Both handleEvent overloads ignore the source and the info map,
 * and both always return false.
 */
package com.lorrilix.core.tutorial

import com.lorrilix.core.tutorial.tracker.BaseOnboardingTracker

class EventRecorder: TutorialEventListener {

    private var activeOnboardingTrackers = OnboardingTrackerProvider().getActiveTrackers(this)

    fun addOnboardingTracker(tracker: BaseOnboardingTracker) {
        activeOnboardingTrackers.add(tracker)
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        val fulfilledTrackers = arrayListOf<BaseOnboardingTracker>()
        for (tracker in activeOnboardingTrackers) {
            if (tracker.processEvent(tutorialEvent)) {
                fulfilledTrackers.add(tracker)
            }
        }
        // Fulfilled trackers are collected first and removed after the loop, because removing them
        // during iteration would modify the list while it is being iterated.
        activeOnboardingTrackers.removeAll(fulfilledTrackers)
        return false
    }

    fun removeOnboardingTracker(tracker: BaseOnboardingTracker) {
        activeOnboardingTrackers.remove(tracker)
    }

    override fun handleEvent(
            tutorialSource: TutorialSource,
            tutorialEvent: TutorialEvent,
            info: Map<TutorialEventInfoKey, Any?>
    ): Boolean {
        val fulfilledTrackers = arrayListOf<BaseOnboardingTracker>()
        for (tracker in activeOnboardingTrackers) {
            if (tracker.processEvent(tutorialEvent)) {
                fulfilledTrackers.add(tracker)
            }
        }
        activeOnboardingTrackers.removeAll(fulfilledTrackers)
        return false
    }
}
