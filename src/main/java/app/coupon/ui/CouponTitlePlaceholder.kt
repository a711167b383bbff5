/*
 * Draws a loading skeleton for a coupon title area: a shimmering bar where the title goes, then a
 * placeholder tab row and a full-width divider beneath it.
 */
package app.coupon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
fun CouponTitlePlaceholder(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        VerticalSpacer(height = Dimensions.Spacing.SM_2)
        // Padding comes before height and width, so the box measures the fixed size plus padding
        // on each side, and the background and shimmer cover only the inner bar.
        Box(
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2)
                .height(Dimensions.Size.SM_2)
                .width(Dimensions.Size.LG_4_5)
                .background(AppColors.skeletonDark)
                .shimmer(),
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_1)
        CouponTabRowPlaceholder()
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
    }
}
