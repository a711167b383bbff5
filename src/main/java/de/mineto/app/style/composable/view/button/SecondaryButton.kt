/*
 * Draws a themed secondary button in one of two looks, picked by isActivated: an outlined button
 * with accent-colored text, or a flat filled button. Both looks pass onClick through
 * handleAfterDelay with a coroutine scope tied to this composition. Both place an optional leading
 * icon, drawn by SecondaryIcon, before the text. A preview shows the plain state.
 */
package de.mineto.app.style.composable.view.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * Each state reads only its own icon. For example, with isActivated true and only iconId set, the
 * button shows text alone, because iconIdActivated is null.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    buttonText: String,
    @DrawableRes iconId: Int? = null,
    @DrawableRes iconIdActivated: Int? = null,
    contentDescription: String? = null,
    isActivated: Boolean = false
) {

    // The scope survives recomposition and is cancelled when the button leaves composition, so
    // work started by handleAfterDelay does not outlive the button.
    val coroutineScope = rememberCoroutineScope()

    AppTheme {
        if (isActivated) {
            // In the activated look, the text style's color is set to accent1 to match
            // contentColor. Otherwise it would keep whatever color Headline.H6.roboto carries.
            OutlinedButton(
                onClick = onClick.handleAfterDelay(coroutineScope),
                modifier = modifier,
                shape = RoundedCornerShape(Dimensions.Radius.S),
                border = BorderStroke(
                    width = Dimensions.Border.S,
                    color = AppColors.borderSecondary
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.buttonActive,
                    contentColor = AppColors.accent1
                ),
                content = {
                    iconIdActivated?.let {
                        SecondaryIcon(
                            it, contentDescription
                        )
                    }
                    Text(
                        buttonText,
                        style = Headline.H6.roboto.copy(color = AppColors.accent1),
                    )
                }
            )
        } else {
            // The plain look has no border, and its elevation is set to NONE so it sits flat. Its
            // text uses Headline.H6.roboto unchanged.
            Button(
                onClick = onClick.handleAfterDelay(coroutineScope),
                modifier = modifier,
                shape = RoundedCornerShape(Dimensions.Radius.S),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = Dimensions.Elevation.NONE
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.buttonBackground,
                    contentColor = AppColors.textPrimary,
                ),
                content = {
                    iconId?.let { iconId ->
                        SecondaryIcon(
                            iconId, contentDescription
                        )
                    }
                    Text(
                        buttonText,
                        style = Headline.H6.roboto
                    )
                })
        }
    }
}

@Composable
@Preview
fun SecondaryButtonPreview() {
    Surface {
        // With no icons and isActivated left false, the preview renders only the filled Button
        // path with text.
        SecondaryButton(onClick = {}, buttonText = "Secondary Button")
    }
}

/**
 * Draws a 20 by 20 dp icon with 4 dp end padding that spaces it from the text. A null
 * contentDescription marks the icon as decorative to accessibility services.
 */
@Composable
fun SecondaryIcon(
    @DrawableRes resourceId: Int,
    contentDescription: String?
) {

    Icon(
        painter = painterResource(id = resourceId),
        contentDescription = contentDescription,
        modifier = Modifier
            .padding(end = 4.dp)
            .size(20.dp, 20.dp),
    )

}
