package app.address.validation

import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.mineto.app.address.common.customview.ShopAddressAutoFillTextView

/**
 * Setting error to null hides each layout's message; an empty list changes nothing.
 */
fun List<TextInputLayout>.clearErrors() {
    forEach { it.error = null }
}

fun AutoCompleteTextView.textAsString() = text.toString()

fun TextInputEditText.textAsString() = text.toString()

fun EditText.textAsString() = text.toString()

/**
 * Clears the errors of every view in list order (the view's clearErrors; it has no reset).
 */
fun List<ShopAddressAutoFillTextView>.resetAutoFill() {
    forEach(ShopAddressAutoFillTextView::clearErrors)
}
