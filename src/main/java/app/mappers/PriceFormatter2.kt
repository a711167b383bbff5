/*
 * Formats a float with at most one fraction digit; 3.0 becomes 3.
 */
package app.mappers

import java.text.DecimalFormat

object PriceFormatter2 {
    private val formatter = DecimalFormat("0.#")

    fun format2(value: Float): String = formatter.format(value)
}
