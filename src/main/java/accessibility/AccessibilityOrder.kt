package accessibility

import androidx.fragment.app.Fragment

/**
 * Lets a keyboard (and the accessibility focus) start on the fragment's own content: its root view takes the focus.
 */
fun Fragment.setAccessibilityOrderWithKeyboard() {
    val root = view ?: return
    root.isFocusable = true
    root.requestFocus()
}
