package extensions

import androidx.core.widget.NestedScrollView

/** Stops a running fling, so the view holds still while its screen is paused (the payment selection). */
fun NestedScrollView.pauseScrolling() {
    fling(0)
}
