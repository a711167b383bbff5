/*
 * A modal dialog for typing an EAN by hand, with a title, a close icon, a message, a
 * number-keyboard text field and an OK button. The typed text lives in one remembered string. The
 * field only accepts edits that are all digits, and OK passes the current string to
 * onConfirmClicked. Back press, a tap outside and the close icon all call onCancelClicked. Compose
 * keeps the dialog shown while it stays in composition, so the caller must stop showing it from
 * both callbacks.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun ManualEanInputDialog(
    onConfirmClicked: (String) -> Unit,
    onCancelClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The requester is remembered so the same instance survives recomposition and stays attached
    // to the text field below.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once when the dialog enters composition and focuses the field so
    // typing can start without a tap; it works because the focusRequester modifier is attached in
    // that same composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Starts empty each time the dialog enters composition; the caller only sees the value through
    // onConfirmClicked.
    var inputFieldText by remember { mutableStateOf("") }

    Dialog(
        onDismissRequest = onCancelClicked,
        properties =
            DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
    ) {
        // imePadding pads the card by the keyboard inset so the field and the button stay above
        // the keyboard when it opens.
        Card(modifier = modifier.imePadding()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Box keeps the title centred across the full width while the close icon is
                // laid over its top-right corner.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.msco_manual_ean_input_dialog_title),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Close icon dismisses the dialog like a cancel
                    Image(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp).align(Alignment.TopEnd).clickable { onCancelClicked() }
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.msco_manual_ean_input_dialog_message),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedTextField(
                    value = inputFieldText,
                    onValueChange = {
                        if (TextUtils.isDigitsOnly(it)) {
                            // A rejected edit is simply dropped, so pasting "12a4" leaves the
                            // previous text in place; isDigitsOnly is true for "", so clearing the
                            // field is still accepted.
                            inputFieldText = it
                        }
                    },
                    modifier = Modifier.focusRequester(focusRequester).fillMaxWidth(),
                    placeholder = { Text(text = "EAN") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    colors =
                        OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Black,
                            errorTextColor = Color.Black
                        ),
                )

                Spacer(modifier = Modifier.height(16.dp))
                // Because isDigitsOnly("") is true, the isNotEmpty check is what keeps OK disabled
                // on an empty field; any run of digits, even "1", enables it.
                val isButtonEnabled = inputFieldText.isNotEmpty() && TextUtils.isDigitsOnly(inputFieldText)
                PrimaryButton(
                    onClick = {
                        onConfirmClicked(inputFieldText)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isButtonEnabled
                ) {
                    Text(text = "OK")
                }
            }
        }
    }
}

/**
 * Renders the dialog once in a light and once in a dark theme, with no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun ManualEanInputDialogPreview() {
    // MscoTheme wraps the dialog so the MaterialTheme colours and typography it reads resolve in
    // the preview.
    MscoTheme { ManualEanInputDialog({}, {}) }
}
