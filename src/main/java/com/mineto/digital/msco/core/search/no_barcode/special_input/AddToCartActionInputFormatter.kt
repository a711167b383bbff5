/*
 * Converts between decimal amounts typed as text and integers scaled by a fixed number of decimal
 * places, so 1.5 with three places is 1500 and back. Commas are first turned into points, so the
 * point is the only separator that parsing and formatting have to handle.
 */
package com.mineto.digital.msco.core.search.no_barcode.special_input

import timber.log.Timber
import kotlin.math.pow

object AddToCartActionInputFormatter {

    const val formatStringDelimiter = '.'

    fun cleanLocaleSpecificDecimalPoint(input: String): String = input.replace(',', '.')

    /**
     * Returns null when the text is not a number; otherwise the whole part times 10^precision plus
     * the fraction, e.g. "1,25" with precision 3 gives 1000 + 250 = 1250.
     */
    fun convertInputToValue(input: String, precision: Int): Int? {
        val cleanInput = cleanLocaleSpecificDecimalPoint(input)
        if (cleanInput.toDoubleOrNull() == null) {
            Timber.e("Tried to convert '$input' to value, but '$input' is not a valid double value.")
            return null
        }
        val tokens = cleanInput.split(formatStringDelimiter)
        // An empty whole part, as in ".5", counts as 0.
        val digitsBeforeDecimalPoint = tokens[0].toIntOrNull() ?: 0
        var value = digitsBeforeDecimalPoint * 10.0.pow(precision.toDouble()).toInt()
        if (tokens.size > 1) {
            // Extra fractional digits are truncated, not rounded: "2.3456" at precision 3 gives
            // 2345, and with precision 0 the fraction is dropped entirely.
            val digitsAfterDecimalPoint = if (tokens[1].length > precision) {
                Timber.e("Input to value formatter has more than $precision digits precision ($input). The precision will be cut off at $precision digits.")
                tokens[1].substring(0, precision)
            }
            else {
                tokens[1]
            }
            // Right-padding puts the typed fraction into units of the last place, so "5" becomes
            // "500" at precision 3.
            value += digitsAfterDecimalPoint.padEnd(precision, '0').toIntOrNull() ?: 0
        }
        return value
    }

    /**
     * Inverse of convertInputToValue: a point goes before the last digitsAfterDecimalPoint digits,
     * e.g. 1500 with 3 places gives "1.500".
     */
    fun convertValueToInput(value: Int, digitsBeforeDecimalPoint: Int, digitsAfterDecimalPoint: Int): String {
        var valueString = value.toString()

        if (valueString.length > digitsBeforeDecimalPoint + digitsAfterDecimalPoint) {
            valueString = valueString.substring(0, digitsBeforeDecimalPoint + digitsAfterDecimalPoint)
        }

        // Short values get leading zeros so that at least one digit sits before the point: 5 with
        // 3 places becomes "0005" and then "0.005".
        if (valueString.length <= digitsAfterDecimalPoint) {
            valueString = valueString.padStart(digitsAfterDecimalPoint + 1, '0')
        }

        // With zero decimal places the digits are returned without a point.
        if (digitsAfterDecimalPoint != 0) {
            val leftSide = valueString.substring(0, valueString.length - digitsAfterDecimalPoint)
            val rightSide = valueString.substring(valueString.length - digitsAfterDecimalPoint)

            valueString = "$leftSide.$rightSide"
        }

        return valueString
    }
}
