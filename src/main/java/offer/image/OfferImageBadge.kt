package offer.image

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.Dimensions

/**
 * Rounded label. textColor reaches the text through the Surface content color, not through the
 * Overline style.
 */
@Composable
fun OfferImageBadgeSurface(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        // contentColor becomes the text color wherever the text style leaves its color unspecified.
        color = backgroundColor,
        contentColor = textColor,
    ) {
        // Clearing the style color lets contentColor apply. Without this copy, textColor would be
        // ignored.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = Dimensions.Spacing.SM_1,
                vertical = Dimensions.Spacing.SM_0_5,
            ),
            style = Overline.medium.copy(color = Color.Unspecified)
        )
    }
}
