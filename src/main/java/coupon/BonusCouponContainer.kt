/*
 * Draws a clickable, fixed-size coupon card whose rounded surface splits into two halves: a filled
 * start box on the left and, on the right, a column of two outlined slots. The start box is wider
 * than half the card by the corner radius and slides under the right column, while its end padding
 * keeps start content out of that overlap. The top slot takes whatever column height the bottom
 * slot leaves, and both slots draw their borders with a density read once per composition.
 */
package coupon

import app.style.border.BottomBorder
import app.style.border.BottomOutline
import app.style.border.TopBorder
import app.style.border.TopOutline
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun CouponContainer(onClick: () -> Unit, start: @Composable BoxScope.() -> Unit, topEnd: @Composable BoxScope.() -> Unit, bottomEnd: @Composable BoxScope.() -> Unit, modifier: Modifier = Modifier) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = AppColors.transparent,
        modifier = modifier.height(IntrinsicSize.Min)
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .size(Dimensions.Size.BONUS_COUPON_LIST_ITEM_SIZE),
        ) {
            // Read here because composition locals cannot be read inside the non-composable
            // drawBehind lambdas below.
            val density = LocalDensity.current
            // The end column takes half of the available width
            val endSection = maxWidth / 2
            // With a 320dp width and a 16dp radius, this box is 176dp wide and overlaps the 160dp
            // end column by 16dp, while the 16dp end padding leaves 160dp for start content. Only
            // the start corners are rounded because the end edge sits beneath the column.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        color = AppColors.bonusBackground,
                        shape = RoundedCornerShape(
                            topStart = Dimensions.Radius.L,
                            bottomStart = Dimensions.Radius.L,
                        ),
                    )
                    .width(Dimensions.Radius.L + endSection)
                    .padding(end = Dimensions.Radius.L)
                    .align(Alignment.TopStart),
                contentAlignment = Alignment.Center,
            ) {
                start()
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(all = Dimensions.Border.S / 2)
                    .width(endSection)
                    .align(Alignment.CenterEnd),
            ) {
                Surface(
                    shape = TopOutline,
                    color = Color.Transparent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .drawBehind {
                            with(TopBorder) {
                                draw(this@drawBehind, density)
                            }
                        },
                ) {
                    Box(
                        modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                        contentAlignment = Alignment.Center,
                    ) {
                        topEnd()
                    }
                }
                Surface(
                    shape = BottomOutline,
                    color = Color.Transparent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind {
                            with(BottomBorder) {
                                draw(this@drawBehind, density)
                            }
                        },
                ) {
                    Box(
                        modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                        contentAlignment = Alignment.Center,
                    ) {
                        bottomEnd()
                    }
                }
            }
        }
    }
}
