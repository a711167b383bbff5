@file:JvmName("ViewExtensions")

package com.mineto.digital.msco.util.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import at.wirecube.additiveanimations.helper.FloatProperty

/**
 * If not already defined, generates a valid view ID and assign it as the view's ID.
 */
fun View.generateViewIdIfNeeded() {
    // An existing ID, from XML or set earlier, is kept; only views without one get a generated ID.
    if (id == View.NO_ID) {
        id = View.generateViewId()
    }
}

/**
 * Animatable corner radius of [drawable]; the animated view only drives it.
 */
fun getCornerRadiusProperty(drawable: GradientDrawable): FloatProperty<View> =
    FloatProperty.create("cornerRadius", { drawable.cornerRadius }, { _, value -> drawable.cornerRadius = value })
