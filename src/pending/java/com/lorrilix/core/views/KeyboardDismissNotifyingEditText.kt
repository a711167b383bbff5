/*
 * An edit text that asks a listener before the back key closes the soft keyboard. If the listener
 * returns false, the key press is consumed and the keyboard stays open.
 */
package com.lorrilix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class KeyboardDismissNotifyingEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * Defaults to allowing dismissal, so it behaves like a plain edit text until the listener is
     * replaced.
     */
    var onKeyboardWantsToDismiss = { true }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Swallow the back key when the listener vetoes dismissing the keyboard
        if (keyCode == KeyEvent.KEYCODE_BACK && !onKeyboardWantsToDismiss.invoke()) {
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
