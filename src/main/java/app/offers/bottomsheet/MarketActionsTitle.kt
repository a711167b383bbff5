/*
 * Lays out the title row of the market actions bottom sheet, with a localized headline on the left
 * and a close button on the right that calls onCloseClick.
 */
package app.offers.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.view.button.close.CloseButton
import androidx.compose.material3.Text
import resources.OfferDetailStrings

@Composable
fun MarketActionsTitle(onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all width left after the button, so a long title wraps
        // instead of pushing the button off the row.
        Text(
            stringResource(OfferDetailStrings.marketActionsTitle),
            style = Headline.H3.mato,
            modifier = Modifier.weight(1f)
        )

        // The second argument is the localized close description passed to CloseButton.
        CloseButton(
            onCloseClick,
            stringResource(OfferDetailStrings.closeButtonDescription)
        )
    }
}
