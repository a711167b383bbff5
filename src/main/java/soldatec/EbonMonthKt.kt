/*
 * Shows a full-width, bold month-and-year heading on the group header background color.
 */
package soldatec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The pattern MMMM yyyy gives the full month name followed by the four-digit year. ofPattern uses
 * the default locale, so the month name follows the device language. Background is set before
 * fillMaxWidth and padding, so the color spans the whole width, including the padding.
 */
@Composable
fun EbonMonth(
    yearMonth: YearMonth,
    modifier: Modifier = Modifier
) =
    Text(
        text = yearMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
        modifier = modifier
            .background(
                color = AppColors.ebonGroupHeader
            )
            .fillMaxWidth()
            .padding(
                horizontal = Dimensions.Spacing.SM_2,
                vertical = Dimensions.Spacing.SM_1
            ),
        fontWeight = FontWeight.Bold,
        style = Headline.H6.roboto
    )
