/*
 * Converts dp to pixels from the display density of the given context, which defaults to
 * ContextProvider.context on each call.
 */
package com.lorrilix.util.util

import android.content.Context
import android.util.TypedValue

class ConverterUtils {
    companion object {
        @JvmStatic
        fun convertDpToPx(dp: Float, ctx: Context = ContextProvider.context) : Float =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                ctx.resources.displayMetrics
            )

        /**
         * The result is truncated, not rounded: 3 dp at density 1.5 gives 4.5, which becomes 4.
         */
        @JvmStatic
        fun convertDpToPx(dp: Int, ctx: Context = ContextProvider.context) : Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                ctx.resources.displayMetrics
            ).toInt()
    }
}
