package app.address.text

import ui.input.ValidationResult
import validation.InputValidators

/**
 * The address form's check of the contact phone number: a missing number, or one the app's phone
 * pattern does not take (InputValidators.validatePhone), is invalid.
 */
object ContactValidator {
    fun isInvalid(phoneNumber: PhoneNumber?): Boolean =
        phoneNumber == null || InputValidators.validatePhone(phoneNumber.value) != ValidationResult.Valid
}
