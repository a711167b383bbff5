/*
 * A centered text button with optional leading and trailing icons that can swap its content for a
 * dot progress animation while loading. The loading flag does two things: it disables the button
 * and replaces the icon and text row with the progress view. The color parameter is passed to the
 * ripple theme that wraps the button. The icons stay tinted with the primary color whatever color
 * is given, and the text style is picked from the enabled flag.
 */
package de.mineto.app.style.composable.view.button.tertiary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.theme.ripple.RippleColorTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.view.DotProgressBar

/**
 *
 * Creates a tertiary button centered and with optional leading and trailing icons.
 *
 * @param text String
 * @param onClick function
 * @param modifier Modifier
 * @param startIconRes Int?
 * @param endIconRes Int?
 * @param isEnabled Boolean Status
 * @param showLoading Boolean Status
 * @param innerPaddingHorizontal Dp
 * @param innerPaddingVertical Dp
 * @param textInsets PaddingValues
 * @param color Color
 */
@Deprecated(
    message = "TODO AN-4273: Please don't use this composable anymore as it is outdated.",
    replaceWith = ReplaceWith("de.mineto.app.style.composable.view.button.textlink.TextLink")
)
/**
 * Both flags decide the button's enabled state, so isEnabled = true with showLoading = true still
 * gives a button that ignores clicks.
 */
@Composable
fun TertiaryButtonCentered(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes startIconRes: Int? = null,
    @DrawableRes endIconRes: Int? = null,
    isEnabled: Boolean = true,
    showLoading: Boolean = false,
    innerPaddingHorizontal: Dp = Dimensions.Spacing.SM_2,
    innerPaddingVertical: Dp = Dimensions.Spacing.SM_1,
    textInsets: PaddingValues = PaddingValues(horizontal = Dimensions.Spacing.SM_0_5),
    color: Color = AppColors.primary
) {
    // Everything inside is composed within RippleColorTheme, which receives the color argument.
    RippleColorTheme(color) {
        // With the defaults the padding is SM_2 on the sides and SM_1 on top and bottom. The extra
        // focusable(true) makes the button a focus target even when it is disabled.
        TextButton(
            onClick = onClick,
            modifier = modifier.focusable(true),
            enabled = isEnabled && !showLoading,
            contentPadding = PaddingValues(innerPaddingHorizontal, innerPaddingVertical)
        ) {
            // While loading, no icons or text are composed, so the button shows only the
            // icon-sized progress view.
            if (showLoading) {
                // The factory creates the DotProgressBar view once, and update runs again on
                // recomposition. In this branch it always passes true to setProgress.
                AndroidView(
                    factory = { context ->
                        DotProgressBar(context)
                    },
                    modifier = Modifier
                        .width(Dimensions.ICON)
                        .height(Dimensions.ICON),
                    update = { progressBar ->
                        progressBar.setProgress(showLoading)
                    }
                )
            } else {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each icon is drawn only when its resource id is not null, and only the text
                    // appears when neither id is given.
                    if (startIconRes != null) {
                        Icon(
                            painter = painterResource(startIconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .width(Dimensions.ICON)
                                .height(Dimensions.ICON),
                            tint = AppColors.primary,
                        )
                    }
                    // The text style depends only on isEnabled, since a loading button never
                    // reaches this branch.
                    Text(
                        text = text,
                        modifier = Modifier.padding(textInsets),
                        style = if (isEnabled) {
                            // Enabled text uses the primary Roboto style. Disabled text falls back
                            // to the overline style.
                            Headline.H6.robotoPrimary
                        } else Headline.H6.robotoOverline
                    )
                    if (endIconRes != null) {
                        Icon(
                            painter = painterResource(endIconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .width(Dimensions.ICON)
                                .height(Dimensions.ICON),
                            tint = AppColors.primary,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    Surface {
        // The preview uses only the required arguments, so it shows an enabled button with no
        // icons in the default primary color.
        TertiaryButtonCentered(
            text = "Tertiary Button",
            onClick = {}
        )
    }
}
