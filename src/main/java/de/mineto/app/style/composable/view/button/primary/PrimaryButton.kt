/*
 * Renders the app's primary action button in two variants. The current variant disables itself
 * while loading and cross-fades between its label and a spinner. The older, deprecated variant
 * adds an optional second line of text and its own colors. It also swaps its click handler through
 * state around a delayed call. Both variants use the shared shape and height constants, and the
 * current one takes its colors from the primaryButtonColors extension at the end of the file.
 */
package de.mineto.app.style.composable.view.button.primary

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.primaryButtonColors(),
    showLoadingIndicator: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier =
        modifier
            .height(Dimensions.BUTTON_HEIGHT),
        enabled = enabled && !showLoadingIndicator,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = colors,
    ) {
        // The target state is the loading flag, so each change of showLoadingIndicator animates
        // between spinner and label instead of switching at once.
        AnimatedContent(
            targetState = showLoadingIndicator,
            label = "content",
        ) {
            if (it) {
                // fillMaxHeight with aspectRatio(1f) keeps the spinner a square that fits the
                // button height minus its padding, whatever BUTTON_HEIGHT is.
                CircularProgressIndicator(
                    modifier =
                    Modifier
                        .padding(Dimensions.Spacing.SM_0_5)
                        .fillMaxHeight()
                        .aspectRatio(1f),
                    color = AppColors.onPrimary,
                    strokeWidth = Dimensions.StrokeWidth.S,
                )
            } else {
                Text(
                    text = text,
                    style = Headline.H5.roboto.copy(color = Color.Unspecified),
                )
            }
        }
    }
}

@Composable
@Deprecated("Use PrimaryButton instead", ReplaceWith("PrimaryButton"))
fun PrimaryButton(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subLineText: String? = null,
    hasProgressIndicator: Boolean = false,
    enabled: Boolean = true,
    backgroundColor: Color = AppColors.primary,
    contentColor: Color = AppColors.onPrimary,
    textStyle: TextStyle = Headline.H5.robotoWhite,
) {
    val scope = rememberCoroutineScope()
    // Keying remember on onClick rebuilds the state when the caller passes a different lambda.
    // Otherwise the state would keep the first handler it was given.
    val onClickState: MutableState<() -> Unit> =
        remember(onClick) {
            mutableStateOf(onClick)
        }
    AppTheme {
        // The handler given to Button is whatever handleAfterDelay returns for the current state
        // value. Its two lambdas swap the stored handler for a no-op and then restore onClick.
        Button(
            onClick = onClickState.value.handleAfterDelay(scope, {
                onClickState.value = {}
            }, {
                onClickState.value = onClick
            }),
            modifier =
            modifier
                .fillMaxWidth()
                .height(if (subLineText != null) Dimensions.BUTTON_HEIGHT_LARGE else Dimensions.BUTTON_HEIGHT),
            enabled = enabled,
            shape = RoundedCornerShape(Dimensions.Radius.M),
            colors =
            ButtonDefaults
                .buttonColors(
                    containerColor = backgroundColor,
                    contentColor = contentColor,
                ),
        ) {
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // The fully qualified call selects the top-level AnimatedVisibility. This avoids
                // the RowScope extension that Button's content lambda would otherwise offer. Both
                // blocks sit in the same Box, so spinner and text overlap while one fades out and
                // the other fades in.
                androidx.compose.animation.AnimatedVisibility(
                    visible = hasProgressIndicator,
                    enter = fadeIn(),
                    exit = scaleOut(),
                ) {
                    CircularProgressIndicator(
                        color = AppColors.onPrimary,
                        strokeWidth = Dimensions.StrokeWidth.S,
                    )
                }
                androidx.compose.animation.AnimatedVisibility(
                    visible = !hasProgressIndicator,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = buttonText,
                            style = textStyle,
                        )
                        // The sub line reuses textStyle at 12sp with a 16sp line height, so it
                        // keeps the main line's color and font.
                        if (subLineText != null) {
                            Text(
                                text = subLineText,
                                style = textStyle.copy(fontSize = 12.sp, lineHeight = 16.sp),
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Deprecated("Use PrimaryButton instead", ReplaceWith("PrimaryButton"))
private fun PrimaryButtonPreview() {
    // Wraps the default sample in a Surface so it is drawn on a themed background.
    Surface {
        Preview()
    }
}

@Composable
private fun Preview() {
    PrimaryButton(text = "Weiter", onClick = {})
}

@Composable
private fun LoadingIndicatorPreview() {
    PrimaryButton(text = "Weiter", onClick = {}, showLoadingIndicator = true)
}

@Composable
private fun DisabledPreview() {
    PrimaryButton(text = "Weiter", onClick = {}, enabled = false)
}

/**
 * Builds Material button colors with app defaults. The disabled pair applies whenever the button
 * is disabled, including while the current PrimaryButton shows its loading indicator.
 */
@Composable
fun ButtonDefaults.primaryButtonColors(
    containerColor: Color = AppColors.primary,
    contentColor: Color = AppColors.onPrimary,
    disabledContainerColor: Color = AppColors.buttonBackground,
    disabledContentColor: Color = AppColors.secondary,
): ButtonColors =
    ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )
