/*
 * Draws the content of the market-selection button shown when no market is set: a primary-colored
 * H5 label followed by an icon, spaced SM_1 apart in a full-width row. The label text comes from
 * the offer detail string resources.
 */
package app.offers.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import resources.OfferDetailStrings
import resources.OfferIcons

internal object UndefinedMarketButtonContent {

    @Composable
    fun renderUndefinedMarketButton() {
        // Arrangement.spacedBy puts the gap only between the two children, not before the text or
        // after the icon.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(OfferDetailStrings.undefinedMarketButton),
                color = AppColors.primary,
                style = Headline.H5.roboto
            )
            // The null description leaves the icon out of accessibility output, so screen readers
            // announce only the text beside it.
            Icon(
                painter = painterResource(OfferIcons.undefinedMarketButton),
                contentDescription = null
            )
        }
    }
}
