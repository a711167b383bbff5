/*
 * A TextWatcher that rebuilds the field's text in afterTextChanged; the other two callbacks do
 * nothing.
 */
package formatter

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats a birth date field as it is typed: up to eight digits, shown as DD.MM.YYYY.
 */
class DateInputFormatter : TextWatcher {

    /**
     * Set while this watcher replaces the text, because replace calls afterTextChanged again; the
     * check at the top then returns at once.
     */
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (s == null || formatting) return
        // Every non-digit is dropped, including the dots added earlier, so the text is rebuilt
        // from scratch each time; for example, "1203199" becomes "12.03.199".
        val digits = s.filter { it.isDigit() }.take(8)
        val formatted = buildString {
            digits.forEachIndexed { index, digit ->
                if (index == 2 || index == 4) append('.')
                append(digit)
            }
        }
        // Skips the replace when the text already has this form, which also ends the second,
        // re-entrant pass.
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }
}
