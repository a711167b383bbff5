/*
 * Draws an offer's price as one pill split in two, with a label segment rounded on its start
 * corners beside a price segment rounded on its end corners. Each segment's text takes its color
 * from the enclosing Surface, so each half gets its own foreground against its own background.
 */
package app.offers.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import offers.BrateDorCategory

@Composable
fun OfferPrice(
    priceData: BrateDorCategory.Offer.PriceData,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Because it is weighted without fill, the label is measured after the unweighted price
        // and gets at most the width left over, shrinking only when space runs short.
        Surface(
            modifier = Modifier.weight(1f, false),
            shape = RoundedCornerShape(
                topStart = Dimensions.Radius.M,
                bottomStart = Dimensions.Radius.M
            ),
            color = AppColors.offerHighlight,
            contentColor = AppColors.primary
        ) {
            Text(
                text = priceData.label,
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_1,
                    vertical = Dimensions.Spacing.SM_0_5
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Overline.medium.copy(color = Color.Unspecified)
            )
        }

        // With no weight, the price keeps its natural width and is ellipsized only if it alone
        // overflows the row.
        Surface(
            shape = RoundedCornerShape(
                topEnd = Dimensions.Radius.M,
                bottomEnd = Dimensions.Radius.M
            ),
            color = AppColors.primary,
            contentColor = AppColors.textWhite
        ) {
            Text(
                text = priceData.price,
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_1,
                    vertical = Dimensions.Spacing.SM_0_5
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Overline.medium.copy(color = Color.Unspecified)
            )
        }

    }
}
