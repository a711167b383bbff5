package de.mineto.app.style.composable.view.button.tertiary

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.ripple.RippleColorTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * A tertiary text button showing a text with an optional icon next to it,
 * or a progress indicator while [inProgress] is set.
 *
 * @param buttonText the text on the button.
 * @param modifier applies modifiers to the content
 * @param iconRes optional res id of a icon which could be shown next to the text.
 * @param innerPaddingHorizontal horizontal internal padding to the icon and text from left and right of the outer border
 * @param innerPaddingVertical vertical internal padding to the icon and text from top and bottom of the outer border
 * @param enabled will be passed to the inner button. Disables any interaction with the button when set to false.
 * @param buttonHeight height of the outer border.
 * @param color color which should be used for text, icon, progress indicator and ripple
 * @param textStyle the text style of the button
 * @param isCompactStyle places the icon directly next to the text instead of pushing it to the end
 * @param inProgress shows a progress indicator instead of the content and disables the button
 * @param onClick defines what should happen when clicking the button
 */
@Deprecated(
    "TODO AN-4273: Please don't use this composable anymore as it is outdated.",
    ReplaceWith(
        "de.mineto.app.style.composable.view.button.textlink.TextLink"
    )
)
@Composable
fun TertiaryButtonDeprecated(
    buttonText: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    innerPaddingHorizontal: Dp = Dimensions.Spacing.SM_1,
    innerPaddingVertical: Dp = Dimensions.Spacing.SM_1,
    enabled: Boolean = true,
    buttonHeight: Dp = Dimensions.BUTTON_HEIGHT,
    color: Color = AppColors.primary,
    textStyle: TextStyle = Headline.H6.robotoPrimary,
    isCompactStyle: Boolean = false,
    inProgress: Boolean = false,
    onClick: () -> Unit,
) {
    // The scope is handed to handleAfterDelay and is cancelled when this composable leaves the
    // composition.
    val scope = rememberCoroutineScope()
    var onClickState by remember(onClick) {
        mutableStateOf(onClick)
    }

    // The ripple uses the same color as text, icon and indicator, so the press feedback matches
    // them.
    RippleColorTheme(
        color = color
    ) {
        // enabled && !inProgress disables clicks while progress is shown, even when enabled is
        // true.
        TextButton(
            onClick = onClickState.handleAfterDelay(
                scope = scope,
                lockOnDelay = { onClickState = {} },
                unlockAfterDelay = { onClickState = onClick }
            ),
            modifier = modifier.height(buttonHeight),
            enabled = enabled && !inProgress,
            shape = RoundedCornerShape(Dimensions.Radius.M),
            contentPadding = PaddingValues(
                horizontal = innerPaddingHorizontal,
                vertical = innerPaddingVertical,
            )
        ) {
            // Filling the width and centering gives the indicator and the content the same center.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Both AnimatedVisibility blocks sit centered in the same Box with opposite
                // visibility, so the indicator and the content cross-fade in place. shrinkOut on
                // exit lets the leaving part give up its space.
                androidx.compose.animation.AnimatedVisibility(
                    visible = inProgress,
                    enter = fadeIn(),
                    exit = fadeOut() + shrinkOut()
                ) {
                    // Equal height and width keep the indicator circular.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(Dimensions.Progress.Circular.Size.S)
                            .width(Dimensions.Progress.Circular.Size.S),
                        color = color,
                        strokeWidth = Dimensions.Progress.Circular.Stroke.S
                    )
                }
                androidx.compose.animation.AnimatedVisibility(
                    visible = inProgress.not(),
                    enter = fadeIn(),
                    exit = fadeOut() + shrinkOut()
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // A single line keeps the text within buttonHeight; longer text is clipped
                        // rather than wrapped.
                        Text(
                            text = buttonText,
                            style = textStyle,
                            color = color,
                            maxLines = 1
                        )
                        if (iconRes != null) {
                            // The weight-1 spacer takes the free width of the Row and pushes the
                            // icon to the end edge. With isCompactStyle it is left out, so the
                            // icon follows the text directly.
                            if (!isCompactStyle) Spacer(modifier = Modifier.weight(weight = 1f))
                            // Modifier order matters here. The start padding sits between height
                            // and width, so the icon is drawn ICON wide and the node takes SM +
                            // ICON in width. The padding is the gap to the text.
                            Icon(
                                painter = painterResource(id = iconRes),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(Dimensions.ICON)
                                    .padding(start = Dimensions.Spacing.SM_1)
                                    .width(Dimensions.ICON),
                                tint = color
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview sets an icon without isCompactStyle, so the icon sits at the end of the row.
 */
@Preview
@Composable
private fun Preview() {
    Surface {
        TertiaryButtonDeprecated(
            buttonText = "OutlinedButton Sample",
            iconRes = R.drawable.icon_check,
            modifier = Modifier.padding(all = Dimensions.Spacing.SM_1)
        ) {}
    }
}
