/*
 * Clickable text span that runs the given lambda when tapped and adds an underline to the default
 * link drawing state.
 */
package com.mineto.digital.msco.util.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ClickHandler(private val handler: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) = handler.invoke()

    /**
     * Overriding this method for make underline text
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
