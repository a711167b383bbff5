/*
 * Layout that inflates the voucher view binding into itself and fills it from a Voucher. The
 * thumbnail shows either the voucher's image or a fallback. The subtitle shows the subtitle, an
 * expiration message, or nothing, and the redeem button is bound to the voucher and listener.
 * Subclasses reach the inflated views through the protected binding.
 */
package com.mineto.digital.msco.core.voucher

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.mineto.digital.msco.core.databinding.MscoLayoutVoucherViewBinding
import com.mineto.digital.msco.core.support.extensions.loadImage
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

open class VoucherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this view as parent attaches the inflated children directly to it.
     */
    protected val binding: MscoLayoutVoucherViewBinding =
        MscoLayoutVoucherViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The placeholder is set at construction, before any thumbnail is loaded.
        binding.lviThumbnailImg.setMscoImage(MscoImage.VOUCHER_FALLBACK)
        // Disabling clipping lets children draw beyond this view's and its padding's bounds.
        clipChildren = false
        clipToPadding = false
    }

    fun setVoucher(
        voucher: Voucher,
        hideThumbnail: Boolean = false,
        voucherLayoutListener: VoucherLayoutListener?
    ) {
        // Hiding only changes visibility, so any image loaded earlier stays in place.
        if (hideThumbnail) {
            binding.lviThumbnailImg.isVisible = false
        } else {
            binding.lviThumbnailImg.isVisible = true
            // Without a thumbnail URL no load starts and the placeholder is shown.
            voucher.thumbnail?.let {
                binding.lviThumbnailImg.loadImage(Uri.parse(it))
            }
            // When the view is bound again for a voucher without a thumbnail, this replaces an
            // image loaded by an earlier setVoucher call.
            if (voucher.thumbnail == null) binding.lviThumbnailImg.setMscoImage(MscoImage.VOUCHER_FALLBACK)
        }
        binding.lviTitleTxt.text = voucher.name
        // The subtitle takes precedence over the expiration date, so a voucher with both shows
        // only the subtitle.
        if (voucher.subtitle != null) {
            binding.lviSubtitleTxt.isVisible = true
            binding.lviSubtitleTxt.text = voucher.subtitle
        } else if (voucher.validUntil != null) {
            binding.lviSubtitleTxt.setExpirationDate(voucher.validUntil)
        } else {
            binding.lviSubtitleTxt.text = ""
        }
        // The redeem button is rebound with animation on every setVoucher call, using the same
        // listener.
        binding.lviRedeemBtn.bindVoucher(
            voucher = voucher,
            animated = true,
            listener = voucherLayoutListener
        )
    }
}
