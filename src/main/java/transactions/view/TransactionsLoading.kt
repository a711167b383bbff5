/*
 * Builds a placeholder layout with one header bar followed by six repeated rows. Each row has a
 * short bar above a full-width bar, and every bar uses the dark skeleton color with a shimmer
 * effect.
 */
package transactions.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

// Shimmering skeleton placeholders shown while the transactions are loading.
@Composable
internal fun TransactionsLoading(
    modifier: Modifier = Modifier
) = Column(modifier = modifier) {
    VerticalSpacer(height = Dimensions.Spacing.SM_2)
    // Padding comes after the fixed width and before the background, so the colored area is the
    // LG_7 width minus the SM_2 start inset.
    Spacer(
        modifier = Modifier
            .height(Dimensions.Size.SM_4)
            .width(Dimensions.Size.LG_7)
            .padding(start = Dimensions.Spacing.SM_2)
            .background(AppColors.skeletonDark)
            .shimmer()
    )
    VerticalSpacer(height = Dimensions.Spacing.SM_2)
    // Each of the six rows stacks SM_4 + SM_1 + SM_3 + SM_2 of height, counting both spacers.
    repeat(6) {
        Spacer(
            modifier = Modifier
                .width(Dimensions.Size.LG_1)
                .height(Dimensions.Size.SM_4)
                .padding(start = Dimensions.Spacing.SM_2)
                .background(AppColors.skeletonDark)
                .shimmer()
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_1)
        // Horizontal padding after fillMaxWidth insets the bar by SM_2 on both sides inside the
        // full width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimensions.Size.SM_3)
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .background(AppColors.skeletonDark)
                .shimmer()
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_2)
    }
}
