/*
 * Span that applies a given typeface both when text is drawn and when it is measured, so measured
 * widths match what is painted.
 */
package com.mineto.digital.msco.util.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val font: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) = update(textPaint)

    override fun updateMeasureState(textPaint: TextPaint) = update(textPaint)

    private fun update(textPaint: TextPaint) =
            with(textPaint) {
                // Keeps the paint's current style bits, or 0 with no typeface, so only the font
                // family changes.
                val oldTypeStyle = typeface?.style ?: 0
                typeface = Typeface.create(font, oldTypeStyle)
            }
}
