package app.click.debounce

import android.view.View

/**
 * The view's centre in window coordinates (x, y): its window location plus half its size.
 */
fun View.getCenterInWindow(): Pair<Float, Float> {
    val location = IntArray(2)
    getLocationInWindow(location)
    return Pair(location[0] + width / 2f, location[1] + height / 2f)
}
