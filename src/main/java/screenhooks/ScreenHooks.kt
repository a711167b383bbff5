package screenhooks

/** Hooks for the coupon screens: [onScreenResumed] when one shows again. The app sets it where it needs to hear of it. */
object ScreenHooks {
    var onScreenResumed: () -> Unit = {}
}
