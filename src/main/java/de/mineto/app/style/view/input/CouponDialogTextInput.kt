/*
 * Provides a single-line outlined text field that keeps its own text state, reports every edit and
 * every clear to the caller through onTextUpdated, and can strip everything but digits. The text
 * starts from initialInputValue, changes through onValueChange, and is reset by the trailing clear
 * button. The keyboard's Done action hides the keyboard, releases focus and then runs the caller's
 * onDone. Shortly after the field enters composition, it asks for focus through a remembered
 * FocusRequester, which is attached to the field through its modifier.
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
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

@Composable
fun CouponDialogTextInput(
    onTextUpdated: (String) -> Unit,
    onDone: KeyboardActionScope.() -> Unit,
    modifier: Modifier = Modifier,
    initialInputValue: String = "",
    isEnabled: Boolean = true,
    onlyDigitsAllowed: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    borderColor: Color = AppColors.textPrimary,
    textColor: Color = AppColors.textPrimary,
    contentHint: String? = null
) {
    val scope = rememberCoroutineScope()

    // Remembered so that the modifier, the Done handler and the delayed focus request all use one
    // and the same requester across recompositions.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }

    // Seeded once from initialInputValue; because remember has no key, later changes to that
    // parameter do not replace text already held here.
    var inputState by remember { mutableStateOf(initialInputValue) }

    val keyboardController = LocalSoftwareKeyboardController.current

    val keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done)
    // The keyboard is hidden and focus released before the caller's onDone runs.
    val keyboardActions = KeyboardActions(onDone = {
        keyboardController?.hide()
        focusRequester.freeFocus()
        onDone()
    })

    // With onlyDigitsAllowed, typing " 12a3 " stores "123", and onTextUpdated receives the
    // filtered text rather than the raw input.
    OutlinedTextField(
        value = inputState,
        onValueChange = { inputState = if(onlyDigitsAllowed) it.trim().filter(Char::isDigit) else it
            onTextUpdated(inputState) },
        modifier = modifier
            .focusable(enabled = true)
            .focusRequester(focusRequester)
            .fillMaxWidth(),
        enabled = isEnabled,
        textStyle = Body.B1.regularSecondary,
        label = if (contentHint != null) {
            {
                // The label appears only when contentHint is non-null, and it is tinted with the
                // border colour.
                Text(
                    text = contentHint,
                    color = borderColor
                )
            }
        } else null,
        trailingIcon = {
            AnimatedVisibility(visible = inputState.isNotBlank(),
                enter = fadeIn(),
                exit = fadeOut()) {
                // Clearing restores initialInputValue, not an empty string, so with an initial
                // value of "AB" the text returns to "AB" and the button stays visible.
                IconButton(onClick = { inputState = initialInputValue
                    onTextUpdated(inputState) }) {
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null
                    )
                }
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = 1,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = textColor,
            cursorColor = AppColors.searchBarCursor,
            focusedBorderColor = borderColor,
            unfocusedBorderColor = borderColor
        )
    )

    // Request focus shortly after the first composition
    LaunchedEffect(key1 = Unit) {
        // The effect is keyed on Unit, so this runs once each time the field enters composition.
        scope.launch {
            // The 100 ms wait puts the focus request after the field has been composed with its
            // requester attached.
            delay(100)
            focusRequester.requestFocus()
        }
    }
}

@Preview
@Composable
private fun CouponDialogTextInputPreview() {
    // Only the two required callbacks and isEnabled are passed, so the preview shows the default
    // text keyboard with no hint and empty text.
    CouponDialogTextInput(
        onTextUpdated = {},
        onDone = {
        },
        isEnabled = true
    )
}
