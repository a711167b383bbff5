/*
 * Draws a full-width outlined button of fixed height, with rounded corners, a thin
 * tertiary-coloured border and a label in the H6 headline style.
 */
package app.offers.bottomsheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun MarketActionsButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and the fixed height and full width are chained after it.
    // Only the content colour is overridden, so the other button colours keep the outlined
    // defaults.
    OutlinedButton(
        onClick = onClick,
        modifier =
            modifier
                .height(Dimensions.Size.MD_2)
                .fillMaxWidth(),
        border = BorderStroke(Dimensions.Border.S, AppColors.borderTertiary),
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors =
            ButtonDefaults
                .outlinedButtonColors(contentColor = AppColors.textPrimary),
        content = {
            Text(
                text = text,
                style = Headline.H6.roboto,
            )
        },
    )
}
