/*
 * Draws the grey skeleton version of a top bar while its real content loads. It is one Row: a
 * column of two stacked bars on the left, then three small square placeholders. A weighted spacer
 * pushes the last two squares to the right edge. Every placeholder uses the same small rounded
 * shape, so only the sizes and spacing set the layout.
 */
package app.offers.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.offers.compose.SkeletonPlaceholder
import de.mineto.app.style.composable.values.Dimensions.Radius
import de.mineto.app.style.composable.values.Dimensions.Size
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

internal object LoadingTopBarContent {
    /** Skeleton placeholders shown while the top bar is loading. */
    @Composable
    fun renderLoadingTopBar() {
        // The end padding keeps the rightmost square SM_2 away from the edge, the same gap used
        // between the two trailing squares.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = Spacing.SM_2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Two equal LG_6 × SM_2 bars stacked with an SM_0_5 gap, likely standing in for two
            // lines of text.
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.SM_0_5),
                horizontalAlignment = Alignment.Start
            ) {
                SkeletonPlaceholder(
                    shape = RoundedCornerShape(Radius.S),
                    modifier = Modifier.size(Size.LG_6, Size.SM_2)
                )
                SkeletonPlaceholder(
                    shape = RoundedCornerShape(Radius.S),
                    modifier = Modifier.size(Size.LG_6, Size.SM_2)
                )
            }
            HorizontalSpacer(width = Spacing.SM_1)

            // This first square sits right after the text column, separated by SM_1.
            SkeletonPlaceholder(shape = RoundedCornerShape(Radius.S), modifier = Modifier.size(Size.SM_3))
            // The weight takes all leftover row width, so the following squares stay pinned to the
            // end at any screen width.
            Spacer(modifier = Modifier.weight(1f))
            SkeletonPlaceholder(shape = RoundedCornerShape(Radius.S), modifier = Modifier.size(Size.SM_3))
            HorizontalSpacer(width = Spacing.SM_2)
            SkeletonPlaceholder(shape = RoundedCornerShape(Radius.S), modifier = Modifier.size(Size.SM_3))
        }
    }
}
