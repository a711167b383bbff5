/*
 * Draws a price badge from two rounded pills in a Box: a title pill in the highlight color pinned
 * to the top center, and a larger value pill in the primary color pinned to the bottom center,
 * pushed down by SM_3 and drawn behind the title where they overlap.
 */
package offerdetail2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun OfferDetailPrice(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    // The Box takes the larger child's size; if SM_3 were 12dp and the title 20dp tall, the title
    // would cover the top 8dp of the value pill.
    Box(
        modifier = modifier,
    ) {
        Title(
            title = title,
            modifier =
                Modifier
                    .align(Alignment.TopCenter),
        )
        // The value is drawn below the title where they overlap
        Value(
            value = value,
            modifier =
                Modifier
                    .padding(top = Dimensions.Spacing.SM_3)
                    .align(Alignment.BottomCenter)
                    .zIndex(-1f),
        )
    }
}

@Composable
private fun Title(
    title: String,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        color = AppColors.offerHighlight,
    ) {
        // Only horizontal padding is applied, so the pill is as tall as one text line.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_1),
            color = AppColors.primary,
            style = Headline.H3.mato,
        )
    }
}

@Composable
private fun Value(
    value: String,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        color = AppColors.primary,
    ) {
        // textAlign only matters when the value wraps to several lines; a single line is already
        // centered by BottomCenter.
        Text(
            text = value,
            modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_1),
            color = AppColors.textWhite,
            textAlign = TextAlign.Center,
            style = Headline.H2.mato,
        )
    }
}
