/*
 * Makes a span clickable so that each click calls the handler, and draws the span underlined.
 */
package com.lorrilix.util.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ClickHandler(private val handler: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = handler.invoke()
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, so the underline applies whatever the base class chose.
        ds.isUnderlineText = true
    }
}
