/*
 * Lays out two clickable outlined cards side by side, one for history and one for a time slot,
 * each with an icon, a title and a subtitle. ShopTiles resolves the strings and chooses the
 * subtitle text and style, then passes ready values to the private ShopTile, which only draws. The
 * history count is shown only through a formatted string resource. Clicks on either card go
 * straight to the matching caller callback.
 */
package selmetro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

import resources.DrawableResources

import discovery.DiscoveryDrawables
import discovery.DiscoveryStrings

@Composable
fun ShopTiles(
    history: Int,
    timeSlotTitle: String,
    timeSlotSubtitle: String?,
    onHistoryClick: () -> Unit,
    onTimeSlotClick: () -> Unit
) {
    // Without a subtitle the fallback text is shown in the headline style.
    val subtitleStyle = if (timeSlotSubtitle == null) Headline.H6.robotoPrimary else Body.B2.regularSecondary
    // For example, a null subtitle shows the default subtitle string, and a non-null one, even an
    // empty string, is shown as given.
    val displayTimeSlotSubtitle = timeSlotSubtitle ?: stringResource(DiscoveryStrings.time_slot_default_subtitle)
    // The history count is passed as the format argument, so a history of 3 fills the string's
    // placeholder with 3.
    val historySubtitle = stringResource(DiscoveryStrings.history_subtitle, history)

    // IntrinsicSize.Min sets the row's height from its children's minimum intrinsic heights
    // instead of letting each child measure freely.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        // weight(1f) on both cards splits the row's width equally, and the end padding here plus
        // the start padding on the other card leave a gap of two SM_1 between them.
        ShopTile(
            title = stringResource(DiscoveryStrings.history_title),
            subtitle = historySubtitle,
            painter = painterResource(DiscoveryDrawables.history_icon),
            onClick = onHistoryClick,
            modifier = Modifier.weight(1f).padding(end = Dimensions.Spacing.SM_1)
        )

        ShopTile(
            title = timeSlotTitle,
            subtitle = displayTimeSlotSubtitle,
            painter = painterResource(DrawableResources.time_slot_icon),
            onClick = onTimeSlotClick,
            modifier = Modifier.weight(1f).padding(start = Dimensions.Spacing.SM_1),
            textStyle = subtitleStyle
        )
    }
}

/**
 * Only the subtitle takes textStyle, and the title always uses Headline.H5.roboto, so callers that
 * pass no style get the regular secondary body style.
 */
@Composable
private fun ShopTile(
    title: String,
    subtitle: String,
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = Body.B2.regularSecondary
) {
    // The corner radius reuses the SM_1 spacing value, the same value as the gap and the vertical
    // padding.
    OutlinedCard(
        onClick = onClick,
        shape = RoundedCornerShape(Dimensions.Spacing.SM_1),
        modifier = modifier
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimensions.Spacing.SM_1)
        ) {
            // The icon is drawn as an MD_2 square with no content description, so screen readers
            // skip it and read only the two texts.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(Dimensions.Size.MD_2)
                    .height(Dimensions.Size.MD_2)
            )
            Text(text = title, textAlign = TextAlign.Center, style = Headline.H5.roboto)
            Text(text = subtitle, textAlign = TextAlign.Center, style = textStyle)
        }
    }
}
