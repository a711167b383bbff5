/*
 * Frames an offer image in a rounded card and switches it between a plain look and a special-offer
 * look. init inflates the layout, then onFinishInflate configures the image and card and applies
 * the plain state. setIsSpecialOffer can then toggle the state.
 */
package com.lorrilix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.lorrilix.core.support.ui.helper.DpConverter
import res.DrawableResources
import res.IdRes
import res.LayoutRes

class OfferImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.offer_image_view, this, true)
    }

    /**
     * Runs only when this view is inflated from XML; the inner views already exist because init
     * inflated them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<AppCompatImageView>(IdRes.loiv_offer_img).scaleType = ImageView.ScaleType.FIT_CENTER
        // With cropToPadding the image is clipped inside its padding, so the special-offer inset
        // leaves the stroked background showing as a border.
        findViewById<AppCompatImageView>(IdRes.loiv_offer_img).cropToPadding = true
        setIsSpecialOffer(false)
        clipChildren = false
        clipToPadding = false
        setBackgroundResource(DrawableResources.rounded_white_6_angle_16_background)
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    fun setIsSpecialOffer(isSpecialOffer: Boolean) {
        findViewById<AppCompatImageView>(IdRes.loiv_offer_img).setBackgroundResource(if(isSpecialOffer) DrawableResources.rounded_neutral_grey4_stroke_red_stroke_border_6_16_0dp_background else DrawableResources.rounded_white_6_angle_16_background)
        // 2dp converted to pixels on all four sides for special offers, 0 otherwise.
        val padding = if(isSpecialOffer) {
            DpConverter.convertDpToPx(2f, context) }
        else
            0
        findViewById<AppCompatImageView>(IdRes.loiv_offer_img).setPadding(padding, padding, padding, padding)

        findViewById<AppCompatImageView>(IdRes.loiv_offer_special_badge).visibility = if(isSpecialOffer) View.VISIBLE else View.GONE
    }
}
