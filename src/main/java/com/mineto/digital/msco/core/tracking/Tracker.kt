package com.mineto.digital.msco.core.tracking

/**
 * Interface for tracking implementations.
 * Add tracking implementation by calling [Track.addTracker].
 */
interface Tracker {

    /**
     * Every hook must be implemented. Trackers ignore event kinds they do not need with empty
     * bodies.
     */
    fun action(action: TrackingEvent.Action)
    fun screenView(screenView: TrackingEvent.ScreenView)
    fun state(state: TrackingEvent.State)
    fun timerEnd(timer: TrackingEvent.Timer)
    fun timerStart(timer: TrackingEvent.Timer)

}
