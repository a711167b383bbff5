/*
 * Base onboarding tracker: by default it declines to track events and reports that no event
 * changed the tutorial flow.
 */
package com.lorrilix.core.tutorial.tracker

import com.lorrilix.core.tutorial.EventRecorder
import com.lorrilix.core.tutorial.TutorialEvent

open class BaseOnboardingTracker {
    var eventRecorder: EventRecorder? = null

    open fun processEvent(event: TutorialEvent): Boolean {
        return false
    }

    open fun wantsToTrackEvents(): Boolean {
        return false
    }
}
