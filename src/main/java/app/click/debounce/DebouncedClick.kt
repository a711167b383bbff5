package app.click.debounce

import android.view.View

/**
 * Sets a click listener that ignores repeated clicks for a short time and runs the action shortly
 * after the click (see ViewClickDebounceKt); a null action clears the listener.
 */
fun View?.setDebouncedClick(onClick: (() -> Unit)?) {
    ViewClickDebounceKt.setDebouncedClick(this, onClick)
}
