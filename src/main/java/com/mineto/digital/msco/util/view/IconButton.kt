/*
 * Builds a centered icon-and-text button from an inflated binding. The constructor starts from
 * hard-coded defaults, overrides them with an optional referenced style, then with the view's own
 * XML attributes, and applies the result to the binding's text and image views. After
 * construction, the setters change the icon, text and colors directly on those child views. The
 * child views are also exposed for further changes.
 */
package com.mineto.digital.msco.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutIconButtonBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.util.ConverterUtils

open class IconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: MscoLayoutIconButtonBinding = MscoLayoutIconButtonBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        gravity = Gravity.CENTER

        // These defaults apply when neither the referenced style nor the XML supplies a value; the
        // text size is 14dp converted to pixels.
        var textColor: Int = ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)
        var background: Int = R.drawable.sc_drawable_neutral_background_button_radius_ripple
        var font: Int = R.font.sc_font_bold
        var textSize = ConverterUtils.convertDpToPx(14f, context)
        var textAllCaps = false
        var spacing = context.resources.getDimensionPixelSize(R.dimen.sc_small_margin)

        val a = context.obtainStyledAttributes(attrs, R.styleable.IconButton)
        val styleId = a.getResourceId(R.styleable.IconButton_style, -1)
        // The fallback is -1, so only a positive resource id triggers the style lookup.
        if (styleId > 0) {
            // obtainStyledAttributes expects the attribute ids sorted ascending. Each value is
            // therefore found by indexOf on the sorted array, not by its position in this list.
            val attrIds = arrayOf(
                R.attr.textColor,
                R.attr.background,
                R.attr.textSize,
                R.attr.font,
                R.attr.textAllCaps,
                R.attr.spacing,
            ).sorted().toIntArray()
            val typedArray = context.theme.obtainStyledAttributes(styleId, attrIds)

            background = typedArray.getResourceId(
                attrIds.indexOf(R.attr.background),
                background
            )
            textColor = typedArray.getColor(
                attrIds.indexOf(R.attr.textColor),
                textColor
            )
            textSize = typedArray.getDimension(attrIds.indexOf(R.attr.textSize), textSize)
            font = typedArray.getResourceId(attrIds.indexOf(R.attr.font), font)
            textAllCaps = typedArray.getBoolean(attrIds.indexOf(R.attr.textAllCaps), false)
            spacing = typedArray.getDimensionPixelSize(attrIds.indexOf(R.attr.spacing), spacing)
            // Only the style array is recycled here; the outer array a stays open until the end of
            // init.
            typedArray.recycle()
        }

        // Direct XML attributes override the style because they are read afterwards, with the
        // style-resolved value as the fallback.
        background = a.getResourceId(
            R.styleable.IconButton_background,
            background
        )
        setBackground(AppCompatResources.getDrawable(context, background))

        textColor = a.getColor(R.styleable.IconButton_textColor, textColor)
        setTextColor(textColor)
        // A missing text attribute gives null, which leaves the text empty.
        setText(a.getString(R.styleable.IconButton_text))

        // The size is already in pixels, whether converted from dp or read with getDimension, so
        // COMPLEX_UNIT_PX prevents scaling it again.
        binding.libContentTxt.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize
        )

        font = a.getResourceId(R.styleable.IconButton_font, font)
        binding.libContentTxt.typeface = ResourcesCompat.getFont(context, font)

        textAllCaps = a.getBoolean(R.styleable.IconButton_textAllCaps, textAllCaps)
        binding.libContentTxt.isAllCaps = textAllCaps

        setIcon(a.getResourceId(R.styleable.IconButton_icon, 0))

        // The icon tint reads the same textColor attribute, with the resolved color as fallback,
        // so the icon and the text share one color.
        ImageViewCompat.setImageTintList(
            binding.libIconImg,
            ColorStateList.valueOf(a.getColor(R.styleable.IconButton_textColor, textColor))
        )

        // LinearLayout.LayoutParams, typed as MarginLayoutParams so start and end margins can be
        // set.
        val params: MarginLayoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        spacing = a.getDimensionPixelSize(R.styleable.IconButton_spacing, spacing)
        // Spacing becomes the text's start margin. The end margin below always comes from
        // sc_small_margin and is unaffected by the style or the attributes.
        params.setMarginStart(spacing)

        val margin = context.resources.getDimensionPixelSize(R.dimen.sc_small_margin)
        params.setMarginEnd(margin)

        binding.libContentTxt.layoutParams = params

        // Recycling returns the array to the pool, so no read of a may follow this line.
        a.recycle()
    }

    fun setIcon(imageResource: Int) {
        binding.libIconImg.setImageResource(imageResource)
    }

    fun setText(text: String?) {
        binding.libContentTxt.text = text
    }

    fun setIcon(mscoImage: MscoImage) {
        // Resolves the image to a resource id through the shared provider instance, then reuses
        // the id overload.
        setIcon(MscoImageProvider.instance.getImageResId(mscoImage))
    }

    /**
     * This overload takes a string resource id, not a number to display.
     */
    fun setText(text: Int) {
        binding.libContentTxt.setText(text)
    }

    val contentIcon: AppCompatImageView
        get() = binding.libIconImg

    val contentTxt: AppCompatTextView
        get() = binding.libContentTxt

    fun setIconTintColor(@ColorInt color: Int) {
        // SRC_ATOP paints the color only where the icon has pixels, so the icon's shape and
        // transparency are kept.
        binding.libIconImg.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun setIconTintColorResource(@ColorRes resId: Int) {
        // A null theme resolves the color without theme attributes.
        val color: Int = ResourcesCompat.getColor(context.resources, resId, null)
        setIconTintColor(color)
    }

    /**
     * Only the text color changes; the icon tint set in init stays as it was.
     */
    fun setTextColor(@ColorInt color: Int) {
        binding.libContentTxt.setTextColor(color)
    }
}
