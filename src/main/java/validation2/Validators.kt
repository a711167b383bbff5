package validation2

import app.click.debounce.yearsSince
import app.mappers.DateTimeParser

/**
 * Pure validation logic with no Android framework dependencies.
 */
internal object Validators {

    /**
     * Upper-case only: country letters, two check digits, then 1 to 30 letters or digits.
     */
    private val IBAN_PATTERN = Regex("^[A-Z]{2}\\d{2}[A-Z\\d]{1,30}$")

    fun isBirthdayInRange(birthday: String, min: Int, max: Int): Boolean {
        return try {
            val date = DateTimeParser.parseLocalDate(birthday, DateTimeParser.dotDateFormatter())
            // Bounds are inclusive; unparsable dates give false.
            date.yearsSince in min..max
        } catch (e: Exception) { false }
    }

    fun isValidIban(iban: String): Boolean {
        // Only spaces are stripped; tabs or dashes fail the pattern.
        val cleaned = iban.trim().replace(" ", "")
        if (!IBAN_PATTERN.matches(cleaned)) return false
        val rearranged = (cleaned.substring(4) + cleaned.substring(0, 4)).toCharArray()
        // Mod-97 check: each base-36 digit is appended to the running remainder
        // (letters take two decimal places, digits one).
        val checksum = rearranged.map { it.code }
                .fold(0) { acc, code ->
                    val value = code.toChar().toString().toInt(36)
                    ((if (value >= 10) 100 else 10) * acc + value) % 97
                }
        // A valid IBAN leaves remainder 1.
        return checksum == 1
    }
}
