package ui

import app.coupons3.Voucher

/** The coupon sheet's actions: the code dialog, the scanner, back, and a listed coupon's click (it takes it off). */
data class CouponsBottomSheetActions(
    val showInputDialog: () -> Unit,
    val openScanner: () -> Unit,
    val navigateBack: () -> Unit,
    val onShopCouponClicked: (Voucher) -> Unit,
)
