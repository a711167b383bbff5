/*
 * Shows a month label with a deep background whose corner radius animates between rounded when
 * selected and square otherwise.
 */
package ge

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@Composable
fun TransactionItemMonth(
    yearMonth: YearMonth,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Whenever isSelected flips, the radius eases from its current value to the new target over a
    // 300 ms tween instead of jumping. The label names the animation for tooling.
    val radius by animateDpAsState(
        targetValue = if (isSelected) Dimensions.Radius.M else Dimensions.Radius.NONE,
        animationSpec = tween(300),
        label = "radius"
    )

    // MMMM gives the full month name in the formatter's default locale, followed by the four-digit
    // year.
    val date = yearMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy"))

    Text(
        text = date,
        modifier = modifier
            .background(
                color = AppColors.deepBackground,
                shape = RoundedCornerShape(radius)
            )
            .padding(
                horizontal = Dimensions.Spacing.SM_2,
                vertical = Dimensions.Spacing.SM_1,
            ),
        style = Headline.H6.roboto,
    )
}
