/*
 * Shows a modal dialog that asks the user to update the app, with the app's own label in the
 * title, a warning icon, a message and two buttons. The cancel button and a system dismiss (back
 * press or a tap outside) both call onCancelDialog, and the update button calls onOpenPlayStore.
 * The dialog never hides itself: it stays on screen until the caller stops composing it, so the
 * callbacks must change the caller's state. The preview renders it inside MscoTheme with no-op
 * callbacks.
 */
package com.mineto.digital.msco.core2.forceupdate.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * Renders the dialog with empty callbacks so its layout can be checked under MscoTheme without any
 * real navigation.
 */
@Composable
private fun ForceUpdateDialogPreview() {
    MscoTheme {
        ForceUpdateMscoDialog(
            onCancelDialog = {},
            onOpenPlayStore = {},
        )
    }
}

@Composable
fun ForceUpdateMscoDialog(
    onCancelDialog: () -> Unit,
    onOpenPlayStore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context supplies applicationInfo.labelRes, a resource id that stringResource then
    // resolves in the current configuration.
    val context = LocalContext.current
    // The app's own label is inserted into the dialog title
    val appName = stringResource(id = context.applicationInfo.labelRes)

    // Routing onDismissRequest to the same callback as the cancel button makes a back press or an
    // outside tap behave exactly like pressing cancel.
    Dialog(onDismissRequest = onCancelDialog) {
        // The caller's modifier goes only on the Card, while the inner content starts from a fresh
        // Modifier, so caller sizing never changes the inner 16dp padding.
        Card(modifier = modifier.padding()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is decorative, so its null content description lets accessibility
                // services skip it.
                Image(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The title resource is a format string, and appName fills its argument.
                Text(
                    text = stringResource(
                        id = R.string.msco_force_update_dialog_title,
                        appName,
                    ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.msco_force_update_dialog_message),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // End arrangement pushes both buttons to the right edge, with cancel first and
                // update as the rightmost button.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedButton(
                        onClick = onCancelDialog,
                    ) {
                        Text(text = stringResource(id = R.string.msco_force_update_dialog_title_cancel_button))
                    }
                    OutlinedButton(
                        onClick = onOpenPlayStore,
                    ) {
                        Text(text = stringResource(id = R.string.msco_force_update_dialog_title_update_button))
                    }
                }
            }
        }
    }
}
