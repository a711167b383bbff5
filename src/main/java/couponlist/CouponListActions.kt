package couponlist

import app.coupon.BonusCoupon

/** What the shop's coupons list hands back: a coupon's activation and click, the loyalty card's teaser, retry, info. */
class CouponListActions(
    val onActivateCoupon: (BonusCoupon) -> Unit,
    val onCouponClick: (BonusCoupon) -> Unit,
    val onRejectPaybackTeaser: () -> Unit,
    val onNavigateToPaybackCard: () -> Unit,
    val onRetry: () -> Unit,
    val onOpenInfoPage: () -> Unit,
    val trackers: Trackers,
) {
    class Trackers(
        val onError: () -> Unit,
        val onStartUp: () -> Unit,
        val onSheetDismiss: () -> Unit,
    )
}
