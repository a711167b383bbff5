/*
 * Converts density-independent pixels to screen pixels with the display metrics of the given
 * context, by default the app-wide one.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.util.TypedValue

class ConverterUtils {

    companion object {

        @JvmStatic
        fun convertDpToPx(dp: Float, ctx: Context = ContextProvider.context) =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.resources.displayMetrics)

        /**
         * Truncates toward zero: at density 1.5, 3 dp is 4.5 px and returns 4.
         */
        @JvmStatic
        fun convertDpToPx(dp: Int, ctx: Context = ContextProvider.context) =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                ctx.resources.displayMetrics
            ).toInt()
    }
}
