/*
 * Shows a voucher as a list card with an optional detail image above an inner voucher view. The
 * init block sets the background, elevation, padding and chevron once. bindVoucher decides whether
 * the image shows and fills the inner view through setVoucher. It also switches the "more details"
 * hint and card click on or off together, depending on the detail description.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.core.R

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.databinding.MscoLayoutDefaultVoucherListVoucherBinding
import com.mineto.digital.msco.core.support.extensions.loadImage
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImages

/**
 * Default implementation to display a [Voucher] in a list.
 */
class DefaultVoucherListVoucherLayout @JvmOverloads constructor(
    context: Context,
    private val voucherLayoutListener: VoucherLayoutListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), VoucherLayout {

    /** Access to views via DataBinding */
    private val binding: MscoLayoutDefaultVoucherListVoucherBinding =
        MscoLayoutDefaultVoucherListVoucherBinding.inflate(LayoutInflater.from(context), this)

    /** Radius to use for the image corner */
    private val cornerRadius = context
        .resources
        .getDimension(R.dimen.sc_big_radius)


    init {
        binding.ldviMoreDetailsTxt.setMscoImages(end = MscoImage.CHEVRON_LIGHT_GRAY)
        background = ContextCompat.getDrawable(context, R.drawable.sc_drawable_low_contrast_background_on_neutral_big_radius_ripple)
        // Turning off both kinds of clipping lets child views draw past this card's bounds and
        // into its padding.
        clipChildren = false
        clipToPadding = false
        elevation = resources.getDimension(R.dimen.sc_default_elevation)

        val pad = resources.getDimension(R.dimen.sc_small_padding).toInt()
        setPadding(pad, pad, pad, pad)
    }


    override fun bindVoucher(voucher: Voucher) {
        val details = voucher.details

        // Image
        val detailImageUrl = details?.voucherImage?.detailImageUrl
        // The image shows only when details, voucherImage and detailImageUrl are all non-null; a
        // missing link in that chain hides it with GONE.
        if (detailImageUrl != null) {
            binding.ldviImage.visibility = View.VISIBLE
            // The image is loaded with the corner radius taken from sc_big_radius in the
            // resources.
            binding.ldviImage.loadImage(Uri.parse(detailImageUrl), cornerRadius)
        } else {
            binding.ldviImage.visibility = View.GONE
        }

        // Voucher Inner
        val imageDetails = voucher.details
        // The flag depends only on voucherImage being present. A voucherImage whose detailImageUrl
        // is null therefore passes true here, even though the image view above is hidden.
        binding.ldviVoucherLyt.setVoucher(
            voucher,
            imageDetails?.voucherImage != null,
            voucherLayoutListener)


        // Click Listeners
        if (voucher.details?.detailsDescription != null) {
            // The chevron hint and the card click handler are turned on together, so a visible
            // hint always comes with a working click.
            binding.ldviMoreDetailsTxt.visibility = View.VISIBLE
            setOnClickListener {
                voucherLayoutListener?.onVoucherViewClick(voucher)
            }
        } else {
            setOnClickListener(null)
            // Clickability is switched off after clearing the listener, because setOnClickListener
            // marks the view clickable even when given null.
            isClickable = false
            binding.ldviMoreDetailsTxt.visibility = View.GONE
        }
    }

    override val view: View get() = this

    /**
     * The redeem button is found by id inside the inner voucher layout, so this is null if that
     * layout has no view with that id.
     */
    override val actionButton: View? get() = binding.ldviVoucherLyt.findViewById<View>(R.id.lviRedeemBtn)
}
