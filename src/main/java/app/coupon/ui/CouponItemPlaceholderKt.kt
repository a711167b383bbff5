package app.coupon.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coupon.CouponContainer

/**
 * Shows a coupon container with fixed placeholder content and a click that does nothing.
 */
@Composable
fun CouponItemPlaceholder(modifier: Modifier = Modifier) {
    CouponContainer(
        onClick = {},
        start = couponItemPlaceholderImage,
        topEnd = couponItemPlaceholderTextLines,
        bottomEnd = couponItemPlaceholderBar,
        modifier = modifier
    )
}
