/*
 * Renders a Material 3 alert dialog in Compose with a headline-styled title, body text and the app
 * background colour, plus optional confirm and dismiss text links. Each link appears only when
 * both its label and its callback are given. The dismiss callback also handles outside taps and
 * back presses. Three previews show the two-button, one-button and no-button cases.
 */
package de.mineto.app.style.view.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

/**
 * The dialog stays on screen for as long as this is composed, because neither callback removes it;
 * the caller must stop composing it to close it.
 */
@Composable
fun SimpleAlertDialog(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    confirmText: String? = null,
    dismissText: String? = null,
    onConfirmClicked: (() -> Unit)? = null,
    onDismissClicked: (() -> Unit)? = null
) {
    // With no dismiss callback, the dismiss request falls back to an empty lambda, so tapping
    // outside or pressing back leaves the dialog open.
    AlertDialog(
        onDismissRequest = onDismissClicked ?: {},
        title = {
            Text(
                text = title,
                style = Headline.H3.mato
            )
        },
        text = {
            Text(
                text = text,
                style = Body.B1.regular
            )
        },
        modifier = modifier,
        confirmButton = {
            if (onConfirmClicked != null) {
                // A callback without a label, or a label without a callback, leaves the confirm
                // slot empty.
                confirmText?.let {
                    DefaultTextLink(
                        text = confirmText,
                        onClick = onConfirmClicked
                    )
                }
            }
        },
        dismissButton = {
            if (onDismissClicked != null) {
                // The same rule holds here, and a set onDismissClicked without a label still
                // handles outside taps and back presses.
                dismissText?.let {
                    DefaultTextLink(
                        text = dismissText,
                        onClick = onDismissClicked
                    )
                }
            }
        },
        containerColor = AppColors.background
    )
}

@Composable
@Preview
private fun ConfirmAndDismissButtonsPreview() {
    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(Dp(64f))
        ) {
            SimpleAlertDialog(
                title = "Users",
                text = "Select your user",
                confirmText = "Confirm",
                dismissText = "Dismiss",
                onConfirmClicked = { /* do nothing */ },
                onDismissClicked = { /* do nothing */ }
            )
        }
    }
}

@Composable
@Preview
private fun DismissButtonPreview() {
    AppTheme {
        // Only the confirm link renders because dismissText is null, though onDismissClicked still
        // handles dismiss requests.
        SimpleAlertDialog(
            title = "Users",
            text = "Select your user",
            confirmText = "Confirm",
            onConfirmClicked = { /* do nothing */ },
            onDismissClicked = { /* do nothing */ }
        )
    }
}

@Composable
@Preview
private fun NoButtonsPreview() {
    AppTheme {
        // With no labels or callbacks, the dialog shows only title and text and cannot be closed
        // by outside taps or back.
        SimpleAlertDialog(
            title = "Users",
            text = "Select your user"
        )
    }
}
