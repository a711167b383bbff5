/*
 * A fixed-height outlined button that shows a drawable icon, a small gap and bold text in one row,
 * using the shared color and dimension values for its shape, border and content color. Clicks go
 * straight to the caller's onClick.
 */
package de.mineto.app.style.composable.view.button.tertiary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun TertiaryButton(
    onClick: () -> Unit,
    buttonText: String,
    @DrawableRes
    iconId: Int,
    modifier: Modifier = Modifier,
) {
    // The fixed height is chained after the caller's modifier, so size rules from the caller and
    // this height both take part in the layout.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(Dimensions.Spacing.MD_2),
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppColors.textPrimary,
        ),
        border = BorderStroke(
            Dimensions.Border.S,
            color = AppColors.borderSecondary,
        ),
    ) {
        // The icon has no content description because it sits beside the button text, which
        // carries the meaning for accessibility.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(Dimensions.ICON),
        )
        // Inside the button's row only the Spacer's width shows as a gap between the icon and the
        // text.
        Spacer(
            modifier = Modifier.size(Dimensions.Spacing.SM_0_5),
        )
        Text(
            text = buttonText,
            fontWeight = FontWeight.Bold,
            style = Headline.H6.roboto,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview uses a bundled plus icon so the layout can be checked without a real click
    // action.
    TertiaryButton(
        onClick = {},
        buttonText = "Tertiary Button",
        iconId = R.drawable.ic_plus,
    )
}
