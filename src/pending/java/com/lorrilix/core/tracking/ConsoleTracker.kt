/*
 * Writes every tracking event to Logger with a label for its kind, relying on each event's string
 * form.
 */
package com.lorrilix.core.tracking

import logging.Logger

class ConsoleTracker : Tracker {

    override fun screenView(screenView: TrackingEvent.ScreenView) {
        Logger.log("Tracking ScreenView: $screenView")
    }

    override fun action(action: TrackingEvent.Action) {
        Logger.log("Tracking Action: $action")
    }

    override fun state(state: TrackingEvent.State) {
        Logger.log("Tracking State: $state")
    }

    override fun timerStart(timer: TrackingEvent.Timer) {
        Logger.log("Tracking Timer Start: $timer")
    }

    override fun timerEnd(timer: TrackingEvent.Timer) {
        Logger.log("Tracking Timer End: $timer")
    }
}
