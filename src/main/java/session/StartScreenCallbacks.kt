package session

/**
 * Hooks for the scan-and-go start screen: [onScreenResumed] when it shows again, [onScreenLeft] when it hands on to the
 * store check-in or the scanner. The app sets them where it needs to hear of these; by default they do nothing.
 */
object StartScreenCallbacks {
    var onScreenResumed: () -> Unit = {}
    var onScreenLeft: () -> Unit = {}
}
