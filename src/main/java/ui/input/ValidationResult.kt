package ui.input

/**
 * The outcome of checking one input value: Valid, or the reason it failed.
 */
interface ValidationResult {
    data object Valid : ValidationResult
}

sealed class LengthValidationResult : ValidationResult {
    data object TooLong : LengthValidationResult()
}

sealed class PatternValidationResult : ValidationResult {
    data object Invalid : PatternValidationResult()
}
