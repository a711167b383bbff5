/*
 * Draws a button for an already chosen market. A row holds a market icon, a text column with the
 * market's name and its joined address, and a trailing icon. A click passes the same market back
 * to the caller's callback, so the caller does not need to track which market was shown.
 */
package app.offers.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import app.selectedmarket.SelectedMarket
import resources.OfferDetailStrings
import resources.OfferIcons

@Composable
fun DefinedMarketButton(selectedMarket: SelectedMarket, onClick: (SelectedMarket) -> Unit, modifier: Modifier = Modifier) {
    // The click lambda is remembered per callback and market, so recompositions reuse one instance
    // until either value changes, and the captured market is always the one being drawn.
    Button(onClick = remember(onClick, selectedMarket) {
        {
        onClick(selectedMarket)
    }
    }, modifier = modifier, colors = ButtonDefaults.buttonColors(
        containerColor = AppColors.background,
        contentColor = AppColors.textPrimary
    ), contentPadding = PaddingValues(horizontal = Dimensions.Spacing.SM_1)) {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1), verticalAlignment = Alignment.CenterVertically) {
            // Color.Unspecified keeps the icon's own colours instead of tinting it with the
            // button's content colour.
            Icon(
                painter = painterResource(OfferIcons.marketIcon),
                contentDescription = stringResource(OfferDetailStrings.marketDescription),
                modifier = Modifier.size(Dimensions.Size.MD_1),
                tint = Color.Unspecified
            )
            // Weight 1 gives the text column all width left after both icons, which keeps the
            // trailing icon at the end and lets the ellipsis cut long names and addresses.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = selectedMarket.name,
                    color = AppColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Label.regular,
                )
                // The two address lines are joined with a comma and a space, so "Main St 1" and
                // "12345 Town" show as "Main St 1, 12345 Town" on one line.
                Text(
                    text = selectedMarket.addressLine1 + ", " + selectedMarket.addressLine2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Headline.H6.roboto
                )
            }
            Icon(
                painter = painterResource(OfferIcons.marketTrailingIcon),
                contentDescription = stringResource(OfferDetailStrings.marketDescription)
            )
        }
    }
}
