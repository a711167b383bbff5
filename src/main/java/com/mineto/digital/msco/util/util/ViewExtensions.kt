@file:JvmName("ViewExtensions")

package com.mineto.digital.msco.util.util

import android.view.View

/**
 * If not already defined, generates a valid view ID and assign it as the view's ID.
 */
fun View.generateViewIdIfNeeded() {
    // An existing ID, from XML or set earlier, is kept; only views without one get a generated ID.
    if (id == View.NO_ID) {
        id = View.generateViewId()
    }
}
