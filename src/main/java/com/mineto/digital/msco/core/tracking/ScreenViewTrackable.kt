package com.mineto.digital.msco.core.tracking

/**
 * A screen (fragment, view or controller) that tracks its own screen view when it is shown.
 */
interface ScreenViewTrackable {
    fun onTrackScreen()
}
