/*
 * Converts between dp and pixels using the system display metrics rather than an activity's,
 * truncating toward zero.
 */
package com.mineto.digital.msco.util.util

import android.content.res.Resources
import android.util.TypedValue

object DensityUtils {
    fun dpToPx(dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics)
        .toInt()

    /**
     * Divides by density and truncates: 3 px at density 2 gives 1.
     */
    fun pxToDp(px: Float): Int = (px / Resources.getSystem().displayMetrics.density)
        .toInt()
}
