package tracking

/** The tracked screens by their screen's name. */
object ScreenTracker {
    val shopFacetConstraints: ScreenTracking = ScreenTracking.SHOP_FACET_CONSTRAINTS
    val notificationCenter: ScreenTracking = ScreenTracking.NOTIFICATION_CENTER
    val deliveryCheckout: ScreenTracking = ScreenTracking.DELIVERY_CHECKOUT

    /** The consent settings screen, tracked on each resume. */
    fun consent() = ScreenTracking.CONSENT.onShown()

    /** The app's licence screens, tracked on each resume. */
    fun onScreenResumed(): () -> Unit = ScreenTracking.LICENSES.screenViewEvent()

    /** The terms update prompt, tracked on each resume. */
    object TermsUpdateOnResume {
        val track: () -> Unit = ScreenTracking.TERMS_UPDATE.screenViewEvent()
    }
}
