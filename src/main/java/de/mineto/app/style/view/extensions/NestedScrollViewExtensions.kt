/*
 * Hides the keyboard through the given view whenever the NestedScrollView scrolls vertically. The
 * two overloads differ only in the parameter type.
 */
package de.mineto.app.style.view.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.click.debounce.hideKeyboard

fun NestedScrollView.clearKeyboardFocusWhenScrolling(viewGroup: ViewGroup) {
    // This replaces any earlier scroll listener. Callbacks where scrollY is unchanged, such as
    // horizontal-only changes, are ignored.
    setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
        if (scrollY != oldScrollY) viewGroup.hideKeyboard()
    })
}

fun NestedScrollView.clearKeyboardFocusWhenScrolling(view: View) {
    setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
        if (scrollY != oldScrollY) view.hideKeyboard()
    })
}
