/*
 * Gives an animatable corner-radius property for the animated view's GradientDrawable background,
 * not the receiver; other backgrounds read as 0 and ignore writes.
 */
package com.mineto.digital.msco.util.util

import at.wirecube.additiveanimations.helper.FloatProperty
import android.graphics.drawable.GradientDrawable
import android.view.View

val GradientDrawable.cornerRadiusProperty: FloatProperty<View>
    get() = FloatProperty.create(
            "cornerRadiusProperty",
            { view -> ((view as View).background as? GradientDrawable)?.cornerRadius ?: 0f },
            { view, cornerRadius -> ((view as View).background as? GradientDrawable)?.cornerRadius = cornerRadius })
