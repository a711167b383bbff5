/*
 * Restyles an icon button at runtime from a ButtonStyle covering colours, corner radius, border,
 * elevation, text size and font.
 */
package com.lorrilix.core.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.lorrilix.util.view.ButtonStyle
import com.lorrilix.util.view.IconButton
import font.TypefaceLoader
import res.DrawableResources

class StyleableIconButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): IconButton(context, attrs, defStyleAttr) {

    fun applyButtonStyle(style: ButtonStyle): Unit = with(style) {
        setTextColor(foregroundColor)
        setIconTintColor(foregroundColor)
        // The styling below needs a GradientDrawable, so any other background is first replaced
        // with a default rounded one.
        if(background !is GradientDrawable) {
            setBackgroundResource(DrawableResources.rounded_neutral_grey4_19_radius_sq_background)
        }
        (background as? GradientDrawable)?.mutate()
        (background as? GradientDrawable)?.setColor(backgroundColor)
        (background as? GradientDrawable)?.cornerRadius = cornerRadius
        (background as? GradientDrawable)?.setStroke(
            borderWidth ?: 0,
            borderColor ?: ContextCompat.getColor(context, android.R.color.transparent))
        // Qualified because ButtonStyle also has elevation inside with(style).
        this@StyleableIconButton.elevation = style.elevation
        // A null text size or font leaves the current value unchanged; textSize is in sp.
        textSize?.let { contentTxt.textSize = it.toFloat() }
        font?.let { contentTxt.typeface = TypefaceLoader.getFont(context, it.toInt()) }
    }


}
