/*
 * Lays out one full-width row with the date on the left and the total price chip on the right,
 * both in the H5 Roboto style.
 */
package soldatec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun EbonHeader(
    date: String,
    totalPrice: String,
    modifier: Modifier = Modifier
) =
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the date all the width the chip leaves, so a long date wraps instead of
        // pushing the chip off the row.
        Text(
            text = date,
            modifier = Modifier.weight(1F),
            fontWeight = FontWeight.SemiBold,
            style = Headline.H5.roboto
        )
        // The chip keeps its natural width, and Alignment.Top lines it up with the first line of a
        // wrapped date.
        EbonChip(
            text = totalPrice,
            style = Headline.H5.roboto,
            color = AppColors.ebonPriceBackground
        )
    }
