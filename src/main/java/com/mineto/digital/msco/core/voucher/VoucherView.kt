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

    protected val binding: MscoLayoutVoucherViewBinding =
        MscoLayoutVoucherViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The placeholder is set once at construction, before any thumbnail is loaded.
        binding.lviThumbnailImg.setMscoImage(MscoImage.VOUCHER_FALLBACK)
        // Lets children draw outside their bounds and into the padding.
        clipChildren = false
        clipToPadding = false
    }

    fun setVoucher(
        voucher: Voucher,
        hideThumbnail: Boolean = false,
        voucherLayoutListener: VoucherLayoutListener?
    ) {
        if (hideThumbnail) {
            binding.lviThumbnailImg.isVisible = false
        } else {
            binding.lviThumbnailImg.isVisible = true
            // Without a thumbnail URL no load starts and the current image stays.
            voucher.thumbnail?.let {
                binding.lviThumbnailImg.loadImage(Uri.parse(it))
            }
        }
        binding.lviTitleTxt.text = voucher.name
        // A subtitle takes precedence; the expiration text appears only without one.
        if (voucher.subtitle != null) {
            binding.lviSubtitleTxt.text = voucher.subtitle
        } else if (voucher.validUntil != null) {
            binding.lviSubtitleTxt.setExpirationDate(voucher.validUntil)
        }
        // The redeem button is always compact here, and the listener may be null.
        binding.lviRedeemBtn.bindVoucher(
            voucher = voucher,
            animated = true,
            listener = voucherLayoutListener
        )
    }
}
