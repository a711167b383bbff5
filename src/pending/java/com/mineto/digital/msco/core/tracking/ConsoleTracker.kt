package com.mineto.digital.msco.core.tracking

import dock.DockViewModel

/**
 * Helper [Tracker] which logs to the console.
 */
class ConsoleTracker : Tracker {

    /**
     * Each hook writes one line tagged with the event kind. The details come from the event's
     * toString.
     */
    override fun action(action: TrackingEvent.Action) {
        DockViewModel.logger.log("Tracking Action: $action")
    }

    override fun screenView(screenView: TrackingEvent.ScreenView) {
        DockViewModel.logger.log("Tracking ScreenView: $screenView")
    }

    override fun state(state: TrackingEvent.State) {
        DockViewModel.logger.log("Tracking State: $state")
    }

    override fun timerEnd(timer: TrackingEvent.Timer) {
        DockViewModel.logger.log("Tracking Timer End: $timer")
    }

    override fun timerStart(timer: TrackingEvent.Timer) {
        DockViewModel.logger.log("Tracking Timer Start: $timer")
    }

}
