package de.mineto.app.style.view.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.debounce.hideKeyboard

/**
 * Hides the keyboard of [view] (and takes its focus) once the list scrolls down; scrolling up
 * leaves it as it is.
 */
fun RecyclerView.clearKeyboardFocusWhenScrollingDown(view: View) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && view.hasFocus()) {
                view.clearFocus()
                view.hideKeyboard()
            }
        }
    })
}
