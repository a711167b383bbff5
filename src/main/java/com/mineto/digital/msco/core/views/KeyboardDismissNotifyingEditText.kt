/*
 * An EditText that lets a callback veto the back key before the keyboard handles it. The default
 * callback returns true and passes the key on as usual.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A simple [android.widget.EditText] extension that lets you add a [onKeyboardWantsToDismiss] callback.
 */
class KeyboardDismissNotifyingEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    var onKeyboardWantsToDismiss: () -> Boolean = { true }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the keyboard stays open.
            if (!onKeyboardWantsToDismiss.invoke()) {
                return true
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
