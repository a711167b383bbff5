/*
 * Shows a birthday text field that revalidates on every edit and shows the first failing rule as
 * its error text. Each edit goes to the caller first, then validateBirthday checks blankness,
 * dot-date format, calendar validity and age range in that order, returning a string resource id
 * that the composable resolves.
 */
package app.checkout.directdebit

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.mappers.DateTimeParser
import resources.StringIds
import de.mineto.app.style.view.input.InputField
import validation2.Validators

@Composable
fun BirthdayInputField(
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    value: String? = null,
    onDone: KeyboardActionScope.() -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done)
) {
    // Starts as null, so no error shows until the first edit, even when the initial value is blank
    // or invalid.
    var errorId by remember { mutableStateOf<Int?>(null) }

    InputField(
        value = value,
        onTextChanged = {
            onTextChanged(it)
            errorId = validateBirthday(it)
        },
        label = stringResource(StringIds.birthdayLabel),
        modifier = modifier,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = onDone),
        error = errorId?.let { stringResource(it) }
    )
}

// Returns the string resource id of the validation error, or null when the input is valid.
fun validateBirthday(value: String?): Int? {
    return if (value.isNullOrBlank()) {
        StringIds.birthdayEmptyError
    } else {
        // The order matters because only the first failing check is reported, so a well-formed but
        // nonexistent date yields the invalid-date error, never the age error.
        when {
            !DateTimeParser.matchesDotDateFormat(value) -> StringIds.birthdayFormatError
            !DateTimeParser.isValidDate(value) -> StringIds.birthdayInvalidError
            !Validators.isBirthdayInRange(value, 18, 125) -> StringIds.birthdayAgeError
            else -> null
        }
    }
}
