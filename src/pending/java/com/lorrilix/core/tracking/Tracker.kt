/*
 * Receives tracking events from Track, one method per event kind.
 */
package com.lorrilix.core.tracking

interface Tracker {
    fun screenView(screenView: TrackingEvent.ScreenView)
    fun action(action: TrackingEvent.Action)
    fun state(state: TrackingEvent.State)
    fun timerStart(timer: TrackingEvent.Timer)
    fun timerEnd(timer: TrackingEvent.Timer)
}
