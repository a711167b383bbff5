/*
 * Lays out a bonus coupon's image and optional incentive badge, sized by the current window width
 * class. The width class picks the image size, whether the caller's modifier fills width or
 * height, and the side padding. The outer box then centers the asynchronously loaded image and
 * stacks the badge over it.
 */
package coupon.validity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.coupon.BonusCoupon
import app.resources.DrawableIds
import coil.request.ImageRequest
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage
import shop.catalog.Promo

@Composable
fun BonusCouponImageContainer(
    coupon: BonusCoupon,
    modifier: Modifier = Modifier,
) {
    val windowSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass()

    val imageSize: Dp
    val imageModifier: Modifier
    val horizontalPadding: Dp

    // Expanded windows get the larger image and fill the width. Medium and narrower widths fill
    // the height with the standard size, and only the narrowest class cuts the side padding from
    // SM_4 to SM_2.
    if (windowSizeClass == WindowWidthSizeClass.Expanded) {
        imageSize = Dimensions.Size.BONUS_COUPON_DETAILS_EXPANDED_IMAGE_SIZE
        imageModifier = modifier.fillMaxWidth()
        horizontalPadding = Dimensions.Spacing.SM_4
    } else if (windowSizeClass == WindowWidthSizeClass.Medium) {
        imageSize = Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE
        imageModifier = modifier.fillMaxHeight()
        horizontalPadding = Dimensions.Spacing.SM_4
    } else {
        imageSize = Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE
        imageModifier = modifier.fillMaxHeight()
        horizontalPadding = Dimensions.Spacing.SM_2
    }

    Box(
        modifier = imageModifier
            .padding(horizontal = horizontalPadding)
            .padding(bottom = Dimensions.Spacing.SM_3),
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center),
            contentAlignment = Alignment.Center,
        ) {
            // The same placeholder drawable is shown while the image loads and when loading fails,
            // so a failed load still fills the slot.
            BasicAsyncImage(
                ImageRequest
                    .Builder(LocalContext.current)
                    .data(coupon.imageUrl)
                    .placeholder(DrawableIds.couponImagePlaceholder)
                    .error(DrawableIds.couponImagePlaceholder)
                    .build(),
                null,
                Modifier.size(imageSize),
            )
        }
        // The badge appears only when incentiveText is non-null. Because it is declared after the
        // image, it is drawn above it at the outer box's default top-start position.
        coupon.incentiveText?.let { text ->
            BonusBadge(
                Promo.Coupon(text),
                BonusBadgeStyle.COUPON_DETAILS,
            )
        }
    }
}
