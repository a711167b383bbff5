/*
 * Checks a decimal amount as it is typed against the digit, minimum and maximum limits in an
 * AddToCartActionInfo, and tells the caller whether to accept it, replace it or show an error. The
 * checks run in a fixed order and the first one that matches returns. Rejections put previousInput
 * in replacementText so the field can be reset. Conversion to a scaled integer is delegated to
 * AddToCartActionInputFormatter. Messages come from string resources when ContextProvider supplies
 * a context; otherwise a fixed fallback text is used.
 */
package com.mineto.digital.msco.core.search.no_barcode.special_input

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.network.scanner.AddToCartActionInfo
import com.mineto.digital.msco.util.util.ContextProvider

object AddToCartActionInputValidator {

    /**
     * A valid result with only replacementText set means the text was normalized and should be
     * shown as given. value and valueText are set only when the whole input passed, with value
     * scaled by digitsAfterDecimalPoint.
     */
    data class Result(
        val isValid: Boolean,
        val replacementText: String? = null,
        val errorMessage: String? = null,
        val value: Int? = null,
        val valueText: String? = null
    )

    fun validate(
        charSequence: CharSequence?,
        previousInput: String?,
        info: AddToCartActionInfo
    ): Result {
        var text = charSequence.toString()
        /**
         * Once commas are turned into points here, every later check only needs to look for the
         * point.
         */
        text = AddToCartActionInputFormatter.cleanLocaleSpecificDecimalPoint(text)
        val context = ContextProvider.getContext()

        /**
         * A lone separator is completed to "0." and accepted without a value.
         */
        if (text.length == 1 && text.contains(AddToCartActionInputFormatter.formatStringDelimiter)) {
            text = "0$text"
            return Result(true, text)
        }

        /**
         * More than one separator can never form a number, so the edit is undone with an error.
         */
        if (text.length > 2) {
            val numberOfDecimalSeparator = text.filter { it == AddToCartActionInputFormatter.formatStringDelimiter }.length
            if (numberOfDecimalSeparator > 1) {
                return Result(
                    isValid = false,
                    replacementText = previousInput,
                    errorMessage = context?.getString(R.string.sc_weight_input_error_invalid_input) ?: "Ungültige Eingabe"
                )
            }
        }

        /**
         * A leading zero followed by another digit, such as "05", is rewritten to "0.5" when
         * decimals are allowed.
         */
        if (text.length == 2 && text.first() == '0' && !text.contains(AddToCartActionInputFormatter.formatStringDelimiter) && info.digitsAfterDecimalPoint > 0) {
            text = "0${AddToCartActionInputFormatter.formatStringDelimiter}${text[1]}"
            return Result(true, text)
        }

        /**
         * Without a separator every character is a whole-number digit, so more than
         * digitsBeforeDecimalPoint of them is too large.
         */
        if (text.length > info.digitsBeforeDecimalPoint && !text.contains(AddToCartActionInputFormatter.formatStringDelimiter)) {
            return Result(
                isValid = false,
                replacementText = previousInput,
                errorMessage = context?.getString(R.string.sc_fractional_quantity_amount_too_large) ?: "Ungültige Eingabe"
            )
        }

        /**
         * Items that allow no decimal places reject any separator.
         */
        if (text.contains(AddToCartActionInputFormatter.formatStringDelimiter) && info.digitsAfterDecimalPoint == 0) {
            return Result(
                isValid = false,
                replacementText = previousInput,
                errorMessage = context?.getString(R.string.sc_weight_input_error_invalid_input) ?: "Ungültige Eingabe"
            )
        }

        /**
         * Too many fractional digits are reverted silently, with no error message.
         */
        if (text.contains(AddToCartActionInputFormatter.formatStringDelimiter) && text.substringAfter(
                AddToCartActionInputFormatter.formatStringDelimiter
            ).length > info.digitsAfterDecimalPoint
        ) {
            return Result(
                false,
                replacementText = previousInput
            )
        }

        /**
         * The comparison uses scaled units: with 3 places, "12.5" becomes 12500, and unparseable
         * text counts as 0.
         */
        val desiredValue = AddToCartActionInputFormatter.convertInputToValue(text, info.digitsAfterDecimalPoint) ?: 0
        if (desiredValue > info.maxValue) {
            return Result(
                isValid = false,
                replacementText = previousInput,
                errorMessage = context?.getString(R.string.sc_fractional_quantity_amount_too_large) ?: "Ungültige Eingabe"
            )
        }

        // Horizontally scale to finest possible value (9999999.999 for example when using
        // 7 digits and 3 decimal points).
        val wholeTokenLength: Int = if (text.contains(AddToCartActionInputFormatter.formatStringDelimiter)) {
            // With a separator the whole part is taken as finished, so only the fraction can still
            // grow; e.g. "0.1" with 3 places is padded to length 4.
            text.substringBefore(AddToCartActionInputFormatter.formatStringDelimiter).length + info.digitsAfterDecimalPoint
        }
        else {
            // Without a separator, the user may still type more whole and fractional digits.
            info.digitsBeforeDecimalPoint + info.digitsAfterDecimalPoint
        }

        val normalizedInput = text.replace(".", "")
        /**
         * Padding with 9s gives the largest value the input can still reach. With 3 places and
         * minValue 100, "0.0" becomes 0099 = 99 and is rejected because no further digit can reach
         * the minimum, while "0.1" gives 0199 and passes.
         */
        val finestValue = normalizedInput.padEnd(wholeTokenLength, '9').toLong()
        /**
         * A finest value of 0, as with "0.000", is rejected even when minValue is 0.
         */
        if (finestValue < info.minValue || finestValue == 0L) {
            val errorMessage: String = if (info.minValue != 0) {
                // For the message, the minimum is formatted back to text and followed by the
                // item's unit, e.g. 100 with 3 places becomes "0.100".
                val minimumQuantity = "${AddToCartActionInputFormatter.convertValueToInput(info.minValue, info.digitsBeforeDecimalPoint, info.digitsAfterDecimalPoint)} ${info.humanReadableUnit}"
                context?.getString(R.string.sc_weight_input_error_too_low, minimumQuantity) ?: "Ungültige Eingabe"
            }
            else {
                context?.getString(R.string.sc_weight_input_error_invalid_input) ?: "Ungültige Eingabe"
            }

            return Result(
                isValid = false,
                replacementText = previousInput,
                errorMessage = errorMessage
            )
        }

        /**
         * Only this path sets value and valueText.
         */
        return Result(
            isValid = true,
            value = desiredValue,
            valueText = text
        )
    }
}
