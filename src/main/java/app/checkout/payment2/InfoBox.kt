/*
 * Draws a rounded, tinted row holding an icon and one text, both given as resource ids. The
 * background sits under an inset on all sides, and a fixed spacer separates the icon from the
 * text.
 */
package app.checkout.payment2

import androidx.annotation.DrawableRes
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.Radius
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun InfoBox(
    @DrawableRes icon: Int,
    textRes: Int,
    modifier: Modifier = Modifier,
) {
    // The background comes before padding in the chain, so the tinted rounded shape also covers
    // the SM_2 inset. If the order were reversed, the inset would sit outside the color.
    Row(
        modifier = modifier
            .background(
                color = AppColors.infoBoxBackground,
                shape = RoundedCornerShape(Radius.M),
            )
            .padding(Spacing.SM_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified keeps the drawable's own colors. A null contentDescription leaves the
        // text alone to carry the meaning.
        Icon(
            painterResource(icon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        HorizontalSpacer(width = Spacing.SM_2)
        // textRes goes straight to stringResource, so it must be a string resource id even though
        // it has no annotation.
        Text(
            text = stringResource(textRes),
            style = Body.B1.regular,
        )
    }
}
