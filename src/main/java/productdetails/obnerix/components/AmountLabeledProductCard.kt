/*
 * Draws a square tile of size LG_4 with a rounded, clipped background, an icon filling it inside a
 * padded margin, and a count-style label pinned to its top-right corner. Content takes the label
 * and the icon as resource ids and resolves them itself, so callers pass ids rather than strings
 * or painters.
 */
package productdetails.obnerix.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.text.label.ItemCountLabelRectangle

@Composable
fun Content(@StringRes labelResId: Int, @DrawableRes iconResId: Int) {
    Row {
        // The modifier order matters: graphicsLayer comes before background, so the background is
        // painted inside the clipped rounded layer; with the order reversed, the fill would keep
        // square corners.
        Box(
            modifier = Modifier
                .size(Dimensions.Spacing.LG_4)
                .graphicsLayer {
                    // Rounded corners for the image card
                    shape = RoundedCornerShape(Dimensions.Spacing.SM_1)
                    // Setting shape alone does not clip; clip = true is what cuts the background
                    // and the children to the rounded corners.
                    clip = true
                }
                .background(AppColors.infoBoxBackground),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier
                    .padding(Dimensions.Spacing.SM_1)
                    .fillMaxSize()
            )
            // The label is declared after the image, so the Box draws it on top of the icon.
            ItemCountLabelRectangle(
                stringResource(id = labelResId),
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = Dimensions.Spacing.SM_1,
                        end = Dimensions.Spacing.SM_1
                    )
            )
        }
    }
}
