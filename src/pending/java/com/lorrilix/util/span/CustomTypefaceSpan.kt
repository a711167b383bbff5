/*
 * Applies a fixed typeface to spanned text while keeping the paint's existing style, such as bold
 * or italic, during both drawing and measuring, so measured widths match the drawn glyphs.
 */
package com.lorrilix.util.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val font: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) = update(textPaint)

    override fun updateMeasureState(textPaint: TextPaint) = update(textPaint)

    private fun update(textPaint: TextPaint) {
        val old = textPaint.typeface
        val style = old?.style ?: 0

        textPaint.typeface = Typeface.create(font, style)
    }
}
