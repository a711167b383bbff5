/*
 * Shows a modal dialog asking whether to restore a cart with a given number of products. The deny
 * button calls onCancelClicked and the confirm button calls onConfirmClicked. The dialog keeps no
 * state of its own: the caller decides when to show it and what each answer does. A preview
 * renders it inside MscoTheme with five products and empty callbacks.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.components.SecondaryButton
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun RestoreCartDialog(
    cartProductCount: Int,
    onConfirmClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back press and taps outside are both turned off, so neither closes the dialog and the user
    // has to answer with a button; onCancelClicked still serves as the handler for any other
    // dismiss request.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
        onDismissRequest = onCancelClicked
    ) {
        // The caller's modifier is applied to the Card inside the dialog, not to the Dialog window
        // itself.
        Card(modifier = modifier) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.msco_scanner_screen_restore_cart_dialog_title),
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The count is passed twice because the message resource takes two format
                // arguments; with cartProductCount = 5 both placeholders read 5. This is a plain
                // string resource rather than a plural one, so the wording does not switch between
                // one product and many.
                Text(
                    text = stringResource(
                        R.string.msco_scanner_screen_restore_cart_dialog_message,
                        cartProductCount, cartProductCount
                    ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Start arrangement lines the buttons up from the leading edge, deny first and
                // confirm second, with no spacing added between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SecondaryButton(
                        onClick = onCancelClicked,
                        content = {
                            Text(text = stringResource(id = R.string.msco_scanner_screen_restore_cart_dialog_deny))
                        }
                    )
                    PrimaryButton(
                        onClick = onConfirmClicked,
                        content = {
                            Text(text = stringResource(id = R.string.msco_scanner_screen_restore_cart_dialog_confirm))
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun RestoreCartDialogPreview() {
    MscoTheme {
        RestoreCartDialog(
            cartProductCount = 5,
            onConfirmClicked = {},
            onCancelClicked = {}
        )
    }
}
