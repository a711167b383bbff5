/*
 * Renders a tappable card showing a market's formatted name, centered in a full-width box. A tap
 * only sets a remembered selected flag. That flag thickens and recolors the border and is the key
 * of DelayedLaunchedEffect, whose block passes the item to onClick. The flag is only ever set to
 * true here.
 */
package jalnofen.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem
import de.mineto.app.style.composable.sideeffect.DelayedLaunchedEffect
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import res.MarketDeliveryStrings

/**
 * Item that allows selection of a market.
 *
 * @param item the available market.
 * @param modifier to modify the composable.
 * @param onClick invoked after selection.
 */
@Composable
fun JalnoFenSelectionItem(
    item: JalnoFenSelectionItem,
    modifier: Modifier = Modifier,
    onClick: (JalnoFenSelectionItem) -> Unit = {}
) {
    // Remembered, so it survives recomposition; nothing in this composable sets it back to false.
    var selected by remember { mutableStateOf(false) }
    // The click handler only flips the flag; onClick is reached through the effect below, not from
    // here.
    Card(
        onClick = {
            selected = true
        },
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        border = BorderStroke(
            if (selected) {
                // Selected uses the M border with textPrimary; unselected uses S with
                // borderSecondary.
                Dimensions.Border.M
            } else {
                Dimensions.Border.S
            },
            if (selected) {
                AppColors.textPrimary
            } else {
                AppColors.borderSecondary
            }
        )
    ) {
        // The minimum height keeps short names from shrinking the card.
        Box(
            Modifier
                .fillMaxWidth()
                .heightIn(min = Dimensions.Size.LG_4),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item.displayName.formatDisplayName(),
                modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                textAlign = TextAlign.Center,
                style = Headline.H5.roboto
            )
        }
    }

    // The block is guarded, so a run while selected is false does nothing.
    DelayedLaunchedEffect(selected) {
        if (selected) {
            onClick(item)
        }
    }
}

/**
 * Falls back to a default text for a blank name and otherwise prepends the prefix
 * unless the name already contains it.
 */
@Composable
private fun String.formatDisplayName(): String {
    // Read through stringResource, so both texts follow the current resources.
    val prefix = stringResource(MarketDeliveryStrings.marketNamePrefix)
    // A blank name such as "  " yields the fallback text. contains matches anywhere and is
    // case-sensitive, so the prefix is added only when it appears nowhere in the name.
    return if (isBlank()) {
        stringResource(MarketDeliveryStrings.marketNameFallback)
    } else if (!contains(prefix))
        prefix + this
    else
        this
}
