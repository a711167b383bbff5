/*
 * Base tracker whose defaults opt out of event tracking and make processEvent return false for
 * every event.
 */
package com.mineto.digital.msco.core.tutorial.tracker

import com.mineto.digital.msco.core.tutorial.EventRecorder
import com.mineto.digital.msco.core.tutorial.TutorialEvent

open class BaseOnboardingTracker {
    var eventRecorder: EventRecorder? = null
    open fun wantsToTrackEvents(): Boolean = false

    open fun processEvent(event: TutorialEvent): Boolean = false
}
