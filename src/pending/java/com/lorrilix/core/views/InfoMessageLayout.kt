/*
 * A compound view that shows an image, a title and a message from its own inflated layout. The
 * init block reads XML attributes, each with a fallback, and applies them through the same public
 * setters callers use later. This means any setter call overrides the XML value. Each setter looks
 * up its child by id on every call. Text can be given as a resource id or as styled text, and the
 * message also accepts a plain nullable string.
 */
package com.lorrilix.core.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import res.ColorResources
import res.DrawableResources
import res.IdRes
import res.LayoutRes
import res.StringResources
import res.StyleableResources

class InfoMessageLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.smartshopper_view_info_message, this, true)

        // The typed array must be recycled after the reads below and must not be used after that.
        val ta = context.obtainStyledAttributes(attrs, StyleableResources.InfoMessageLayout)

        // Defaults when the attributes are absent: a black title, the welcome title, a level-3
        // gray message and the no-stores image.
        setInfoTitleColor(ta.getColor(StyleableResources.InfoMessageLayout_smartshopper_infoMsgViewTitleColor, ContextCompat.getColor(getContext(), ColorResources.smartshopper_palette_black_default)))
        setInfoTitle(ta.getResourceId(StyleableResources.InfoMessageLayout_smartshopper_infoMsgViewTitleText, StringResources.smartshopper_welcome))
        setInfoMessageColor(ta.getColor(StyleableResources.InfoMessageLayout_smartshopper_infoMsgViewMessageColor, ContextCompat.getColor(getContext(), ColorResources.smartshopper_palette_gray_level3)))
        // getString returns null for a missing attribute, which selects the String? overload and
        // leaves the message empty.
        setInfoMessage(ta.getString(StyleableResources.InfoMessageLayout_smartshopper_infoMsgViewMessageText))
        setImageResource(ta.getResourceId(StyleableResources.InfoMessageLayout_smartshopper_infoMsgViewImage, DrawableResources.smartshopper_image_nostores))

        ta.recycle()
    }

    fun setInfoTitle(resId: Int) {
        findViewById<AppCompatTextView>(IdRes.limTitleTxt).setText(resId)
    }

    fun setInfoTitle(titleText: Spanned) {
        findViewById<AppCompatTextView>(IdRes.limTitleTxt).text = titleText
    }

    fun setInfoMessage(resId: Int) {
        findViewById<AppCompatTextView>(IdRes.limMessageTxt).setText(resId)
    }

    /**
     * Accepts null, which empties the message text.
     */
    fun setInfoMessage(infoMessageText: String?) {
        findViewById<AppCompatTextView>(IdRes.limMessageTxt).text = infoMessageText
    }

    fun setInfoMessage(infoMessageText: Spanned) {
        findViewById<AppCompatTextView>(IdRes.limMessageTxt).text = infoMessageText
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE; only the message text
     * is affected.
     */
    fun setInfoMessageVisibility(visibility: Int) {
        findViewById<AppCompatTextView>(IdRes.limMessageTxt).visibility = visibility
    }

    fun setImageResource(resId: Int) {
        findViewById<AppCompatImageView>(IdRes.smartshopper_info_msg_image).setImageResource(resId)
    }

    fun setInfoTitleTypeface(typeface: Typeface?) {
        findViewById<AppCompatTextView>(IdRes.limTitleTxt).typeface = typeface
    }

    fun setInfoTitleColor(color: Int) {
        findViewById<AppCompatTextView>(IdRes.limTitleTxt).setTextColor(color)
    }

    fun setInfoMessageColor(color: Int) {
        findViewById<AppCompatTextView>(IdRes.limMessageTxt).setTextColor(color)
    }
}
