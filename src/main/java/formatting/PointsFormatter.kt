package formatting

import java.text.NumberFormat
import java.util.Locale

/**
 * Groups a points count by thousands, e.g. "12500" as "12.500". A value that is not a whole number
 * is returned as it is.
 */
object PointsFormatter {
    fun format(value: String): String =
        value.trim().toLongOrNull()?.let { NumberFormat.getIntegerInstance(Locale.GERMANY).format(it) } ?: value
}
