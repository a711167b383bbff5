/*
 * Supplies every NotificationType entry, in declaration order, as preview input for
 * NotificationBar.
 */
package de.mineto.app.style.composable.view.notification

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class NotificationTypePreviewProvider : PreviewParameterProvider<NotificationType> {

    override val values: Sequence<NotificationType> = NotificationType.entries.asSequence()
}
