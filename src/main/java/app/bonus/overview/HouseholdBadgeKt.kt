/*
 * Draws a pill-shaped badge with two overlapping initial circles and a label built from
 * veldeDex.firstName. The first circle shows userNameFirstLetter exactly as given. The second
 * circle takes its letter from the first character of firstName, and the same name is formatted
 * into the label. The overlap comes from shifting the second circle's Box to the left. Inside that
 * Box, LetterBackground draws a larger circle in the badge colour beneath the letter, which shows
 * as a ring separating the two circles.
 */
package app.bonus.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.IntOffset

import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

import veldedex.VeldeDex

import java.util.Locale

import app.resources.ResourceIds

/**
 * userNameFirstLetter is displayed unchanged, while the second letter is uppercased here. A null
 * firstName produces an empty second circle and passes an empty string into the label.
 */
@Composable
fun HouseholdBadge(
    veldeDex: VeldeDex,
    userNameFirstLetter: String,
    modifier: Modifier = Modifier
) {
    // The density from the composition is used inside the offset lambda to convert Dp spacing into
    // whole pixels.
    val density = LocalDensity.current
    // There is no end padding here; the space at the end of the badge comes from the label's own
    // end padding.
    Row(
        modifier = modifier
            .height(Dimensions.Size.LOYALTY_LOGO_HEIGHT)
            .background(
                color = AppColors.background,
                shape = RoundedCornerShape(Dimensions.Radius.XL),
            )
            .padding(start = Dimensions.Spacing.SM_0_25, top = Dimensions.Spacing.SM_0_25, bottom = Dimensions.Spacing.SM_0_25),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Letter(userNameFirstLetter, AppColors.householdHighlightBackground1, AppColors.householdHighlight1)
        // The second letter overlaps the first one
        Box(
            modifier = Modifier
                .size(Dimensions.Size.SM_3)
                .offset {
                    // A negative x moves the second circle left by SM_0_5 so it overlaps the
                    // first. An offset only moves where the Box is drawn, so the label is still
                    // placed after the Box's unshifted width.
                    with(density) {
                        IntOffset(-Dimensions.Spacing.SM_0_5.roundToPx(), Dimensions.Spacing.NONE.roundToPx())
                    }
                }
        ) {
            // This is drawn before the Letter in the same Box, so it sits underneath. Because it
            // is scaled larger, its edge shows around the letter circle.
            LetterBackground()
            // Takes the first character and uppercases it with Locale.ROOT so the result does not
            // depend on the device locale. For example, "anna" gives "A", and a null or empty name
            // gives "".
            Letter(
                letter = veldeDex.firstName?.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "",
                background = AppColors.householdHighlightBackground2,
                textColor = AppColors.householdHighlight2,
            )
        }
        Text(
            text = stringResource(ResourceIds.household_badge_label, veldeDex.firstName ?: ""),
            style = Overline.onSecondaryMedium,
            modifier = Modifier.padding(start = Dimensions.Spacing.SM_0_5, end = Dimensions.Spacing.SM_1_5)
        )
    }
}

@Composable
private fun Letter(
    letter: String,
    background: Color,
    textColor: Color
) {
    Box(
        modifier = Modifier
            .size(Dimensions.Size.SM_3)
            .background(background, CircleShape),
        contentAlignment = Alignment.Center,
    )
    {
        // Centring the line height without trimming places the glyph in the vertical middle of the
        // circle.
        Text(
            letter,
            color = textColor,
            style = Headline.H5.roboto.merge(
                TextStyle(
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    )
                )
            )
        )
    }
}

@Composable
private fun LetterBackground() {
    val size = Dimensions.Size.SM_3
    val border = Dimensions.Border.XL
    // Grows the circle so that the border fits around the letter
    val scale = remember { (border + size) / size }
    // Scaling changes only how the circle is drawn, not its layout, so the Box still takes up
    // exactly size.
    Box(
        modifier = Modifier
            .size(size)
            .scale(scale)
            .background(AppColors.background, CircleShape),
    )
}
