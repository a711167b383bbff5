package com.mineto.digital.msco.core.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutInfoMessageBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider

/**
 * View that shows an icon together with a title and a message.
 */
class InfoMessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This two-argument form always adds the inflated views to this layout, so the root has no
     * extra wrapper.
     */
    private val binding = MscoLayoutInfoMessageBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        // With null attrs, every read below returns its default.
        val attribs = context.obtainStyledAttributes(attrs, R.styleable.InfoMessageLayout)
        setInfoTitleColor(
            attribs.getColor(
                R.styleable.InfoMessageLayout_titleColor,
                ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)
            )
        )
        // When no title is set in XML, the generic info string is shown.
        setInfoTitle(attribs.getResourceId(R.styleable.InfoMessageLayout_title, R.string.sc_info))

        setInfoMessageColor(
            attribs.getColor(
                R.styleable.InfoMessageLayout_messageColor,
                ContextCompat.getColor(context, R.color.sc_medium_contrast_on_neutral)
            )
        )
        // getString returns null when the attribute is absent. That resolves to the String?
        // overload and leaves the message empty.
        setInfoMessage(attribs.getString(R.styleable.InfoMessageLayout_message))

        // The fallback icon comes from MscoImageProvider, so it follows whatever image set the
        // provider supplies.
        setImageResource(
            attribs.getResourceId(
                R.styleable.InfoMessageLayout_iconImage,
                MscoImageProvider.instance.getImageResId(MscoImage.WARNING)
            )
        )

        // Recycle only after the last read, because the TypedArray must not be used after it is
        // returned to the pool.
        attribs.recycle()
    }

    /**
     * Sets the given [String resource][resId]
     * as info message text.
     *
     * @param resId Resource to use for text.
     */
    fun setInfoMessage(@StringRes resId: Int) {
        binding.limMessageTxt.setText(resId)
    }

    /**
     * Sets the given [String resource][resId]
     * as title text.
     *
     * @param resId Resource to use for text.
     */
    fun setInfoTitle(@StringRes resId: Int) {
        binding.limTitleTxt.setText(resId)
    }

    /**
     * Sets the given [String][infoMessageText]
     * as info message text.
     *
     * @param infoMessageText Text to use for the info message.
     */
    fun setInfoMessage(infoMessageText: String?) {
        binding.limMessageTxt.text = infoMessageText
    }

    /**
     * Sets the given [Spanned][titleText]
     * as title text.
     *
     * @param titleText Text to use for text.
     */
    fun setInfoTitle(titleText: Spanned) {
        binding.limTitleTxt.text = titleText
    }

    /**
     * Sets the given [Spanned][infoMessageText]
     * as info message text.
     *
     * @param infoMessageText Text to use for the info message.
     */
    fun setInfoMessage(infoMessageText: Spanned) {
        binding.limMessageTxt.text = infoMessageText
    }

    /**
     * Sets the image drawable resource.
     *
     * @param resId Drawable resource to set for image.
     */
    fun setImageResource(@DrawableRes resId: Int) {
        binding.limIconImg.setImageResource(resId)
    }

    /**
     * Sets the info message color.
     *
     * @param color Color to be set for info message.
     */
    fun setInfoMessageColor(@ColorInt color: Int) {
        binding.limMessageTxt.setTextColor(color)
    }

    /**
     * Sets whether the info message is visible or not.
     *
     * @param visibility The visibility to be set on the info message.
     * @see [View].
     */
    fun setInfoMessageVisibility(visibility: Int) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE. Only the message changes, and the
        // title and icon stay as they are.
        binding.limMessageTxt.visibility = visibility
    }

    /**
     * Sets the info title color.
     *
     * @param color Color to be set for info title.
     */
    fun setInfoTitleColor(@ColorInt color: Int) {
        binding.limTitleTxt.setTextColor(color)
    }

    /**
     * Sets the given typeface as info title typeface.
     *
     * @param typeface Typeface to be set for info title.
     */
    fun setInfoTitleTypeface(typeface: Typeface?) {
        // Passing null restores the TextView's default typeface.
        binding.limTitleTxt.typeface = typeface
    }
}
