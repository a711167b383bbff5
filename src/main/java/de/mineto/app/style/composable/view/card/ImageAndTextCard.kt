package de.mineto.app.style.composable.view.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * Composable that shows a card with an optional title, a message, and an icon to the left
 *
 * @param imageId to show at start of card
 * @param imageElevation the elevation of the card
 * @param modifier to be applied to the card layout
 * @param border optional border of the card
 * @param backgroundColor container color of the card
 * @param alignmentImage vertical alignment of the image inside the card
 * @param arrangementText to determine how the title and subtitle are arranged
 * @param title to be shown above the message
 * @param titleStyle [TextStyle] used to style the [title]
 * @param subtitle to be shown below the [title] composable
 * @param subtitleStyle [TextStyle] used to style the argument [subtitle]
 * @param textPaddingValues describes how to pad the texts drawn at the center of the card - between card edges and centered texts
 * @param contentPaddingValues describes how to pad the contents <- image and texts - inside of the card
 * @param imagePaddingValues describes how to pad the image
 * @param isSingleLine when set to `true` the texts are limited to one line and ellipsized. default is false
 * @param onClick optional click handler; the card is only clickable when it is set
 *
 * @param additionalContentEnd optional end, to the right [Composable]
 * @param additionalContentText optional below centered texts  [Composable]
 */

@Composable
fun ImageAndTextCardView(
    @DrawableRes imageId: Int,
    modifier: Modifier = Modifier,
    imageElevation: Dp = Dimensions.Elevation.NONE,
    border: BorderStroke? = null,
    backgroundColor: Color = AppColors.background,
    contentPaddingValues: PaddingValues = PaddingValues(),
    imagePaddingValues: PaddingValues = PaddingValues(),
    alignmentImage: Alignment.Vertical = Alignment.Top,

    title: String = "",
    titleStyle: TextStyle = Headline.H5.roboto,
    subtitle: String? = null,
    subtitleStyle: TextStyle = Body.B1.regular,
    textPaddingValues: PaddingValues = PaddingValues(),
    arrangementText: Arrangement.Vertical = Arrangement.Top,
    isSingleLine: Boolean = false,
    onClick: (() -> Unit)? = null,

    additionalContentText: @Composable (() -> Unit)? = null,
    additionalContentEnd: @Composable (() -> Unit)? = null
) {

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = imageElevation),
        border = border
    ) {

        // Modifier order matters here: clickable comes before padding, so the whole row including
        // its padding reacts to taps, and the minimum height is applied before padding, so it
        // counts the padding too.
        Row(
            Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = onClick != null,
                    onClick = onClick ?: {}
                )
                .defaultMinSize(minHeight = Dimensions.BUTTON_HEIGHT)
                .padding(contentPaddingValues)
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = imageId),
                contentDescription = stringResource(id = R.string.empty_content_description),
                modifier = Modifier.align(alignmentImage).padding(imagePaddingValues),
            )

            // weight(1f) gives the texts all width left after the image and end content, which
            // pushes additionalContentEnd to the end edge.
            Column(
                modifier = Modifier
                    .padding(textPaddingValues)
                    .weight(1f),
                verticalArrangement = arrangementText
            )
            {
                // In multi-line mode text past the line limit is cut off without an ellipsis: the
                // title at 2 lines, the subtitle at 4.
                val overflow = if (isSingleLine) TextOverflow.Ellipsis else TextOverflow.Clip
                // The title is always laid out, even when it is the default empty string.
                Text(
                    text = title,
                    overflow = overflow,
                    style = titleStyle,
                    maxLines = if (isSingleLine) 1 else 2
                )

                // Only a null subtitle omits the second text; an empty string still adds it.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        overflow = overflow,
                        style = subtitleStyle,
                        maxLines = if (isSingleLine) 1 else 4
                    )

                }
                // Rendered inside the column, so it sits below the texts and shares their padding
                // and width.
                additionalContentText?.invoke()
            }
            additionalContentEnd?.invoke()
        }
    }
}

@Composable
@Preview
private fun Preview() {
    ImageAndTextCardView(
        imageId = R.drawable.ic_voucher_colored,
        title = "title",
        subtitle = "message",
        additionalContentEnd = { Text(text = "end") },
    )
}
