package app.coupon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

// Shimmering image skeleton, centered in the coupon container
internal val couponItemPlaceholderImage: @Composable BoxScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(vertical = Dimensions.Spacing.MD_2)
            .size(Dimensions.Size.BONUS_COUPON_LIST_IMAGE_SIZE)
            .clip(RoundedCornerShape(Dimensions.Radius.L))
            .background(AppColors.skeletonDark)
            .shimmer()
    )
}
