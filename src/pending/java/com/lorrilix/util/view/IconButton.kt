/*
 * Builds an icon-and-label button by inflating a child layout into itself and styling it once,
 * during construction. Style values come in three layers: hard-coded defaults, then a referenced
 * text appearance, then attributes set directly on the view, with later layers winning. After
 * construction, setters change the icon, its tint, and the label's text and color through the two
 * child lookups.
 */
package com.lorrilix.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.a_2

import com.lorrilix.util.util.ConverterUtils

import h4.b_2
import h4.c_2
import h4.d_2
import h4.e_2
import h4.f_2
import h4.j_2

import p2.h_2

/** Layout for a button that contains an icon and text. */
open class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each access repeats findViewById, which finds the child only after init has inflated the
     * layout.
     */
    val contentIcon: AppCompatImageView
        get() = findViewById(f_2.b)

    val contentTxt: AppCompatTextView
        get() = findViewById(f_2.a)

    init {
        LayoutInflater.from(context).inflate(h4.h_2.a, this, true)
        gravity = Gravity.CENTER

        @ColorInt var textColor = a_2.d(context, b_2.d)
        var backgroundResource = d_2.c
        // The default text size is 14 dp converted to pixels, matching the pixel unit used when
        // the size is applied below.
        var textSize = ConverterUtils.convertDpToPx(14f, context)
        var fontFamily = e_2.a
        var iconMarginStart = context.resources.getDimensionPixelSize(c_2.f)
        var allCaps = false

        // apply style if provided
        val attrArray = context.obtainStyledAttributes(attrs, j_2.k0)
        // -1 marks a missing reference, so only a real resource id passes the check below.
        val textAppearanceId = attrArray.getResourceId(j_2.p0, -1)

        // read and override attributes from the style
        if (textAppearanceId > 0) {
            // obtainStyledAttributes expects the attribute ids in ascending order
            val textAppearanceAttrs = arrayOf(
                    h4.a_2.e,
                    h4.a_2.a,
                    h4.a_2.f,
                    h4.a_2.b,
                    h4.a_2.d,
                    h4.a_2.c
            ).sorted().toIntArray()
            // The ids were sorted, so each value is fetched at the position indexOf finds for its
            // id rather than in declaration order.
            val ta = context.theme.obtainStyledAttributes(textAppearanceId, textAppearanceAttrs)

            backgroundResource = ta.getResourceId(textAppearanceAttrs.indexOf(h4.a_2.a), backgroundResource)
            textColor = ta.getColor(textAppearanceAttrs.indexOf(h4.a_2.e), textColor)
            textSize = ta.getDimension(textAppearanceAttrs.indexOf(h4.a_2.f), textSize)
            fontFamily = ta.getResourceId(textAppearanceAttrs.indexOf(h4.a_2.b), fontFamily)
            allCaps = ta.getBoolean(textAppearanceAttrs.indexOf(h4.a_2.d), false)
            iconMarginStart = ta.getDimensionPixelSize(textAppearanceAttrs.indexOf(h4.a_2.c), iconMarginStart)
            ta.recycle()
        }

        // read & override common attributes
        val bgResource = attrArray.getResourceId(j_2.l0, backgroundResource)
        background = f.a_2.b(context, bgResource)
        setTextColor(attrArray.getColor(j_2.s0, textColor))
        setText(attrArray.getString(j_2.q0))
        // getDimension and the dp conversion both give pixels, so the size is applied in px to
        // avoid scaling it a second time.
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        contentTxt.typeface = h_2.h(context, attrArray.getResourceId(j_2.m0, fontFamily))
        contentTxt.isAllCaps = attrArray.getBoolean(j_2.r0, allCaps)

        // read & process icon attributes
        setIcon(attrArray.getResourceId(j_2.n0, 0))
        // The icon tint reads the same color attribute as the label, with the same fallback, so
        // icon and text start out in one color.
        androidx.core.widget.f_2.c(contentIcon, ColorStateList.valueOf(attrArray.getColor(j_2.s0, textColor)))
        iconMarginStart = attrArray.getDimensionPixelSize(j_2.o0, iconMarginStart)

        // apply layout margins
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMarginStart(iconMarginStart)
        // The end margin always uses the default dimension, while the start margin may come from
        // the text appearance or a direct attribute.
        layoutParams.marginEnd = context.resources.getDimensionPixelSize(c_2.f)
        contentTxt.layoutParams = layoutParams

        attrArray.recycle()

    }

    fun setIcon(@DrawableRes imageResource: Int) {
        contentIcon.setImageResource(imageResource)
    }

    fun setIconTintColor(@ColorInt color: Int) {
        // SRC_ATOP paints the color only over the image's opaque pixels, keeping the icon's shape.
        contentIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun setIconTintColorResource(@ColorRes color: Int) {
        context.resources.let {
            setIconTintColor(h_2.d(it, color, null))
        }
    }

    fun setText(@StringRes text: Int) {
        contentTxt.setText(text)
    }

    fun setText(text: String?) {
        contentTxt.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        contentTxt.setTextColor(color)
    }
}
