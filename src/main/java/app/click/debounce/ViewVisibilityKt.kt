/*
 * Helpers that read or set visibility on nullable views and do nothing when the view is null.
 */
package app.click.debounce

import android.view.View

/**
 * True for INVISIBLE as well as GONE, and also for a null view.
 */
inline val View?.isGone: Boolean
    get() = !(this?.visibility == View.VISIBLE)

val View?.isVisible: Boolean
    get() = this?.visibility == View.VISIBLE

/**
 * Default shows the view, Immediate makes it INVISIBLE and Debounce makes it GONE; any other mode
 * changes nothing.
 */
fun View?.setVisibilityState(mode: ClickMode) {
    when (mode) {
        is ClickModeDefault -> this?.visibility = View.VISIBLE
        is ClickModeImmediate ->this?.visibility = View.INVISIBLE
        is ClickModeDebounce ->this?.visibility = View.GONE
        else -> Unit
    }
}
fun List<View>.setVisibilityAll(visibility: ClickMode) {
    forEach { item ->
        item.setVisibilityState(visibility)
    }
}
fun hide(view: View?) {
    view?.visibility = View.GONE
}
fun show(view: View?) {
    view?.visibility = View.VISIBLE
}
