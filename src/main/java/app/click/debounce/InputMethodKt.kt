package app.click.debounce

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The system's input method manager, for showing and hiding the software keyboard. */
fun Context.getInputMethodManager(): InputMethodManager =
    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
