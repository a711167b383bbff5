package de.mineto.app.style.view.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.debounce.hideKeyboard

/**
 * Scrolling the list down (dy > 0) takes the focus from [view] and hides the keyboard; scrolling up
 * leaves both as they are.
 */
fun RecyclerView.clearKeyboardFocusWhenScrollingDown(view: View) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                view.clearFocus()
                view.hideKeyboard()
            }
        }
    })
}
