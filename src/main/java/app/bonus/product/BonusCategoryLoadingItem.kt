/*
 * Draws a skeleton placeholder shaped like a product tile: a square image block, a headline-sized
 * bar and a two-line body bar, each filled with the dark skeleton colour and given the shimmer
 * modifier. The texts are empty, so each bar's height comes only from its text style and line
 * count.
 */
package app.bonus.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun BonusCategoryLoadingItem(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // aspectRatio(1f) after the fixed height makes the block square, so its width also equals
        // LG_6.
        Box(
            modifier = Modifier
                .height(Dimensions.Size.LG_6)
                .aspectRatio(1f)
                .background(
                    color = AppColors.skeletonDark,
                    shape = RoundedCornerShape(Dimensions.Radius.L),
                )
                .shimmer(),
        )
        VerticalSpacer(Dimensions.Spacing.SM_1)
        // An empty text with a fixed width yields a bar exactly one H5 line tall.
        Text(
            text = "",
            modifier = Modifier
                .width(Dimensions.Size.LG_4_5)
                .background(
                    color = AppColors.skeletonDark,
                )
                .shimmer(),
            style = Headline.H5.roboto,
        )
        VerticalSpacer(Dimensions.Spacing.SM_0_5)
        // minLines = 2 makes the empty text reserve two lines of B3 height instead of one.
        Text(
            text = "",
            modifier = Modifier
                .width(Dimensions.Size.LG_6)
                .background(
                    color = AppColors.skeletonDark,
                )
                .shimmer(),
            minLines = 2,
            style = Body.B3.regular,
        )
    }
}
