/*
 * Provides a single-line outlined text input and a numeric coupon variant built on it. The private
 * field keeps its own text state, seeded once from the initial value, and reports every accepted
 * edit through onTextUpdated. It filters input when digits-only mode is set, shows a reset button
 * while the text is not blank, and handles the keyboard Done action. It also requests focus
 * shortly after it first appears. CouponDialogTextInput fixes digits-only mode, a number keyboard
 * and one border colour for both focus states.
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
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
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

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BasicOutlinedTextField(
    onTextUpdated: (String) -> Unit,
    onDone: KeyboardActionScope.() -> Unit,
    modifier: Modifier = Modifier,
    initialInputValue: String = "",
    isEnabled: Boolean = true,
    onlyDigitsAllowed: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    unfocusedBorderColor: Color = AppColors.textPrimary,
    focusedBorderColor: Color = AppColors.primary,
    contentHint: String? = null
) {
    val scope = rememberCoroutineScope()
    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    // Remembered without a key, so a later change to initialInputValue does not replace text
    // already typed. The reset button still uses the current parameter value.
    var inputStatus by remember { mutableStateOf(initialInputValue) }
    val keyboardController = LocalSoftwareKeyboardController.current

    val text = inputStatus
    val keyBoardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = ImeAction.Done
    )
    // On Done, the keyboard is hidden and focus released before the caller's onDone runs in the
    // same action scope.
    val keyboardActions = KeyboardActions(onDone = {
        keyboardController?.hide()
        focusRequester.freeFocus()
        onDone()
    })
    // The caller's modifier comes first, then focus handling. Attaching focusRequester here is
    // what lets the delayed requestFocus below reach this field.
    val focusable = modifier
        .focusable(true)
        .focusRequester(focusRequester)
        .fillMaxWidth()
    val outlineColors = TextFieldDefaults.outlinedTextFieldColors(
        cursorColor = AppColors.searchBarCursor,
        focusedBorderColor = focusedBorderColor,
        unfocusedBorderColor = unfocusedBorderColor
    )

    OutlinedTextField(
        modifier = focusable,
        enabled = isEnabled,
        textStyle = Body.B1.regularSecondary,
        value = text,
        keyboardActions = keyboardActions,
        keyboardOptions = keyBoardOptions,
        maxLines = 1,
        onValueChange = {
            val newInput = if (onlyDigitsAllowed) {
                // For example, typing or pasting " 4a5 " stores and reports "45". A rejected
                // character leaves the text unchanged, but onTextUpdated is still called with that
                // same value.
                it.trim().filter { char -> char.isDigit() }
            } else it

            inputStatus = newInput
            onTextUpdated(newInput)
        },
        trailingIcon = {
            AnimatedVisibility(
                inputStatus.isNotBlank(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Resets the field to its initial value.
                IconButton(onClick = {
                    inputStatus = initialInputValue
                    onTextUpdated(initialInputValue)
                }) {
                    Text("l√∂schen")
                }
            }
        },
        colors = outlineColors,
        label = contentHint?.let {
            {
                // A null hint means no label at all. A given hint is tinted with the unfocused
                // border colour so it matches the outline.
                Text(text = contentHint, color = unfocusedBorderColor)
            }
        }
    )
    // Requests focus shortly after the field enters the composition.
    LaunchedEffect(key1 = Unit, block = {
        scope.launch {
            // Keyed on Unit, so this runs once each time the field enters the composition. The 100
            // ms wait gives the modifier time to attach the requester before focus is requested.
            delay(100L)
            focusRequester.requestFocus()
        }
    })
}

/**
 * Digits-only wrapper: the same borderColor is used focused and unfocused, so the outline does not
 * change colour when the field gains focus.
 */
@Composable
fun CouponDialogTextInput(
    isEnabled: Boolean,
    onTextUpdated: (String) -> Unit,
    onDone: KeyboardActionScope.() -> Unit,
    modifier: Modifier = Modifier,
    initialInputValue: String = "",
    contentHint: String? = null,
    borderColor: Color = AppColors.textPrimary
) {
    BasicOutlinedTextField(
        onTextUpdated = onTextUpdated,
        onDone = onDone,
        modifier = modifier,
        initialInputValue = initialInputValue,
        isEnabled = isEnabled,
        onlyDigitsAllowed = true,
        keyboardType = KeyboardType.Number,
        unfocusedBorderColor = borderColor,
        focusedBorderColor = borderColor,
        contentHint = contentHint
    )
}

@Preview
@Composable
private fun CouponDialogTextInputPreview() {
    // Shows the coupon input enabled with no-op callbacks, an empty initial value and no hint.
    CouponDialogTextInput(
        isEnabled = true,
        onTextUpdated = {},
        onDone = {}
    )
}
