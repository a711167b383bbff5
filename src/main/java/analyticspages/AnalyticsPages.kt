package analyticspages

import app.shortcut.TrackingPage

/** The coupon scanner's page. */
fun couponScannerPage(): TrackingPage = TrackingPage.BASKET_ENTER_COUPON_SCAN
