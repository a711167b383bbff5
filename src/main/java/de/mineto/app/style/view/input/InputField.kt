/*
 * Renders a multi-line, themed Material 3 text field with a label, an optional animated error
 * message and a delete button that clears the input. The field keeps its own TextFieldValue state,
 * so cursor and selection stay here and the caller only receives plain text through onTextChanged.
 * Typing and the delete button both go through one update lambda that stores the new value first
 * and then reports its text. Local focus tracking, the text and the enabled flag together decide
 * whether the delete button fades in.
 */
package de.mineto.app.style.view.input

import androidx.compose.foundation.focusable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.animation.FadeInFadeOutAnimation

/**
 * A null or blank error counts as no error: isError stays false and the supporting text is hidden.
 */
@Composable
fun InputField(
    onTextChanged: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    enabled: Boolean = true,
    error: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        imeAction = ImeAction.Default
    ),
    keyboardActions: KeyboardActions = KeyboardActions(),
) {

    // The remember block has no key, so value is read only on first composition. If the caller
    // later passes a different value, the shown text does not change; it changes only through
    // onValueChanged.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = value ?: "",
            )
        )
    }

    // Written by onFocusChanged on the TextField. It is read only to decide whether the delete
    // button is visible.
    var hasFocus by remember {
        mutableStateOf(false)
    }

    // Typing and clearing both use this lambda, so local state is updated before the caller is
    // told. Clearing therefore reports an empty string to onTextChanged just as typing would.
    val onValueChanged = { newText: TextFieldValue ->
        textFieldValue = newText
        onTextChanged.invoke(newText.text)
    }

    // Selection handles use the primary colour, and the selected range uses the same colour at 40
    // percent opacity. These colours reach the TextField through LocalTextSelectionColors below.
    val colors = TextSelectionColors(handleColor = AppColors.primary, backgroundColor = AppColors.primary.copy(alpha = 0.4f))

    CompositionLocalProvider(LocalTextSelectionColors provides colors) {
        // errorTrailingIconColor reuses the focused colour, so the delete icon keeps its normal
        // tint while an error is shown.
        TextField(
            value = textFieldValue,
            onValueChange = onValueChanged,
            modifier = modifier
                .focusable(enabled = true)
                .onFocusChanged {
                    // hasFocus is true when this field or any of its children holds focus.
                    hasFocus = it.hasFocus
                },
            enabled = enabled,
            readOnly = false,
            textStyle = Body.B1.regular,
            label = { TextFieldLabel(label) },
            placeholder = null,
            leadingIcon = null,
            trailingIcon = {
                DeleteButton(
                    visible = textFieldValue.text.isNotBlank() && enabled && hasFocus,
                    onClick = { onValueChanged.invoke(textFieldValue.copy(text = "")) }
                )
            },
            prefix = null,
            suffix = null,
            supportingText = { ErrorText(error) },
            isError = !error.isNullOrBlank(),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = false,
            colors = TextFieldDefaults.colors(
                cursorColor = AppColors.textFieldFocused,
                focusedIndicatorColor = AppColors.textFieldFocused,
                focusedTextColor = AppColors.textFieldFocused,
                focusedTrailingIconColor = AppColors.textFieldFocused,
                focusedLabelColor = AppColors.textFieldFocused,
                unfocusedTextColor = AppColors.textFieldUnfocused,
                unfocusedIndicatorColor = AppColors.textFieldUnfocused,
                unfocusedLabelColor = AppColors.textFieldUnfocused,
                disabledLabelColor = AppColors.textFieldDisabled,
                disabledIndicatorColor = AppColors.textFieldDisabled,
                disabledTextColor = AppColors.textFieldDisabled,
                errorLabelColor = AppColors.textFieldError,
                errorIndicatorColor = AppColors.textFieldError,
                errorTrailingIconColor = AppColors.textFieldFocused,
            ),
        )
    }
}

@Composable
private fun TextFieldLabel(label: String) {
    Text(
        text = label,
    )
}

/**
 * The caller shows the button only when the text is not blank, the field is enabled and it has
 * focus. For example, text of two spaces keeps it hidden.
 */
@Composable
private fun DeleteButton(
    visible: Boolean,
    onClick: () -> Unit,
) {
    // Visibility changes animate through FadeInFadeOutAnimation instead of removing the button at
    // once.
    FadeInFadeOutAnimation(visible) {
        IconButton(
            onClick = onClick,
            content = { Icon(imageVector = Icons.Default.Delete, contentDescription = "") }
        )
    }
}

@Composable
private fun ErrorText(error: String?) {
    FadeInFadeOutAnimation(!error.isNullOrBlank()) {
        // A null error draws nothing inside the animation. A blank string is still passed in, but
        // the visibility flag keeps it hidden.
        error?.let {
            Text(
                text = it,
                color = AppColors.textFieldError,
                style = Label.regular,
            )
        }
    }
}

/**
 * The previews cover combinations of value, error and enabled. Each one passes a no-op
 * onTextChanged, so any typed text lives only in the field's own state.
 */
@TwoDevicePreview
@Composable
private fun DefaultInputFieldPreview() {
    InputField(onTextChanged = {}, label = "Label")
}

@TwoDevicePreview
@Composable
private fun ErrorWithoutTextInputFieldPreview() {
    InputField(onTextChanged = {}, label = "Label", error = "Helper Text")
}

@TwoDevicePreview
@Composable
private fun ErrorWithTextInputFieldPreview() {
    InputField(onTextChanged = {}, label = "Label", value = "Input", error = "Helper Text")
}

@TwoDevicePreview
@Composable
private fun ActivatedInputFieldPreview() {
    InputField(onTextChanged = {}, label = "Label", value = "Input")
}

@TwoDevicePreview
@Composable
private fun DisabledWithoutTextInputFieldPreview() {
    InputField(onTextChanged = {}, label = "Label", enabled = false)
}

@TwoDevicePreview
@Composable
private fun DisabledWithTextInputFieldPreview() {
    InputField(onTextChanged = {}, label = "Label", value = "Input", enabled = false)
}

@TwoDevicePreview
@Composable
private fun FocusedInputFieldPreview() {
    InputField(onTextChanged = {}, label = "Label", value = "Input", modifier = Modifier.focusRequester(FocusRequester()))
}
