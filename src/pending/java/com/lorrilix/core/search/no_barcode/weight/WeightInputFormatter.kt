/*
 * Converts a weight in kilograms, as the user typed it, into whole grams. A comma decimal mark is
 * first turned into a dot, and the text must parse as a double. The integer part is then read as
 * kilograms and the fraction part as grams.
 */
package com.lorrilix.core.search.no_barcode.weight

import logging.Logger

object WeightInputFormatter {

    const val weightFormatStringDelimiter = '.'

    fun cleanLocaleSpecificDecimalPoint(input: String): String {
        return input.replace(',', weightFormatStringDelimiter)
    }

    fun getWeightInGrams(weightString: String): Int? {
        val cleanString = cleanLocaleSpecificDecimalPoint(weightString)

        // Parsing as a double only checks the input; the result is built from the digit strings
        // below. For example, "1,25" becomes "1.25", which gives 1000 plus "250", so 1250 grams.
        if (cleanString.toDoubleOrNull() == null) {
            Logger.e("Tried to convert '$weightString' to weight in grams, but '$weightString' is not a valid double value.")
            return null
        }

        val split = cleanString.split(weightFormatStringDelimiter)

        var weight = 0

        // split[0] are the kilograms completely preserved
        weight += (split[0].toIntOrNull() ?: 0) * 1000

        // split[1] are the grams
        if (split.size > 1) {
            var grams = split[1]

            if (grams.length > 3) {
                Logger.e("Input to weight formatter has more than 3 digits precision ($weightString). The precision will be cut off at 3 digits.")

                // Extra fraction digits are cut off, not rounded, so "1.2349" gives 1234 grams.
                grams = grams.substring(0, 3)
            }

            // Example split[1] is "5" which means 50/100 of a kilogram, so append zeros to make it 500 grams
            grams = grams.padEnd(3, '0')

            weight += grams.toIntOrNull() ?: 0
        }

        return weight
    }
}
