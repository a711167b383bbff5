/*
 * Renders a notification card whose color and leading icon come from a NotificationType, with a
 * title, an optional message, an optional action link and an optional close button. A full-width
 * Box holds the close button at the top end and a Row at the top start with the type icon and a
 * text column. Passing null for message, actionText or onCloseButtonClick drops that element
 * entirely.
 */
package de.mineto.app.style.composable.view.notification

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

@Composable
fun NotificationBar(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    actionText: String? = null,
    type: NotificationType = NotificationType.INFO,
    onCloseButtonClick: (() -> Unit)? = null,
    onActionButtonClick: () -> Unit = {},
) {
    // The caller's modifier goes only to the Card, so size or padding set by the caller wraps the
    // whole card, while the inner layout uses fresh modifiers.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = CardDefaults.cardColors(
            containerColor = type.backgroundColor,
        ),
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // A null callback, the default, means no close button at all rather than a disabled
            // one.
            if (onCloseButtonClick != null) {
                IconButton(
                    onClick = onCloseButtonClick,
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                    )
                }
            }
            val spacing = Dimensions.Spacing
            // This Row comes after the close button in the Box, so it is drawn on top of it. The
            // column's end padding below is kept whether or not the close button is present.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(top = spacing.SM_2),
            ) {
                // Drawable and tint both come from the type, so the icon changes along with the
                // card color.
                Icon(
                    painter = painterResource(type.iconRes),
                    contentDescription = stringResource(R.string.empty_content_description),
                    modifier = Modifier.padding(
                        start = spacing.SM_2,
                        end = spacing.SM_1,
                    ),
                    tint = type.iconTint,
                )
                Column(
                    modifier = Modifier.padding(
                        end = spacing.MD_3,
                        // Less bottom space when the action link closes the column
                        bottom = if (actionText != null) spacing.SM_0_5 else spacing.SM_2,
                    ),
                ) {
                    // The title and message each get a start inset of SM_1, but the action link
                    // gets no modifier here, so its spacing is whatever DefaultTextLink applies.
                    Text(
                        title,
                        modifier = Modifier.padding(start = spacing.SM_1),
                        textAlign = TextAlign.Start,
                        style = Headline.H5.roboto,
                    )
                    message?.let {
                        Text(
                            it,
                            modifier = Modifier.padding(start = spacing.SM_1),
                            textAlign = TextAlign.Start,
                            style = Body.B1.regular,
                        )
                    }
                    // onActionButtonClick defaults to a no-op, so a link shown without a handler
                    // does nothing when tapped.
                    actionText?.let {
                        DefaultTextLink(
                            it,
                            onActionButtonClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Compose tooling renders this once for each value NotificationTypePreviewProvider yields, with
 * the type's name as the title. No close callback is passed, so previews show no close button.
 */
@Preview
@Composable
private fun Preview(
    @PreviewParameter(NotificationTypePreviewProvider::class) type: NotificationType,
) {
    NotificationBar(
        title = type.name,
        message = "Message",
        actionText = "Action",
        type = type,
    )
}
