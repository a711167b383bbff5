/*
 * Shows a rounded info box with the ic_bulky_goods icon beside the bulky_goods_hint text. The
 * outer Box supplies the clipped, coloured background, and the inner Row adds SM_2 padding so the
 * icon and text keep a margin from the rounded edge. The composable takes no content parameters,
 * and callers can set only the modifier.
 */
package productdetails.obnerix.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import obnerix.R

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

@Composable
fun LorneRexIconHint(
    modifier: Modifier = Modifier
) {
    // As in the product tile, graphicsLayer comes before background so the fill is clipped to the
    // rounded shape.
    Box(
        modifier = modifier
            .wrapContentWidth()
            .graphicsLayer {
                // Rounded corners for the hint box
                shape = RoundedCornerShape(Dimensions.Spacing.SM_1)
                clip = true
            }
            .background(AppColors.infoBoxBackground),
        contentAlignment = Alignment.Center
    ) {
        // Row aligns its children to the top by default, so when the hint wraps onto several lines
        // the icon stays beside the first line.
        Row(modifier = Modifier.padding(Dimensions.Spacing.SM_2)) {
            Image(
                painter = painterResource(id = R.drawable.ic_bulky_goods),
                contentDescription = null,
                alignment = Alignment.TopStart
            )
            HorizontalSpacer(Dimensions.Spacing.SM_1)
            Text(
                text = stringResource(id = R.string.bulky_goods_hint),
                style = Body.B1.regular
            )
        }
    }
}
