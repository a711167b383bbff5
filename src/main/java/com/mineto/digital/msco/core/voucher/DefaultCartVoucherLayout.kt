/*
 * Shows one voucher as a row in the shopping cart, inflating its binding layout straight into
 * itself. The init block sets a fallback thumbnail, the background and the remove icon once. Each
 * call to bindVoucher fills the views again and restyles the remove button from the current
 * stylesheet. It also resets subtitle visibility, thumbnail and clickability, so the same view can
 * be rebound to another voucher without keeping the old voucher's state.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.core.R

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.databinding.MscoLayoutDefaultCartVoucherBinding
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.support.extensions.loadImage
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

/**
 * Default implementation of a [Voucher] layout for the voucher list shown in the Shopping Cart.
 */
class DefaultCartVoucherLayout @JvmOverloads constructor(
    context: Context,
    private val voucherLayoutListener: VoucherLayoutListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), VoucherLayout {


    /** Access to views via DataBinding */
    private val binding: MscoLayoutDefaultCartVoucherBinding =
        MscoLayoutDefaultCartVoucherBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.lcviThumbnailImg.setMscoImage(MscoImage.VOUCHER_FALLBACK)
        setBackgroundResource(R.color.sc_low_contrast_background_on_neutral_background)
        binding.lcviRemoveBtn.setMscoImage(MscoImage.QUANTITY_BUTTON_REMOVE)
    }

    override fun bindVoucher(voucher: Voucher) {

        // A null subtitle uses GONE rather than INVISIBLE, so the row does not keep an empty gap
        // where the subtitle would be.
        binding.lcviSubtitleTxt.visibility = if (voucher.subtitle != null) View.VISIBLE else View.GONE

        // Thumbnail
        val thumbnail = voucher.thumbnail
        if (thumbnail != null) {
            // The thumbnail string is parsed as a Uri before loading, and a fallback image
            // replaces any thumbnail left from an earlier bind.
            binding.lcviThumbnailImg.loadImage(Uri.parse(thumbnail))
        } else {
            // With no thumbnail, the fallback image is shown.
            binding.lcviThumbnailImg.setMscoImage(MscoImage.VOUCHER_FALLBACK)
        }

        //Details
        binding.lcviTitleTxt.text = voucher.name
        binding.lcviSubtitleTxt.text = voucher.subtitle

        // Remove button style
        binding.lcviRemoveBtn.let {
            // Unqualified names in this block, such as foregroundColor, backgroundColor and
            // cornerRadius, are read from the remove-button style of the current stylesheet.
            with(StylesheetProvider.stylesheet.removeVoucherFromCartButtonStyle) {
                it.elevation = elevation
                it.imageTintList = ColorStateList.valueOf(foregroundColor)
                (it.background as? GradientDrawable)?.let { drawable ->
                    // Clone the drawable so the changes only affect this button
                    drawable.mutate()

                    drawable.setColor(backgroundColor)
                    drawable.cornerRadius = cornerRadius
                    // A null border width falls back to 0 and a null border color to transparent,
                    // so the button then draws no visible stroke.
                    drawable.setStroke(
                        borderWidth ?: 0,
                        borderColor ?: ContextCompat.getColor(binding.root.context, android.R.color.transparent)
                    )
                }
            }
        }

        // Click Listeners
        binding.lcviRemoveBtn.setOnClickListener { voucherLayoutListener?.onActionButtonClick(voucher) }

        // Click Listeners
        setOnClickListener(null)
        // In Android, setOnClickListener makes a view clickable even when the listener is null, so
        // clickability has to be switched off separately after clearing it.
        isClickable = false
        // The row becomes clickable only when details exist and have a description, and the click
        // then opens the voucher view through the listener.
        voucher.details?.let {
            if (it.detailsDescription != null) {
                setOnClickListener { voucherLayoutListener?.onVoucherViewClick(voucher) }
            }
        }
    }

    override val view: View get() = this

    /**
     * The action button here is the remove button, which reports clicks through
     * onActionButtonClick.
     */
    override val actionButton: View? get() = binding.lcviRemoveBtn
}
