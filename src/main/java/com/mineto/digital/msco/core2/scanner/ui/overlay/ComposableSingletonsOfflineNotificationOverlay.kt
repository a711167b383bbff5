/*
 * Builds the offline notice content: a full-width padded row with a no-wifi icon on the left and a
 * title stacked above a subtitle, all read from resources. The content lambda has a ColumnScope
 * receiver, so it can be passed as the body of a column-based container such as a card. A second
 * lambda renders the whole OfflineNotificationOverlay for previewing.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R

internal val offlineNotificationCardContent: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null description marks the icon as decorative for accessibility; the texts beside it
        // carry the message.
        Image(
            painter = painterResource(R.drawable.ic_no_wifi),
            contentDescription = null
        )
        // This 16 dp gap between the icon and the texts matches the row's padding.
        Spacer(Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.msco_scanner_screen_offline_notification_title),
                style = MaterialTheme.typography.titleMedium
            )
            // A small 4 dp gap separates the title from the subtitle.
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.msco_scanner_screen_offline_notification_subtitle),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

internal val offlineNotificationOverlayPreviewContent: @Composable () -> Unit = {
    OfflineNotificationOverlay()
}
