/*
 * Restyles a LoadingButton from a ButtonStyle, using the foreground colour for the icon, text and
 * loading indicator. The background is expected to be a RippleDrawable with the mask at layer 0
 * and a GradientDrawable at layer 1. If it is not, the fill, corner and border steps are skipped
 * without error.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.util.view.ButtonStyle
import com.mineto.digital.msco.util.view.LoadingButton

class StyleableLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LoadingButton(context, attrs, defStyleAttr) {

    fun applyButtonStyle(style: ButtonStyle) {
        this.setIconTint(style.foregroundColor)
        this.setTextColor(style.foregroundColor)
        this.setLoadingColor(style.foregroundColor)
        val layer = this.background as? RippleDrawable
        val mask = layer?.getDrawable(0)
        val content = layer?.getDrawable(1) as? GradientDrawable
        // Mutating first keeps the new colour and corners off other views that share this
        // drawable's state.
        content?.mutate()
        content?.setColor(style.backgroundColor)
        content?.cornerRadius = style.cornerRadius

        // The mask gets the same corner radius so the ripple is clipped to the rounded content
        // shape.
        if (content != null) {
            (mask as? GradientDrawable)?.mutate()
            (mask as? GradientDrawable)?.cornerRadius = style.cornerRadius
        }

        content?.setStroke(
            style.borderWidth ?: 0,
            style.borderColor ?: ContextCompat.getColor(context, android.R.color.transparent)
        )

        this.elevation = style.elevation
        style.textSize?.let { this.setTextSize(it.toFloat()) }
        style.font?.let {
            this.setTypeface(it.toInt())
        }
    }
}
