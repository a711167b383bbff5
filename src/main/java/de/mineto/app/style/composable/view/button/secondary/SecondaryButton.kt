/*
 * Builds an outlined secondary button in Compose. SecondaryButton forwards click, enabled state,
 * colors and border colour to BasicSecondaryButton, which fixes the height and corner radius and
 * draws a border only while enabled. The content it passes in shows either a small progress
 * indicator or the icon-and-label row from ButtonContent. Default colors come from the
 * secondaryButtonColors extension, and the previews render the icon, plain, loading and disabled
 * variants.
 */
package de.mineto.app.style.composable.view.button.secondary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.font.Button
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.text.autoresized.AutoResizedText

/**
 * Declared on ButtonDefaults so call sites read like the Material defaults; the transparent
 * default background leaves the border as the button's visible outline while enabled.
 */
@Composable
fun ButtonDefaults.secondaryButtonColors(
    backgroundColor: Color = AppColors.transparent,
    contentColor: Color = Button.secondary.color,
    disabledBackgroundColor: Color = AppColors.buttonInactive,
    disabledContentColor: Color = AppColors.secondary
): ButtonColors {
    // Each parameter maps one-to-one onto the Material argument, with background renamed to
    // container.
    return outlinedButtonColors(
        containerColor = backgroundColor,
        contentColor = contentColor,
        disabledContainerColor = disabledBackgroundColor,
        disabledContentColor = disabledContentColor
    )
}

@Suppress("LongMethod")
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.secondaryButtonColors(),
    showLoadingIndicator: Boolean = false,
    autoResizeText: Boolean = false,
    @DrawableRes iconDrawableRes: Int? = null,
    textColor: Color = AppColors.textSecondary,
    borderColor: Color = Button.secondary.color
) {
    BasicSecondaryButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        borderColor = borderColor,
        content = {
            if (showLoadingIndicator) {
                // The indicator colour is fixed to Button.secondary.color, so neither textColor
                // nor the colors argument affects it.
                CircularProgressIndicator(
                    modifier = Modifier.size(Dimensions.Size.SM_3),
                    color = Button.secondary.color,
                    strokeWidth = 2.dp
                )
            } else {
                ButtonContent(
                    text = text,
                    enabled = enabled,
                    autoResizeText = autoResizeText,
                    iconDrawableRes = iconDrawableRes,
                    textColor = textColor
                )
            }
        }
    )
}

// Optional icon followed by the label, laid out in a row
@Composable
private fun ButtonContent(
    text: String,
    enabled: Boolean,
    autoResizeText: Boolean,
    @DrawableRes iconDrawableRes: Int?,
    textColor: Color
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An icon is drawn only when a resource id is given; Color.Unspecified keeps the
        // drawable's own colours instead of tinting it with the content colour, and the null
        // description treats it as decorative.
        iconDrawableRes?.let {
            Icon(
                painter = painterResource(id = iconDrawableRes),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
        // The auto-resized path uses the Button styles unchanged, so textColor has no effect here,
        // unlike the Text branch below.
        if (autoResizeText) {
            AutoResizedText(
                text = text,
                style = if (enabled) {
                    Button.secondary
                } else {
                    Button.inactive
                }
            )
        } else {
            // Both branches override the colour with textColor, so enabled switches only the other
            // attributes of the Button styles.
            Text(
                text = text,
                style = if (enabled) {
                    Button.secondary.copy(color = textColor)
                } else {
                    Button.inactive.copy(color = textColor)
                }
            )
        }
    }
}

@Composable
private fun BasicSecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.secondaryButtonColors(),
    borderColor: Color = Button.secondary.color,
    content: @Composable (RowScope.() -> Unit)
) {
    // The fixed height is chained after the caller's modifier rather than before it.
    OutlinedButton(
        modifier = modifier
            .height(Dimensions.BUTTON_HEIGHT),
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = colors,
        border = if (enabled) {
            BorderStroke(Dimensions.Border.M, borderColor)
        } else {
            null
        },
        content = content
    )
}

/**
 * The four previews cover icon, plain, loading and disabled states and use the default colors.
 */
@Preview
@Composable
private fun SecondaryButtonWithIconPreview() {
    SecondaryButton(
        text = "Secondary",
        onClick = {},
        iconDrawableRes = R.drawable.ic_plus
    )
}

@Preview
@Composable
private fun SecondaryButtonPreview() {
    SecondaryButton(
        text = "Secondary",
        onClick = {}
    )
}

@Preview
@Composable
private fun SecondaryButtonLoadingPreview() {
    SecondaryButton(
        text = "Secondary",
        onClick = {},
        showLoadingIndicator = true
    )
}

@Preview
@Composable
private fun SecondaryButtonDisabledPreview() {
    // Renders the inactive text style, buttonInactive background and no border.
    SecondaryButton(
        text = "Secondary",
        onClick = {},
        enabled = false
    )
}
