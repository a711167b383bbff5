/*
 * Stateless input checks that return a ValidationResult: a length limit measured after trimming,
 * and a shape test for phone numbers.
 */
package validation

import android.text.TextUtils
import ui.input.LengthValidationResult
import ui.input.PatternValidationResult
import ui.input.ValidationResult

object InputValidators {

    /**
     * A leading +, 0 or ( must be followed by six or more digits, spaces, slashes, parentheses or
     * hyphens. For example, "+31 6 1234" passes and "612345678" fails.
     */
    private val PHONE_PATTERN = "^(?:[+0(])[\\d\\s\\/\\(\\)-]{6,}$".toRegex()

    fun validateLength(message: String, maxLength: Int): ValidationResult {
        val textLength = TextUtils.getTrimmedLength(message)
        return if (textLength > maxLength) LengthValidationResult.TooLong else ValidationResult.Valid
    }

    fun validatePhone(value: String): ValidationResult {
        return if (value.matches(PHONE_PATTERN)) ValidationResult.Valid else PatternValidationResult.Invalid
    }
}
