/*
 * Writes each tracking event to Logger as one line, prefixed with its kind and showing the event's
 * toString. Registered through Track.addTracker, it logs every event next to any other trackers.
 */
package com.mineto.digital.msco.core.tracking

import logging.Logger

/**
 * Helper [Tracker] which logs to the console.
 */
class ConsoleTracker : Tracker {

    override fun action(action: TrackingEvent.Action) {
        Logger.log("Tracking Action: $action")
    }

    override fun screenView(screenView: TrackingEvent.ScreenView) {
        Logger.log("Tracking ScreenView: $screenView")
    }

    override fun state(state: TrackingEvent.State) {
        Logger.log("Tracking State: $state")
    }

    override fun timerEnd(timer: TrackingEvent.Timer) {
        Logger.log("Tracking Timer End: $timer")
    }

    override fun timerStart(timer: TrackingEvent.Timer) {
        Logger.log("Tracking Timer Start: $timer")
    }

}
