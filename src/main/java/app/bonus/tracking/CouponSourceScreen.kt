package app.bonus.tracking

/**
 * The screen a coupon action was started from; the tracker maps it, with the feature, to a page.
 */
enum class CouponSourceScreen {
    OVERVIEW,
    DETAIL,
    TABS,
    SLIDER
}
