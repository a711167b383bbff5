/*
 * Provides a process-wide singleton that fans each tracking event out to every registered Tracker.
 * Events go out synchronously, in the order the trackers were added.
 */
package com.lorrilix.core.tracking

class Track private constructor() {

    /**
     * A LinkedHashSet keeps registration order and drops a tracker already present by equals, so
     * adding one twice does not duplicate its events.
     */
    private val trackers: MutableSet<Tracker> = LinkedHashSet()

    companion object {
        @JvmStatic
        val instance = Track()

        /**
         * Register a tracker to the tracking system
         *
         * @param tracker A tracker to be added
         */
        @JvmStatic
        fun addTracker(tracker: Tracker) {
            instance.trackers.add(tracker)
        }

        @JvmStatic
        fun screenView(screenView: TrackingEvent.ScreenView) {
            // An exception from one tracker stops the loop, and trackers after it miss the event.
            instance.trackers.forEach {
                it.screenView(screenView)
            }
        }


        @JvmStatic
        fun action(action: TrackingEvent.Action) {
            instance.trackers.forEach {
                it.action(action)
            }
        }

        @JvmStatic
        fun state(state: TrackingEvent.State) {
            instance.trackers.forEach {
                it.state(state)
            }
        }

        @JvmStatic
        fun timerStart(timer: TrackingEvent.Timer) {
            instance.trackers.forEach {
                it.timerStart(timer)
            }
        }

        @JvmStatic
        fun timerEnd(timer: TrackingEvent.Timer) {
            instance.trackers.forEach {
                it.timerEnd(timer)
            }
        }
    }
}
