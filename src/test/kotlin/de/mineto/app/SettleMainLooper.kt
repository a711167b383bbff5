package de.mineto.app

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until nothing has been posted to it for half a second (five at most).
 * Compose's main dispatcher is a static that keeps one message queued for all its work: dropped
 * when Robolectric resets the looper for the next test, the dispatcher waits on it for the rest of
 * the run. Work on other threads (a page load, a request) can still post after the screen is
 * destroyed; settling runs it before the reset.
 */
fun settleMainLooper() {
    val looper = shadowOf(Looper.getMainLooper())
    val deadline = System.currentTimeMillis() + 5_000
    var quietSince = System.currentTimeMillis()
    while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < deadline) {
        if (!looper.isIdle) {
            looper.idle()
            quietSince = System.currentTimeMillis()
        }
        Thread.sleep(10)
    }
}
