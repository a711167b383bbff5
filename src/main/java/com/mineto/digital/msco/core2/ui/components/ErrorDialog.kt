/*
 * Shows an error message in a modal card with a single OK button, and reports closing through
 * onErrorDismissed. Back press and taps outside are turned off, so in practice the button is the
 * way out. The dialog stays on screen while it is in the composition, so the caller must stop
 * composing it when the callback fires.
 */
package com.mineto.digital.msco.core2.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun ErrorDialog(
    errorMessage: String,
    onErrorDismissed: () -> Unit
) {
    // With both dismiss flags false, onDismissRequest is not called by back press or outside taps;
    // the button below is what normally closes it.
    Dialog(
        onDismissRequest = onErrorDismissed,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Card {
            // The content carries no Dialog of its own; the Card gives it its surface and shape.
            ErrorDialogContent(
                errorMessage = errorMessage,
                onDialogDismissed = onErrorDismissed)
        }
    }
}

@Composable
fun ErrorDialogContent(
    errorMessage: String,
    onDialogDismissed: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = errorMessage, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.height(16.dp))
        // Calls the same callback as onDismissRequest, so callers handle one dismissal path.
        PrimaryButton(
            onClick = onDialogDismissed,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Uses the platform's own "OK" string, so it is localized by the system.
            Text(text = stringResource(android.R.string.ok))
        }
    }
}

@Preview
@Composable
private fun ErrorDialogPreview() {
    MscoTheme {
        ErrorDialog(errorMessage = "Payment failed", onErrorDismissed = {})
    }
}
