/*
 * Draws the pitch-in text in white on a background with rounded corners, so the text appears as a
 * badge.
 */
package offerdetail2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
internal fun PitchInBadge(
    pitchIn: String,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the coloured rounded area also covers the
    // padding around the text.
    androidx.compose.material.Text(
        modifier = modifier
            .background(AppColors.pitchInBackground, shape = RoundedCornerShape(Dimensions.Radius.M))
            .padding(
                horizontal = Dimensions.Spacing.SM_1_5,
                vertical = Dimensions.Spacing.SM_0_5,
            ),
        text = pitchIn,
        color = AppColors.textWhite,
        style = Headline.H5.roboto,
    )
}
