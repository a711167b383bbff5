package com.mineto.digital.msco.util.util

import a3.c_2
import android.graphics.drawable.GradientDrawable
import android.view.View

val GradientDrawable.cornerRadiusProperty: c_2
    get() = c_2.a(
            "cornerRadiusProperty",
            { view -> ((view as View).background as? GradientDrawable)?.cornerRadius ?: 0f },
            { view, cornerRadius -> ((view as View).background as? GradientDrawable)?.cornerRadius = cornerRadius })
