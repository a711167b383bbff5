package app.click.debounce

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes

/**
 * Hides the software keyboard for the given view.
 *
 * @receiver The [View] from which to hide the keyboard.
 */
fun View.hideKeyboard(): Boolean {
    val imm = context.getInputMethodManager()
    // Focus is cleared first; the result only reports whether the hide request was handled.
    clearFocus()
    return imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.onApplyInsets(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    // Padding is captured once, before any insets arrive, so block always gets the original
    // padding and not padding changed by earlier insets.
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(
        this
    ) { view: View?, insets: WindowInsetsCompat? ->
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
        block(view!!, insets!!, initialPadding)
    }
    // This asks for a new insets pass, so the listener still runs if insets were already
    // dispatched.
    requestApplyInsets()
}

inline val View.centerInWindow: Pair<Float, Float> inline get() {
    val location = IntArray(2)
    this.getLocationInWindow(location)
    // Adds the pivot to the window position; this is the centre only while the pivot stays at its
    // default.
    return Pair(this.pivotX + location[0], this.pivotY + location[1])
}
/**
 * Returns the top-left position in the window as floats.
 */
inline val View.centerInWindowFloat: Pair<Float, Float> inline get() {
    val location = IntArray(2)
    this.getLocationInWindow(location)
    return Pair(
        location[0].toFloat(), location[1].toFloat()
    )
}

inline val View.screenY: Int inline get() {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    // location holds x then y, so last() is the screen y.
    return location.last()
}

fun View.getStringFromRes(@StringRes id: Int): String{
    return context.getString(id)
}

/**
 * Extension function that adds a focus change listener to the EditText.
 * The listener shows the keyboard when the EditText gains focus
 * and hides the keyboard when it loses focus.
 *
 * This function should be called on an instance of EditText to enable
 * the automatic management of keyboard visibility based on focus changes.
 */
fun EditText.addFocusKeyboardToggle() {
    setOnFocusChangeListener { view, hasFocus ->
        toggleKeyboard(this, view, hasFocus)
    }
}

/**
 * Toggles the visibility of the keyboard based on the focus state of the view.
 *
 * @param text The EditText whose keyboard visibility is to be toggled.
 * @param view The view that has been focused or unfocused.
 * @param hasFocus A boolean indicating whether the view has focus.
 */
private fun toggleKeyboard(text: EditText, view: View, hasFocus: Boolean) {
    if (hasFocus) {
        text.showKeyboard()
    } else {
        text.hideKeyboard()
    }
}

/**
 * Shows the software keyboard for the given view.
 *
 * @receiver The [View] on which to show the keyboard.
 */
fun View.showKeyboard():Boolean{
    val imm = context.getInputMethodManager()
    // Focus is requested first because showSoftInput acts on a view with input focus.
    requestFocus()
    return imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
