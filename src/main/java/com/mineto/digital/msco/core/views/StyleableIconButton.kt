/*
 * Restyles an IconButton from a ButtonStyle. The foreground colour goes to the text and the icon
 * tint, and the background fill, corners, border, elevation, text size and font follow the style.
 * Nullable style fields are either skipped or given defaults.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.view.ButtonStyle
import com.mineto.digital.msco.util.view.IconButton

class StyleableIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IconButton(context, attrs, defStyleAttr) {

    fun applyButtonStyle(style: ButtonStyle) {
        this.setTextColor(style.foregroundColor)
        this.setIconTintColor(style.foregroundColor)

        // The colour, corner and stroke calls below only act on a GradientDrawable, so any other
        // background is first swapped for the gradient resource.
        if (background !is GradientDrawable) {
            setBackgroundResource(R.drawable.sc_drawable_payment_gradient)
        }

        (background as? GradientDrawable)?.mutate()
        (background as? GradientDrawable)?.setColor(style.backgroundColor)
        (background as? GradientDrawable)?.cornerRadius = style.cornerRadius
        (background as? GradientDrawable)?.setStroke(
            style.borderWidth ?: 0,
            style.borderColor ?: ContextCompat.getColor(context, android.R.color.transparent)
        )
        this.elevation = style.elevation
        // A null size or font leaves the current one unchanged; font holds a font resource id.
        style.textSize?.let { this.contentTxt.textSize = it.toFloat() }
        style.font?.let {
            this.contentTxt.typeface = ResourcesCompat.getFont(context, it.toInt())
        }
    }

}
