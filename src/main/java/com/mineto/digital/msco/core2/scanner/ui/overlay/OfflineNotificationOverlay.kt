/*
 * Shows a static card telling the user that the connection to the checkout is lost. It lists three
 * bulleted messages between two full-width dividers drawn in the outline color. The message
 * strings are written inline here, not read from string resources. A private preview function
 * wraps the card in the app theme.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * Shows the overlay stating that the user is offline.
 */
@Composable
fun OfflineNotificationOverlay(modifier: Modifier = Modifier) {
    // Only the Card gets the caller's modifier, so callers can place and size the card but cannot
    // change the inner 48dp horizontal and 24dp vertical padding.
    Card(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 24.dp)
        ) {
            Divider(
                Modifier
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.outline,
            )

            // The first row adds top padding and the last row adds bottom padding, which puts a
            // 16dp gap between the bullets and each divider. The middle row has no vertical
            // padding, so the three lines sit directly against each other.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
            ) {
                // The bullet uses the default text color, while the message beside it is drawn in
                // the primary color.
                Text(
                    text = "\u2022",
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                )

                // The Text wraps to its content inside the Row, so TextAlign.Center only affects
                // lines within the Text's own width. A single-line message therefore sits right
                // after the bullet.
                Text(
                    text = "Disconnected from the checkout",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                )
            }

            Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(
                    text = "\u2022",
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                )

                Text(
                    text = "Reconnect to the checkout machine to proceed",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                )
            }

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
            ) {
                Text(
                    text = "\u2022",
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                )

                Text(
                    text = "Cart data might be outdated",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                )
            }

            Divider(
                Modifier
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.outline,
            )
        }
    }
}

/**
 * The overlay reads MaterialTheme colors and typography, so it is wrapped in MscoTheme to resolve
 * them to the app's values.
 */
@Composable
private fun OfflineNotificationOverlayPreview() {
    MscoTheme {
        OfflineNotificationOverlay()
    }
}
