/*
 * A framed offer image that switches between a normal and a special-offer look. The special look
 * swaps the image's background, pads the image so that background shows around it, and shows a
 * badge. onFinishInflate applies the normal look and sets the frame's own background and outline.
 * Because onFinishInflate runs only when inflated from XML, a view built in code keeps its layout
 * defaults until setIsSpecialOffer is called.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutOfferImageViewBinding
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

internal class OfferImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val binding = MscoLayoutOfferImageViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        binding.loivOfferSpecialBadge.setMscoImage(MscoImage.OFFER_BADGE)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.loivOfferImg.scaleType = ImageView.ScaleType.FIT_CENTER
        // Keeps the image inside the padding so the padded background stays visible around it.
        binding.loivOfferImg.cropToPadding = true
        setIsSpecialOffer(false)

        clipChildren = false
        clipToPadding = false

        setBackgroundResource(R.drawable.sc_offer_image_view_background)
        // The outline follows the background drawable's shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    fun setIsSpecialOffer(isSpecialOffer: Boolean) {
        binding.loivOfferImg.setBackgroundResource(
            if (isSpecialOffer) R.drawable.sc_offer_image_view_background_special_offer else R.drawable.sc_offer_image_view_background
        )

        val padding: Int = if (isSpecialOffer) {
            // The pixel value depends on screen density.
            DpConverter.convertDpToPx(2f, context)
        } else {
            0
        }

        binding.loivOfferImg.setPadding(padding, padding, padding, padding)
        binding.loivOfferSpecialBadge.visibility = if (isSpecialOffer) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
