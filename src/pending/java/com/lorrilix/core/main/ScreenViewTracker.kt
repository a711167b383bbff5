package com.lorrilix.core.main

import com.lorrilix.core.tracking.ScreenViewTrackable

/**
 * Used to determine whether an event should be reported or if its reporting should be suppressed.
 */
interface ScreenViewTracker {

    /**
     * Returns true to report the screen view and false to suppress it.
     */
    fun shouldTrack(screenViewTrackable: ScreenViewTrackable): Boolean
}
