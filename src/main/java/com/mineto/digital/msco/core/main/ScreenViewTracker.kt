/*
 * Single-method callback deciding whether a given screen view should be tracked.
 */
package com.mineto.digital.msco.core.main

import com.mineto.digital.msco.core.tracking.ScreenViewTrackable

fun interface ScreenViewTracker {

    fun shouldTrack(screenViewTrackable: ScreenViewTrackable): Boolean
}
