/*
 * Forwards every tutorial event to the onboarding trackers that were active when this recorder was
 * created. A tracker is dropped for good once its processEvent returns true. Both overloads ignore
 * the source and info and always return false, so recording never counts as handling.
 */
package com.mineto.digital.msco.core.tutorial

import com.mineto.digital.msco.core.tutorial.tracker.BaseOnboardingTracker

class EventRecorder : TutorialEventListener {
    /**
     * Passes itself so each returned tracker gets this recorder attached.
     */
    private var activeOnboardingTrackers: MutableList<BaseOnboardingTracker> =
        OnboardingTrackerProvider().getActiveTrackers(this)

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // Finished trackers are collected first and removed after the loop, because removing from
        // the list while forEach iterates it would throw ConcurrentModificationException.
        val trackersToRemove = mutableListOf<BaseOnboardingTracker>()
        activeOnboardingTrackers.forEach {
            if (it.processEvent(tutorialEvent)) {
                trackersToRemove.add(it)
            }
        }
        activeOnboardingTrackers.removeAll(trackersToRemove)
        return false
    }

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean {
        val trackersToRemove = mutableListOf<BaseOnboardingTracker>()
        activeOnboardingTrackers.forEach {
            if (it.processEvent(tutorialEvent)) {
                trackersToRemove.add(it)
            }
        }
        activeOnboardingTrackers.removeAll(trackersToRemove)
        return false
    }
}
