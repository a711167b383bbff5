/*
 * Accepts a service code only if it is non-empty, all digits, at least 13 characters long and
 * starts with 2059, 2088 or 2090. Checks run in that order and stop at the first failure.
 */
package app.servicecode

object ServiceCodeValidator {

    private val validPrefixes = listOf(2059, 2088, 2090)

    private fun hasMinLength(code: String): Boolean = code.length >= 13

    private fun startsWithValidPrefix(code: String): Boolean {
        for (prefix in validPrefixes) {
            if (code.startsWith(prefix.toString())) {
                return true
            }
        }
        return false
    }

    private fun isAllDigits(code: String): Boolean {
        if (code.isEmpty()) return false
        for (char in code) {
            // isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!char.isDigit()) return false
        }
        return true
    }

    fun isValid(code: String): Boolean {
        return isAllDigits(code) &&
                hasMinLength(code) &&
                startsWithValidPrefix(code)
    }
}
