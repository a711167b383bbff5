/*
 * Renders a flat, square-cornered text button for tertiary actions, with the label stretched
 * across the row and an optional trailing icon tinted in the primary color. The caller supplies
 * the label and click handler, and can change the inner padding or pass null to drop the icon; the
 * preview shows the default chevron.
 */
package de.mineto.app.style.composable.view.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * The horizontal and vertical padding go to the button's contentPadding, so they space the label
 * and icon inside the clickable area rather than around it. The default icon is a chevron; passing
 * null leaves only the text.
 */
@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    innerPaddingHorizontal: Dp = Dimensions.Spacing.SM_2,
    innerPaddingVertical: Dp = Dimensions.Spacing.SM_1,
    @DrawableRes iconRes: Int? = R.drawable.ic_chevron_right_primary,
    onClick: () -> Unit,
) {

    TextButton(
        onClick = onClick,
        modifier = modifier.padding(0.dp),
        shape = RoundedCornerShape(0),
        contentPadding = PaddingValues(
            horizontal = innerPaddingHorizontal,
            vertical = innerPaddingVertical
        )
    ) {
        // weight(1f) makes the label take all width the icon leaves free, which pushes the icon to
        // the trailing edge.
        Text(
            text = buttonText,
            style = Headline.H6.robotoPrimary,
            modifier = Modifier.weight(1f)
        )
        // The icon has a null contentDescription, so accessibility services treat it as decoration
        // and read only the label.
        iconRes?.let { resource ->
            Icon(
                painter = painterResource(resource),
                contentDescription = null,
                modifier = Modifier.height(Dimensions.ICON).width(Dimensions.ICON),
                tint = AppColors.primary
            )
        }
    }
}

@Preview
@Composable
fun TertiaryButtonPreview() {
    // The Surface gives the preview a themed background; the click handler is an empty lambda.
    Surface {
        TertiaryButton(
            buttonText = "Tertiary text"
        ) {}
    }
}
