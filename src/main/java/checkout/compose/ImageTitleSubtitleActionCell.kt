/*
 * Draws a full-width row with a fixed-size image at the start, a title with an optional subtitle
 * filling the middle, and a trailing action icon at the end. The single `action` parameter
 * controls two things together: whether the row reacts to clicks and whether the trailing icon is
 * shown. As a result, a cell never shows the icon without being clickable, and never reacts to
 * clicks without showing it.
 */
package checkout.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import resources.CheckoutIcons

@Composable
internal fun ImageTitleSubtitleActionCell(
    @DrawableRes imageRes: Int,
    title: String,
    subtitle: String? = null,
    action: (() -> Unit)? = null,
) {
    // `remember` keeps the same interaction source across recompositions, so ripple state persists
    // while the cell redraws.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            // The cell only reacts to clicks when an action is given
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                enabled = action != null,
                onClick = { action?.invoke() },
            )
            .padding(Dimensions.Spacing.SM_2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null content description makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .height(Dimensions.Size.MD_2)
                .width(Dimensions.Size.MD_2),
        )

        // `weight(1f)` gives the column whatever width remains once the image and the optional
        // icon are measured, so long text wraps instead of pushing the icon out of the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = Dimensions.Spacing.SM_2),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = Headline.H5.roboto,
            )

            // `isNullOrBlank` also hides whitespace-only subtitles such as "  ", and smart-casts
            // `subtitle` to a non-null String inside the block.
            if (!subtitle.isNullOrBlank()) {
                // Subtitles longer than two lines are cut off with an ellipsis.
                Text(
                    text = subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Body.B1.regular
                )
            }
        }

        // This uses the same `action != null` test as the clickable `enabled` flag, so the icon
        // and the click behaviour stay in sync.
        if (action != null) {
            Icon(
                painter = painterResource(id = CheckoutIcons.actionIcon),
                contentDescription = null,
            )
        }
    }
}
