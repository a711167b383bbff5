package util

import android.content.Context
import android.util.TypedValue

object DensityUtils {
    /** [dp] in pixels at [context]'s display density, truncated. */
    fun dpToPx(dp: Int, context: Context): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}
