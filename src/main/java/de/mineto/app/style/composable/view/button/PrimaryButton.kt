/*
 * Composable full-width primary button with a fixed height, rounded corners and constant
 * elevation, showing a headline and an optional smaller sub-line in a centered column. It draws
 * inside AppTheme and passes the click handler through handleAfterDelay with a composition-scoped
 * coroutine scope before giving it to the button.
 */
package de.mineto.app.style.composable.view.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

@Suppress("LongParameterList")
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    buttonText: String,
    subLineText: String? = null,
    enabled: Boolean
) {
    // Coroutines launched in this remembered scope are cancelled when PrimaryButton leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    AppTheme {
        // The button gets this wrapped action, never onClick directly.
        val action = onClick.handleAfterDelay(coroutineScope)

        Button(
            onClick = action,
            modifier = modifier
                .fillMaxWidth()
                .height(Dimensions.Spacing.MD_3),
            enabled = enabled,
            shape = RoundedCornerShape(Dimensions.Radius.S),
            elevation = ButtonDefaults.elevation(
                defaultElevation = Dimensions.Elevation.SM_1,
                pressedElevation = Dimensions.Elevation.SM_1,
                disabledElevation = Dimensions.Elevation.SM_1
            )
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    buttonText,
                    style = Headline.H5.robotoWhite
                )
                // The sub-line appears only for non-null text and reuses the headline style at
                // 12sp with a 16sp line height.
                subLineText?.let { sub ->
                    Text(sub, style = Headline.H5.robotoWhite.copy(fontSize = 12.sp, lineHeight = 16.sp))
                }
            }
        }
    }
}

/**
 * The preview shows the enabled button with both lines of text inside a Surface.
 */
@Preview
@Composable
fun PrimaryButtonPreview() {
    Surface {
        PrimaryButton(
            onClick = {},
            buttonText = "Place Button",
            subLineText = "Value in €",
            enabled = true
        )
    }
}
