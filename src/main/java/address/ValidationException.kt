/*
 * Carries validation messages per field, keyed by ValidationError, and sets no exception message
 * of its own.
 */
package address

class ValidationException(
    val violations: Map<ValidationError, String>,
) : Exception()
