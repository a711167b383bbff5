package com.mineto.digital.msco.core.support.ui.helper

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent pixels to whole screen pixels of the given context's display.
 */
object DpConverter {
    @JvmStatic
    fun convertDpToPx(dp: Float, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
