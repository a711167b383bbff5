package com.mineto.digital.msco.core.tracking

import kotlin.jvm.JvmStatic

/**
 * Tracking wrapper class. Remember that the static methods need to be accessed form Java code.
 * This class holds internally a set of [Tracker]s.
 */
class Track private constructor() {

    /**
     * This is a set, so a tracker equal to one already added is kept once, and dispatch follows
     * insertion order. Trackers must not be added from inside a tracker callback while this set is
     * being iterated.
     */
    private val trackers = mutableSetOf<Tracker>()



    companion object {

        // The only instance, since the constructor is private.
        @JvmStatic internal val instance = Track()



        /**
         * Adds an additional [Tracker] to this [Track]. Can be called with different [Tracker]'s.
         * @param tracker The [Tracker] to add.
         */
        @JvmStatic fun addTracker(tracker: Tracker) {
            // Registration is permanent; no removal is offered here.
            instance.trackers += tracker
        }

        /**
         * Pass any tracking [TrackingEvent] here.
         * Any [TrackingEvent.Action] is route to [Tracker.action]. Use this to track
         * user interaction with any menu element on the screen.
         * @param action The occurred [TrackingEvent.Action].
         */
        @JvmStatic fun action(action: TrackingEvent.Action) {
            // With no trackers the event is dropped. A tracker that throws stops the trackers
            // after it from getting the event.
            instance.trackers.forEach { it.action(action) }
        }

        /**
         * Start a timer here.
         * Any [TrackingEvent.Timer] is route to [Tracker.timerStart].
         * @param timer The [TrackingEvent] object to start
         */
        @JvmStatic internal fun timerStart(timer: TrackingEvent.Timer) {
            instance.trackers.forEach { it.timerStart(timer) }
        }

        /**
         * Stops a timer here.
         * Any [TrackingEvent.Timer] is route to [Tracker.timerEnd].
         * @param timer The [TrackingEvent] object to stop
         */
        @JvmStatic internal fun timerEnd(timer: TrackingEvent.Timer) {
            instance.trackers.forEach { it.timerEnd(timer) }
        }

        /**
         * Track any [TrackingEvent.ScreenView] state change here.
         * A [TrackingEvent.ScreenView] is route to [Tracker.screenView].
         * @param screenView The [TrackingEvent] object to use
         */
        @JvmStatic internal fun screenView(screenView: TrackingEvent.ScreenView) {
            instance.trackers.forEach { it.screenView(screenView) }
        }

        /**
         * Track any [TrackingEvent.State] here.
         * A [TrackingEvent.State] is route to [Tracker.state].
         * Use this to track state changes of any service, hardware or library.
         * @param state The [TrackingEvent] object to use
         */
        @JvmStatic internal fun state(state: TrackingEvent.State) {
            instance.trackers.forEach { it.state(state) }
        }

    }

}
