/*
 * Shows a text label on a pill-shaped colored background, used by EbonHeader for the total price.
 */
package soldatec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.values.Dimensions

/**
 * Background comes before padding, so the color also fills the padded area. A 50 percent corner
 * radius turns the short ends into full semicircles. SemiBold overrides whatever weight the passed
 * style carries.
 */
@Composable
fun EbonChip(
    text: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier
) =
    Text(
        text = text,
        modifier = modifier
            .background(
                color = color,
                shape = RoundedCornerShape(
                    percent = 50
                )
            )
            .padding(
                horizontal = Dimensions.Spacing.SM_1,
                vertical = Dimensions.Spacing.SM_0_5
            ),
        fontWeight = FontWeight.SemiBold,
        style = style
    )
