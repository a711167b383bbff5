/*
 * Draws a rounded button whose look is chosen by isActivated: an outlined, bordered style in the
 * accent colour with the activated icon, or a filled style in the primary text colour with the
 * plain icon. In both states the click handler is passed through handleAfterDelay together with a
 * coroutine scope that is remembered across recompositions. The content is an optional icon
 * followed by a headline-styled label. A private helper sizes and pads the icon, and a preview
 * shows the inactive state without icons.
 */
package de.mineto.app.style.composable.view.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun TalvoRixOfflineContentButton(
    onClick: () -> Unit,
    buttonText: String,
    modifier: Modifier = Modifier,
    iconId: Int? = null,
    iconIdActivated: Int? = null,
    contentDescription: String? = null,
    isActivated: Boolean = false,
) {
    // rememberCoroutineScope keeps the same scope across recompositions and cancels it when the
    // button leaves composition, so any work launched through the wrapped click handler is tied to
    // the button's lifetime.
    val scope = rememberCoroutineScope()

    AppTheme {
        // Both branches share the shape and label. Each branch reads only its own icon id, so an
        // activated button with iconIdActivated null shows text only, even when iconId is set.
        if (isActivated) {
            OutlinedButton(
                onClick = onClick.handleAfterDelay(scope),
                modifier = modifier,
                shape = RoundedCornerShape(Dimensions.Radius.S),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = AppColors.buttonActive,
                    contentColor = AppColors.accent1,
                ),
                border = BorderStroke(Dimensions.Border.S, AppColors.borderSecondary),
                content = {
                    iconIdActivated?.let { TalvoRixOfflineContentIcon(it, contentDescription) }
                    Text(text = buttonText, style = Headline.H6.roboto.copy(color = AppColors.accent1))
                },
            )
        } else {
            // No border is passed here, so only the activated state draws the secondary border.
            Button(
                onClick = onClick.handleAfterDelay(scope),
                modifier = modifier,
                shape = RoundedCornerShape(Dimensions.Radius.S),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = AppColors.buttonBackground,
                    contentColor = AppColors.textPrimary,
                ),
                content = {
                    iconId?.let { TalvoRixOfflineContentIcon(it, contentDescription) }
                    Text(text = buttonText, style = Headline.H6.roboto)
                },
            )
        }
    }
}

/**
 * painterResource loads iconId, so it must be a drawable resource id. The icon is a square of size
 * SM_2_5, and its end padding keeps it apart from the label.
 */
@Composable
private fun TalvoRixOfflineContentIcon(iconId: Int, contentDescription: String?) {
    Icon(
        painter = painterResource(id = iconId),
        contentDescription = contentDescription,
        modifier = Modifier
            .padding(end = Dimensions.Spacing.SM_0_5)
            .height(Dimensions.Size.SM_2_5)
            .width(Dimensions.Size.SM_2_5),
    )
}

/**
 * Covers only the inactive, icon-less case; the activated branch has no preview.
 */
@Preview
@Composable
private fun Preview() {
    Surface {
        TalvoRixOfflineContentButton(
            onClick = {},
            iconId = null,
            contentDescription = null,
            buttonText = "Preview",
            isActivated = false,
            iconIdActivated = null,
        )
    }
}
