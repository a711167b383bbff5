/*
 * A single-line Compose text field that owns its text in local state, optionally strips everything
 * but digits, and reports each accepted value through onTextUpdated. Typed text flows through
 * onValueChange: it is filtered, stored in inputStatus, then passed to the caller. The clear
 * button writes initialInputValue back the same way. The Done key hides the keyboard, releases
 * focus and then runs onDone. One FocusRequester is shared by the modifier chain, the Done action
 * and a delayed focus request made once after the field first appears.
 */
package de.mineto.app.style.view.input

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Text input field used in the voucher dialog.
 */
@Composable
fun VoucherDialogTextInput(
    onTextUpdated: (String) -> Unit,
    onDone: (KeyboardActionScope.() -> Unit),
    modifier: Modifier = Modifier,
    initialInputValue: String = "",
    enabled: Boolean = true,
    onlyDigits: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    borderColor: Color = AppColors.textPrimary,
    textColor: Color = AppColors.textPrimary,
    contentHint: String? = null
) {
    // Coroutines launched here are cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()

    // Remembered, so one FocusRequester is attached to the field and used by both the Done handler
    // and the delayed focus request.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    // remember has no key, so initialInputValue is read only on first composition; a later change
    // to the parameter does not replace typed text, though the clear button reads the current
    // parameter.
    var inputStatus by remember { mutableStateOf(initialInputValue) }
    val keyboardController = LocalSoftwareKeyboardController.current

    TextField(
        value = inputStatus,
        onValueChange = {
            var inputData = it
            if (onlyDigits) {
                // Example: pasting " 4 5-6a " becomes "456"; typing a letter into "12" yields "12"
                // again, so the visible text does not change.
                inputData = it.trim().filter { char -> char.isDigit() }
            }
            inputStatus = inputData
            onTextUpdated(inputData)
        },
        modifier = modifier
            .focusable(true)
            .focusRequester(focusRequester)
            .fillMaxWidth(),
        enabled = enabled,
        textStyle = Body.B1.regularSecondary,
        label = if (contentHint != null) {
            {
                // The hint is drawn in borderColor rather than textColor, matching the indicator
                // line.
                Text(
                    contentHint,
                    color = borderColor
                )
            }
        } else {
            null
        },
        trailingIcon = {
            // Clear button resets the input to its initial value
            AnimatedVisibility(
                visible = inputStatus.isNotBlank(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The icon shows only while the text has non-whitespace characters. With the
                // preview's initial value "Input", clearing restores "Input", so the button stays
                // visible.
                IconButton(onClick = {
                    inputStatus = initialInputValue
                    onTextUpdated(initialInputValue)
                }) {
                    Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
            focusRequester.freeFocus()
            onDone()
        }),
        maxLines = 1,
        colors = TextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            disabledTextColor = textColor,
            errorTextColor = textColor,
            cursorColor = AppColors.searchBarCursor,
            focusedIndicatorColor = borderColor,
            unfocusedIndicatorColor = borderColor
        )
    )

    // Focus the field shortly after it enters the composition
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this once per entry into the composition, not on each
        // recomposition.
        scope.launch {
            // Waits 100 ms before requesting focus rather than asking on the first frame.
            delay(100)
            focusRequester.requestFocus()
        }
    }
}

/**
 * Preview with a non-null hint and non-blank initial text, so the label and clear button both
 * render.
 */
@Preview
@Composable
private fun Preview() {
    VoucherDialogTextInput(
        onTextUpdated = {},
        onDone = {},
        initialInputValue = "Input",
        enabled = true,
        contentHint = "Hint"
    )
}
