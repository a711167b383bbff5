/*
 * A selectable row showing one payment method's icon, title and a checkmark badge. setContent
 * picks the icon, sets the title and stores the method's id. select swaps colours, badge and the
 * click listener. After that, a click on an unselected row reports onSelected and a click on a
 * selected row reports onClick, both with the stored id. Until select is called, no click listener
 * is set. The listener is read at click time, so it may be assigned later.
 */
package com.mineto.digital.msco.core.payment.recurring.option

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutAddablePaymentMethodCardItemBinding
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.payment.methods.PaymentMethod
import com.mineto.digital.msco.util.image.ImageSize
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.ConverterUtils

class AddablePaymentMethodItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface AddablePaymentMethodItemListener {
        fun onSelected(paymentMethodId: String)
        fun onClick(paymentMethodId: String)
    }

    private val binding: MscoLayoutAddablePaymentMethodCardItemBinding
    private val padding by lazy { resources.getDimensionPixelSize(R.dimen.sc_min_padding) }
    var listener: AddablePaymentMethodItemListener? = null
    var paymentMethodId: String? = null

    init {
        binding = MscoLayoutAddablePaymentMethodCardItemBinding.inflate(LayoutInflater.from(context), this)
        binding.lapoiSelectedImg.setMscoImage(MscoImage.CHECKMARK_LIGHT)
        // resolveAttribute puts the drawable id behind selectableItemBackground into
        // outValue.resourceId, following references because the last argument is true.
        var outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        // Touch feedback from the theme's selectable item background
        foreground = AppCompatResources.getDrawable(context, outValue.resourceId)
        setPadding(padding, padding, padding, padding)
    }

    fun select(select: Boolean) {
        if (select) {
            with(binding) {
                lapoiTitleTxt.setTextColor(ContextCompat.getColor(context, R.color.sc_success))
                lapoiSelectedImg.setMscoImage(MscoImage.CHECKMARK_LIGHT)
                lapoiSelectedImg.setBackgroundResource(R.drawable.sc_drawable_credit_card_selected)
            }

            // While selected, a tap reports onClick rather than onSelected; a row with no stored
            // id ignores taps.
            setOnClickListener {
                paymentMethodId?.let {
                    listener?.onClick(it)
                }
            }

            setBackgroundResource(R.color.sc_success_40)
        } else {
            with(binding) {
                lapoiTitleTxt.setTextColor(ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral))
                // Resource id 0 clears the checkmark image, and the default badge background stays
                // in place.
                lapoiSelectedImg.setImageResource(0)
                lapoiSelectedImg.setBackgroundResource(R.drawable.sc_drawable_credit_card_default)
            }

            setOnClickListener {
                paymentMethodId?.let {
                    listener?.onSelected(it)
                }
            }

            setBackgroundResource(R.color.sc_neutral_background)
        }
    }

    fun setContent(paymentMethod: PaymentMethod) {
        // Icon choice: a non-zero imageResource is used as is, except for CCARD methods, which get
        // the generic addable-card image. With imageResource 0, the fallback resource is chosen
        // instead.
        val image = if (paymentMethod.imageResource != 0) {
            when (paymentMethod.type) {
                PaymentType.CCARD -> {
                    MscoImageProvider.instance.getImageResId(MscoImage.ADDABLE_CREDIT_CARD)
                }
                else -> {
                    paymentMethod.imageResource
                }
            }
        } else {
            paymentMethod.fallbackImageResource
        }
        // Loading order: a local resource wins, even if base64 or hash data also exist. Next comes
        // the base64 image, then a remote image by hash at thumbnail size with a 2dp value
        // converted to pixels. The fallback resource is used only when none of these is present.
        if (paymentMethod.imageResource != 0) {
            binding.lapoiIconImg.setImageResource(image)
        } else if (paymentMethod.base64ImageString != null) {
            CommonImageLoader.loadBase64Image(binding.lapoiIconImg, paymentMethod.base64ImageString)
        } else if (paymentMethod.imageHash != null) {
            CommonImageLoader.loadImage(binding.lapoiIconImg, paymentMethod.imageHash, ImageSize.THUMBNAIL, ConverterUtils.convertDpToPx(2f, context))
        } else {
            binding.lapoiIconImg.setImageResource(image)
        }

        binding.lapoiTitleTxt.text = paymentMethod.title
        // The stored id is what both listener callbacks receive when the row is tapped.
        paymentMethodId = paymentMethod.id
    }

    /**
     * The default true does not run the setter, so the badge keeps its layout visibility until
     * this is assigned. GONE removes the badge from the layout entirely.
     */
    var showSelection: Boolean = true
        set(showSelection) {
            binding.lapoiSelectedImg.visibility = if (showSelection) View.VISIBLE else View.GONE
            field = showSelection
        }
}
