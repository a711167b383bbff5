package app.coupon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

// Full-width shimmering bar skeleton
internal val couponItemPlaceholderBar: @Composable BoxScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .height(Dimensions.Size.MD_2)
            .fillMaxWidth()
            .background(AppColors.skeletonDark, RoundedCornerShape(Dimensions.Radius.M))
            .shimmer()
    )
}
