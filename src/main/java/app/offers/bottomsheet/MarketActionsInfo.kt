/*
 * Renders a market's details in the offers bottom sheet: the name, two address lines and, when
 * opening data is present, a status row whose prefix is colored by the opening type through the
 * private statusColor mapping.
 */
package app.offers.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.selectedmarket.OpeningType
import app.selectedmarket.SelectedMarket
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import androidx.compose.material3.Text

@Composable
fun MarketActionsInfo(selectedMarket: SelectedMarket, modifier: Modifier = Modifier) {
    // Copying the properties into local vals lets the null check below smart-cast them to non-null
    // types inside the row.
    val openingInfoPrefix = selectedMarket.openingInfoPrefix
    val openingInfo = selectedMarket.openingInfo
    val openingType = selectedMarket.openingType

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = selectedMarket.name, style = Headline.H5.roboto)
        Text(text = selectedMarket.addressLine1, style = Body.B1.regular)
        Text(text = selectedMarket.addressLine2, style = Body.B1.regular)

        // The status row appears only when all three values are non-null; if any is missing, only
        // the name and address lines show.
        if (openingInfoPrefix != null && openingInfo != null && openingType != null) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // Only the prefix takes the status color; the separator and the opening info use
                // the default text color.
                val color = openingType.statusColor()
                Text(
                    text = openingInfoPrefix,
                    style = Body.B1.regular,
                    color = color
                )
                Text(text = " · ", style = Body.B1.regular)
                Text(text = openingInfo, style = Body.B1.regular)
            }
        }
    }
}

// Text color of the market's opening status
private fun OpeningType.statusColor() = when (this) {
    // OPEN and CLOSES_SAME_DAY map to success, the two SOON states to warning, and the rest to
    // failure; with no else branch, a new OpeningType value will not compile until it is mapped
    // here.
    OpeningType.OPEN -> AppColors.success
    OpeningType.CLOSES_SAME_DAY -> AppColors.success
    OpeningType.CLOSES_SOON -> AppColors.warning
    OpeningType.CLOSED -> AppColors.failure
    OpeningType.OPENS_SAME_DAY -> AppColors.failure
    OpeningType.OPENS_NEXT_DAY -> AppColors.failure
    OpeningType.OPENS_SOON -> AppColors.warning
}
